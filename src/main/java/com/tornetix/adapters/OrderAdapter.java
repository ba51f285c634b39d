/*
 * Lists orders with who placed them, date, order number, quantity, total and a status label with a
 * coloured dot. Taps on the details button or the complaint text go to the listener together with
 * that row's OrderList. Status codes "0" to "4" map to Pending, Processing, Dispatch, Cancelled
 * and Hold, shown with yellow, blue, green, red and brown dots.
 */
package com.tornetix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.R;
import com.tornetix.model.OrderList;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyViewHolder> {
    private ArrayList<OrderList> orderList;
    private Context context;
    private OnOrderIteMClickListener listener;

    public OrderAdapter(ArrayList<OrderList> orderList, Context context, OnOrderIteMClickListener listener) {
        this.orderList = orderList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Declared final so that both click handlers capture the order bound to this row at this
        // time.
        final OrderList order = orderList.get(position);
        holder.tvOrderBy.setText(order.getFld_adm_name());
        holder.tvOrderDate.setText(order.getFld_order_date());
        holder.tvOrderNo.setText(order.getFld_order_no());
        holder.tvProductQty.setText(order.getFld_total_qty());
        // The total is wrapped in the rupee sign and a "/-" suffix, e.g. "1500" shows as "₹
        // 1500/-".
        holder.tvTotalAmount.setText("\u20b9 " + order.getFld_grand_total() + "/-");
        // Status is compared as exact text, so "0" matches but "00" does not. A code outside "0"
        // to "4" changes neither the label nor the dot.
        String orderStatus = orderList.get(position).getFld_status();
        if (orderStatus.equals("0")) {
            holder.tvOrderStatus.setText("Pending");
            holder.ivStatus.setBackgroundResource(R.drawable.circular_shape_yellow);
        } else if (orderStatus.equals("1")) {
            holder.tvOrderStatus.setText("Processing");
            holder.ivStatus.setBackgroundResource(R.drawable.circular_shape_blue);
        } else if (orderStatus.equals("2")) {
            holder.tvOrderStatus.setText("Dispatch");
            holder.ivStatus.setBackgroundResource(R.drawable.circular_shape_green);
        } else if (orderStatus.equals("3")) {
            holder.tvOrderStatus.setText("Cancelled");
            holder.ivStatus.setBackgroundResource(R.drawable.circular_shape_red);
        } else if (orderStatus.equals("4")) {
            holder.tvOrderStatus.setText("Hold");
            holder.ivStatus.setBackgroundResource(R.drawable.circular_shape_brown);
        }
        // Listeners are replaced on each bind, so a recycled row reports its new order.
        holder.viewOrderDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.viewOrderDetails(order);
            }
        });
        holder.tvComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.orderComplaint(order);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return orderList != null ? orderList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNo, tvOrderDate, tvProductQty, tvTotalAmount, tvOrderBy, tvOrderStatus, tvComplaint;
        Button viewOrderDetails;
        ImageView ivStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            viewOrderDetails = (Button) itemView.findViewById(R.id.btnOrderDetails);
            tvOrderDate = (TextView) itemView.findViewById(R.id.tvOrderDate);
            tvOrderNo = (TextView) itemView.findViewById(R.id.tvOrderNo);
            tvProductQty = (TextView) itemView.findViewById(R.id.tvProductQty);
            tvTotalAmount = (TextView) itemView.findViewById(R.id.tvTotalAmount);
            tvOrderBy = (TextView) itemView.findViewById(R.id.tvOrderBy);
            tvOrderStatus = (TextView) itemView.findViewById(R.id.tvOrderStatus);
            tvComplaint = (TextView) itemView.findViewById(R.id.tvComplaint);
            ivStatus = (ImageView) itemView.findViewById(R.id.ivStatus);

        }
    }

    /**
     * Both callbacks receive the whole OrderList of the tapped row, not its position.
     */
    public interface OnOrderIteMClickListener {
        void viewOrderDetails(OrderList orderList);

        void orderComplaint(OrderList orderList);
    }
}
