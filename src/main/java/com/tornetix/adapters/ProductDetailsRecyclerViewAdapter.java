/*
 * The host builds the packing dialog and passes in the packing list, the selection callback and
 * the dialog itself. Each row shows the packing with its unit, the rate with GST and the units per
 * case. The callback and the dialog are used only inside a row's click listener.
 */
package com.tornetix.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.R;
import com.tornetix.model.ProductDetails;
import com.tornetix.utils.SelectionCallback;

import java.util.ArrayList;

/**
 * Lists the packings of one product inside the packing dialog. A tap reports the packing's index
 * through the callback (as its second argument, which the host reads) and closes the dialog.
 */
public class ProductDetailsRecyclerViewAdapter extends RecyclerView.Adapter<ProductDetailsRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<ProductDetails> list;
    private SelectionCallback callback;
    private Dialog dialog;

    public ProductDetailsRecyclerViewAdapter(Context context, ArrayList<ProductDetails> list, SelectionCallback callback, Dialog dialog) {
        this.context = context;
        this.list = list;
        this.callback = callback;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_product_packing, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        ProductDetails productDetails = list.get(position);
        // A packing of "500" with unit "ml" shows as "500 ml".
        holder.tvPacking.setText(String.format("%s %s", productDetails.getFld_packing(), productDetails.getFld_unit()));
        // The rate is shown unrounded, in whatever form String.valueOf gives for it.
        holder.tvRate.setText(String.valueOf(productDetails.getFld_rate_with_gst()));
        holder.tvUnitsPerCase.setText(productDetails.getFld_units_per_case());

        // Each bind sets a new listener, which replaces the one left from the row's earlier
        // position.
        holder.llPacking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host receives the selection before the dialog closes.
                callback.onItemSelected(position, position);
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no click can reach the callback.
        return list != null ? list.size() : 0;
    }

    /**
     * Each row's views are found once at inflation and reused on every rebind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llPacking;
        TextView tvPacking, tvRate, tvUnitsPerCase;

        public MyViewHolder(View itemView) {
            super(itemView);
            llPacking = itemView.findViewById(R.id.llPacking);
            tvPacking = itemView.findViewById(R.id.tvPacking);
            tvRate = itemView.findViewById(R.id.tvRate);
            tvUnitsPerCase = itemView.findViewById(R.id.tvUnitsPerCase);
        }
    }
}
