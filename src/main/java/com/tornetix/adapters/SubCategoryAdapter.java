/*
 * Shows subcategories as cards with a name and a picture fetched by Picasso from the shared image
 * base URL. A spinner shows while the picture loads, and a placeholder appears when there is no
 * path or the load fails. Tapping a card opens a product list fragment for that subcategory above
 * the home activity's content frame. The fragment gets the subcategory's id and name in its
 * arguments and its products through a setter. Both binding and clicks read the list passed to the
 * constructor directly, by position.
 */
package com.tornetix.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.making.fragment.FragmentProductList;
import com.tornetix.model.ProductNew;
import com.tornetix.model.SubcategoriesNew;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.MyViewHolder> {

    ArrayList<SubcategoriesNew> MyArrList_category_details;
    /**
     * The click handler casts this to ActHome to reach its fragment manager, and that cast runs
     * outside the bind's try block.
     */
    Context mContext;

    public SubCategoryAdapter(Context mContext, ArrayList<SubcategoriesNew> MyArrListpt_category_details) {

        this.MyArrList_category_details = MyArrListpt_category_details;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_subcategory, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Any failure while binding is only printed, and the row keeps whatever it showed before.
        try {

            final String fld_subcategory_name = MyArrList_category_details.get(position).getFld_subcategory_name();
            final String fld_subcategory_id = MyArrList_category_details.get(position).getFld_subcategory_id();
            String fld_sub_category_path = MyArrList_category_details.get(position).getFld_sub_category_path();
            // A subcategory without a picture shows the placeholder, as an empty path does.
            if (fld_sub_category_path == null) fld_sub_category_path = "";

            final ArrayList<ProductNew> MyArrList_product = MyArrList_category_details.get(position).getProducts();
            // Spaces are escaped for the URL, so a path of "cold drinks.png" becomes
            // "cold%20drinks.png".
            String path = fld_sub_category_path.replaceAll(" ", "%20");

            // The test trims, so a path made only of spaces takes the placeholder branch.
            if (fld_sub_category_path.trim().length() > 0) {

                String url = ClassGlobal.IMAGE_URL + "sub_category/" + path;
                try {

                    // The spinner stays up until one of Picasso's callbacks hides it.
                    holder.progressView1.setVisibility(View.VISIBLE);
                    holder.ivSubCategory.setVisibility(View.VISIBLE);

                    // Picasso fills ivSubCategory asynchronously and calls back on the main
                    // thread, so the callbacks can change views directly.
                    Picasso.get().load(url).into(holder.ivSubCategory, new Callback() {

                        @Override
                        public void onSuccess() {
                            holder.progressView1.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.progressView1.setVisibility(View.GONE);
                            // A failed load hides the spinner and shows the same placeholder as a
                            // missing path.
                            holder.ivSubCategory.setImageResource(R.mipmap.noimage);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {

                holder.ivSubCategory.setVisibility(View.VISIBLE);
                holder.progressView1.setVisibility(View.GONE);
                // A load still pending for the row's previous subcategory would replace the
                // placeholder.
                Picasso.get().cancelRequest(holder.ivSubCategory);
                holder.ivSubCategory.setImageResource(R.mipmap.noimage);
            }

            holder.tv_subcategory_name.setText(fld_subcategory_name);

            holder.cvSubCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Values are read again when the card is clicked, using the position captured
                    // at bind time.
                    String fld_subcategory_id = MyArrList_category_details.get(position).getFld_subcategory_id();
                    String fld_subcategory_name = MyArrList_category_details.get(position).getFld_subcategory_name();

                    final ArrayList<ProductNew> MyArrList_product = MyArrList_category_details.get(position).getProducts();

                    Bundle args = new Bundle();
                    args.putString("subcategoryId", fld_subcategory_id);
                    args.putString("subcat_name", fld_subcategory_name);

                    FragmentProductList mFragment = new FragmentProductList();
                    // The products are handed over by setter, not in the arguments Bundle.
                    mFragment.setMyArrList_product(MyArrList_product);
                    mFragment.setArguments(args);
                    FragmentTransaction transaction = ((ActHome) mContext).getSupportFragmentManager().beginTransaction();
                    // add keeps the current fragment in place underneath, and with addToBackStack
                    // the back button removes the product list again.
                    transaction.add(R.id.content_frame, mFragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });

        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {

        // A null list shows no cards.
        return MyArrList_category_details != null ? MyArrList_category_details.size() : 0;
    }


    /**
     * Holds the four views of one card, looked up once when the row is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_subcategory_name;
        ProgressBar progressView1;
        ImageView ivSubCategory;
        CardView cvSubCategory;

        MyViewHolder(View itemView) {

            super(itemView);

            tv_subcategory_name = itemView.findViewById(R.id.tv_subcategory_name);
            ivSubCategory = itemView.findViewById(R.id.ivSubCategory);
            cvSubCategory = itemView.findViewById(R.id.cvSubCategory);
            progressView1 = itemView.findViewById(R.id.progressView1);
        }

    }
}
