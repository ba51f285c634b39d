/*
 * Supplies the pages of a ViewPager banner slider. instantiateItem inflates list_item_slider for a
 * position, loads the banner image, attaches a tap handler when the banner names a product, and
 * adds the page to the container. destroyItem removes that same view. isViewFromObject works by
 * identity because the page view itself is the key object returned. Tapping requires the context
 * to be an ActHome.
 */
package com.tornetix.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.making.fragment.FragmentProductDetails;
import com.tornetix.model.BannerImages;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows the home banners, one page each. Tapping a banner that names a product opens
 * FragmentProductDetails for that product.
 */
public class SliderPagerAdapter extends PagerAdapter {

    /**
     * These fields are package-private and are read at click time as well as at page creation.
     */
    ArrayList<BannerImages> bannerImagesList;
    Context mContext;

    public SliderPagerAdapter(Context mContext, ArrayList<BannerImages> bannerImagesList) {

        this.bannerImagesList = bannerImagesList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {

        // A null list gives zero pages.
        return bannerImagesList != null ? bannerImagesList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // Identity comparison is enough because instantiateItem returns the page view itself as
        // the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The view is inflated detached and then added once at the end of this method. Attaching
        // it here as well would add it twice.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_slider, container, false);
        ImageView ivSliderImage = (ImageView) itemView.findViewById(R.id.ivSliderImage);

        String fld_banner_image = bannerImagesList.get(position).getFldBannerImage();
        // Only spaces are escaped for the URL. A blank name shows the placeholder without a
        // request.
        if (fld_banner_image.trim().length() > 0) {
            // For example, "summer sale.jpg" becomes IMAGE_URL + "banner/summer%20sale.jpg".
            String url = ClassGlobal.IMAGE_URL + "banner/" + fld_banner_image.replaceAll(" ", "%20");
            Picasso.get().load(url).error(R.mipmap.noimage).into(ivSliderImage);
        } else {
            ivSliderImage.setImageResource(R.mipmap.noimage);
        }

        // A product id that is null, empty or "0" leaves the page without a click listener.
        String fld_product_id = bannerImagesList.get(position).getFldProductId();
        // Only a banner that names a product opens its details.
        if (fld_product_id != null && !fld_product_id.equals("") && !fld_product_id.equals("0")) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle args = new Bundle();
                    // The id and name are read from the list at tap time for the position captured
                    // when the page was made.
                    args.putString("productId", bannerImagesList.get(position).getFldProductId());
                    args.putString("productName", bannerImagesList.get(position).getFldProductName());

                    FragmentProductDetails mFragment = new FragmentProductDetails();
                    mFragment.setArguments(args);
                    FragmentTransaction transaction = ((ActHome) mContext).getSupportFragmentManager().beginTransaction();
                    // replace swaps the home content for the product details. The back-stack entry
                    // lets Back restore the home content.
                    transaction.replace(R.id.content_frame, mFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // object is the view returned by instantiateItem, so this cast matches it.
        container.removeView((View) object);
    }
}
