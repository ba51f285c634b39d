/*
 * Displays the item list handed in by setOrderDetails through the inner OrderAdapter. The adapter
 * inflates one row per item and loads each product image with Picasso. Tapping an image opens a
 * zoomed image fragment. A null list gives zero rows. As on the other order screens, the header
 * icon toggles the home activity's drawer.
 */
package com.tornetix.making.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.OrderDetailList;
import com.tornetix.utils.ClassConnectionDetector;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows the line items of one order. The caller must hand the items over through setOrderDetails
 * before the view is created, because init passes the field straight to the adapter.
 */
public class FragmentOrderHistoryDetails extends Fragment {

    View rootview;
    Context mContext;
    ArrayList<OrderDetailList> orderDetailListArrayList;
    RecyclerView orderDetailsRecyclerview;
    OrderAdapter orderAdapter;
    ClassConnectionDetector cd;
    /**
     * The list is held only in this field and is not placed in the fragment arguments.
     */
    public void setOrderDetails(ArrayList<OrderDetailList> orderDetailListArrayList) {
        this.orderDetailListArrayList = orderDetailListArrayList;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the order history list layout, with only the header text changed below.
        rootview = inflater.inflate(R.layout.xml_order_history, container, false);
        mContext = inflater.getContext();
        init();

        return rootview;
    }

    private void init() {

        ImageView ivLeft = (ImageView) rootview.findViewById(R.id.ivFragmentHeader);
        TextView tvHeader = (TextView) rootview.findViewById(R.id.tvHeaderText);
        tvHeader.setText("ORDER DETAILS");

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        orderDetailsRecyclerview=(RecyclerView)rootview.findViewById(R.id.recyclerView);
        // The adapter keeps the same list reference the caller passed in, so the rows show exactly
        // that list.
        orderAdapter=new OrderAdapter(mContext,orderDetailListArrayList);

        // The default LinearLayoutManager lays the rows out vertically.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        orderDetailsRecyclerview.setLayoutManager(layoutManager);
        orderDetailsRecyclerview.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }

    /**
     * An inner rather than static class, so the tap handler can reach the fragment's activity to
     * push the zoom fragment.
     */
    public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderClass>
    {
        ArrayList<OrderDetailList> orderDetailListArrayList;
        Context context;


        public OrderAdapter(Context context, ArrayList<OrderDetailList> orderDetailListArrayList) {
            this.context=context;
            this.orderDetailListArrayList=orderDetailListArrayList;
        }

        @Override
        public OrderClass onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view= LayoutInflater.from(context).inflate(R.layout.list_item_order_details,viewGroup,false);
            return new OrderClass(view);
        }

        @Override
        public void onBindViewHolder(final OrderClass holder, final int position)
        {

            // Image path relative to the products folder; null or empty means the item has no
            // picture.
            final String imgName = orderDetailListArrayList.get(position).getFld_product_path();

            if (imgName != null && !imgName.equals("")) {
                // Example: a path of a.jpg gives IMAGE_URL followed by products/a.jpg.
                String imgUrl = ClassGlobal.IMAGE_URL + "products/" + imgName;
                try {
                    // The spinner shows while Picasso loads; both callbacks hide it, and an error
                    // swaps in the no-image picture.
                    holder.progressView.setVisibility(View.VISIBLE);
                    // fit() makes Picasso wait until the ImageView is measured, then scales the
                    // image to its size.
                    Picasso.get().load(imgUrl).fit().into(holder.productImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            holder.progressView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.progressView.setVisibility(View.GONE);
                            holder.productImage.setImageResource(R.mipmap.noimage);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Stops a load still pending for the row's previous item.
                Picasso.get().cancelRequest(holder.productImage);
                holder.productImage.setImageResource(R.mipmap.noimage);
                holder.progressView.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, replacing the one left by the row's previous
            // item.
            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows without a picture ignore the tap; because of trim, a path of only
                    // spaces also counts as no picture.
                    if(imgName != null && imgName.trim().length() > 0) {
                        // The zoom fragment gets the relative path, for example products/a.jpg,
                        // without the IMAGE_URL prefix.
                        String mImgName = "products/" + orderDetailListArrayList.get(position).getFld_product_path();
                        Bundle bundle = new Bundle();
                        bundle.putString("imagePath", mImgName);
                        FragmentImageDisplayZoom dialogDisplayImage =new FragmentImageDisplayZoom();
                        dialogDisplayImage.setArguments(bundle);

                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // add keeps this screen under the zoom fragment, and the back stack entry
                        // lets Back remove the zoom view.
                        fragmentTransaction.add(R.id.content_frame, dialogDisplayImage);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    }
                }
            });

            holder.tvProductName.setText(orderDetailListArrayList.get(position).getFld_product_name());
            // Example: qty 2, packing 500 and unit g display as 2 (500 g).
            holder.tvProductQty.setText(orderDetailListArrayList.get(position).getFld_qty()+" ("+orderDetailListArrayList.get(position).getFld_packing()+" "+orderDetailListArrayList.get(position).getFld_unit()+")");
            // The escape is the rupee sign, so an amount of 120 displays as the sign, a space,
            // then 120/-.
            holder.tvFinalAmt.setText("\u20b9 "+orderDetailListArrayList.get(position).getFld_product_amt()+"/-");

        }

        @Override
        public int getItemCount() {
            // A fragment shown without a call to setOrderDetails has a null list, so it shows zero
            // rows instead of throwing.
            return orderDetailListArrayList != null ? orderDetailListArrayList.size() : 0;
        }

        /**
         * Holds the views of one row, looked up once when the row is inflated.
         */
        public class OrderClass extends RecyclerView.ViewHolder
        {
            TextView tvProductName,tvProductQty,tvFinalAmt,tvProductPackaging,tvProductUnit;
            ImageView productImage;
            ProgressBar progressView;

            public OrderClass(View itemView) {
                super(itemView);

                productImage = (ImageView) itemView.findViewById(R.id.productImg);
                tvProductName=(TextView)itemView.findViewById(R.id.tvProductName);
                tvProductQty=(TextView)itemView.findViewById(R.id.tvProductQty);
                tvFinalAmt=(TextView)itemView.findViewById(R.id.tvTotalAmt);
                progressView=(ProgressBar) itemView.findViewById(R.id.progressView);
            }
        }
    }
}
