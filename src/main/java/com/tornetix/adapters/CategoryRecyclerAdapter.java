/*
 * Shows product categories as rounded tabs and reports a tap as the tapped position plus that
 * category's id as text. The selected position starts at 0, so the first category is drawn
 * highlighted until another one is chosen. Each bind picks the selected or deselected background
 * by comparing the row's position with that field.
 */
package com.tornetix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.R;
import com.tornetix.model.ProductCategory;

import java.util.ArrayList;

public class CategoryRecyclerAdapter extends RecyclerView.Adapter<CategoryRecyclerAdapter.CategoryRecyclerViewHolder> {
    private Context context;
    private OnCategoryClickListner listener;
    private int selectedCategoryPosition = 0;
    private String strCategoryId = "";
    private ArrayList<ProductCategory> list;

    public CategoryRecyclerAdapter(Context context, ArrayList<ProductCategory> list, final OnCategoryClickListner listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;

    }

    @Override
    public CategoryRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_addproducts_category, parent, false);
        return new CategoryRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryRecyclerViewHolder holder, int position) {

        //Adjust width to wrap content
        ViewGroup.LayoutParams params = holder.tvCategoryName.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.tvCategoryName.setLayoutParams(params);

        holder.tvCategoryName.setText(list.get(position).getFld_category_name().toUpperCase());
        holder.ll_category.setBackground(position == selectedCategoryPosition ? context.getResources().getDrawable(R.drawable.selected_rounded_tab) : context.getResources().getDrawable(R.drawable.deselected_rounded_tab));

        // A new listener replaces the old one on every bind, so a recycled row never reports its
        // previous item.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time rather than taken from the
                // bind-time argument, so it stays correct after items shift. The selection is
                // stored here, but this adapter never refreshes its rows, so the highlight moves
                // only when rows are bound again.
                selectedCategoryPosition = holder.getAdapterPosition();
                strCategoryId = String.valueOf(list.get(selectedCategoryPosition).getFld_category_id());
                listener.getProducts(selectedCategoryPosition, strCategoryId);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list != null ? list.size() : 0;
    }

    public class CategoryRecyclerViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView tvCategoryName;
        LinearLayout ll_category;

        public CategoryRecyclerViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            tvCategoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
            ll_category = (LinearLayout) itemView.findViewById(R.id.ll_category);
        }
    }

    /**
     * Receives the tapped position and the category id converted with String.valueOf.
     */
    public interface OnCategoryClickListner {
        void getProducts(int position, String strCategoryId);
    }
}
