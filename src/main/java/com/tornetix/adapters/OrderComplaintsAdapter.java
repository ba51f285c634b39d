/*
 * Binds a list of order complaints to rows of list_item_order_complaint, copying eight text fields
 * of each complaint into its row on bind. The adapter keeps the caller's list itself rather than a
 * copy, so the caller's later changes appear only after it notifies the adapter.
 */
package com.tornetix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.R;
import com.tornetix.model.OrderComplaints;

import java.util.ArrayList;

public class OrderComplaintsAdapter extends RecyclerView.Adapter<OrderComplaintsAdapter.MyViewHolder> {
    private ArrayList<OrderComplaints> complaintList;
    private Context context;

    public OrderComplaintsAdapter(ArrayList<OrderComplaints> complaintList, Context context) {
        this.complaintList = complaintList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself. Passing parent still
        // lets the row's XML layout parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order_complaint, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // RecyclerView only asks for positions from 0 to getItemCount() - 1, so this lookup stays
        // within the list.
        OrderComplaints complaint = complaintList.get(position);
        // Values are shown as the model returns them, with no formatting or date parsing.
        holder.tvOrderNo.setText(complaint.getFldOrderNo());
        holder.tvOrderDate.setText(complaint.getFldOrderDate());
        holder.tvOutletName.setText(complaint.getFldOutletName());
        holder.tvComplaintDate.setText(complaint.getFldDate());
        holder.tvComplaintTime.setText(complaint.getFldTime());
        holder.tvDescription.setText(complaint.getFldDescription());
        holder.tvRemark.setText(complaint.getFldComplaintRemark());
        holder.tvStatus.setText(complaint.getFldStatus());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives and
        // onBindViewHolder is never called for it.
        return complaintList != null ? complaintList.size() : 0;
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding a recycled row only sets
     * text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNo, tvOrderDate, tvOutletName, tvComplaintDate, tvComplaintTime, tvDescription, tvRemark, tvStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvOrderNo = (TextView) itemView.findViewById(R.id.tvOrderNo);
            tvOrderDate = (TextView) itemView.findViewById(R.id.tvOrderDate);
            tvOutletName = (TextView) itemView.findViewById(R.id.tvOutletName);
            tvComplaintDate = (TextView) itemView.findViewById(R.id.tvComplaintDate);
            tvComplaintTime = (TextView) itemView.findViewById(R.id.tvComplaintTime);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvRemark = (TextView) itemView.findViewById(R.id.tvRemark);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        }
    }
}
