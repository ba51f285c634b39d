/*
 * Shows the logged-in employee's outstanding amounts per dealer, with running totals above the
 * list. onCreateView inflates the layout and calls init, which wires the views and the adapter
 * and, only when a connection is detected, starts the Retrofit request. The asynchronous callback
 * replaces the shared dealerwiseOutstandings field, sums the string amounts into the total fields
 * and notifies the adapter, which reads that same field on every bind. Each row's balance, and the
 * balance total, are dispatch amount minus total paid.
 */
package com.tornetix.making.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.model.DealerwiseOutstanding;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentDealerwiseOutstanding extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    ClassConnectionDetector cd;
    String empId;
    OustandingRecyclerAdapter recyclerAdapter;
    TextView tvOrderAmount, tvDispatcAmount, tvPaidAmount, tvBalance;
    /**
     * Running sums over the loaded list; the callback resets them before adding so a repeated load
     * does not double-count.
     */
    double totalOrderAmount = 0,
            totalDispatchAmount = 0,
            totalPaidAmount = 0,
            totalBalance = 0;
    /**
     * Shared between the callback, which replaces the reference, and the adapter, which reads it
     * on each call; starting with an empty list makes getItemCount return 0 until data arrives.
     */
    ArrayList<DealerwiseOutstanding> dealerwiseOutstandings = new ArrayList<>();

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragmentDealerwiseOutstanding() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.xml_dealerwise_outstanding, container, false);
        init();
        return rootView;
    }

    private void init() {
        // The activity's shared header is hidden because this layout carries its own header with a
        // drawer toggle.
        ActHome.llHeader.setVisibility(View.GONE);
        ImageView ivOpenDrawer = (ImageView) rootView.findViewById(R.id.ivFragmentHeader);
        TextView tvHeader = (TextView) rootView.findViewById(R.id.tvHeaderText);
        tvHeader.setText("Outstanding");
        ivOpenDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        tvDispatcAmount = (TextView) rootView.findViewById(R.id.tvDispatcAmount);
        tvPaidAmount = (TextView) rootView.findViewById(R.id.tvPaidAmount);
        tvBalance = (TextView) rootView.findViewById(R.id.tvBalance);
        cd = new ClassConnectionDetector(getActivity());
        // Falls back to the default value when no user_id was ever stored; the value becomes the
        // only request parameter.
        empId = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE).getString("user_id", "");
        recyclerAdapter = new OustandingRecyclerAdapter();
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(recyclerAdapter);
        // When offline no request is made and no message is shown, so the list simply stays empty.
        if (cd.isConnectingToInternet()) {
            getDealerwiseOutstanding();
        }
    }

    private void getDealerwiseOutstanding() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        // Non-cancelable, so the dialog stays up until onResponse, onFailure or the outer catch
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("empId", empId);
            Call<BaseRetroResponse<ArrayList<DealerwiseOutstanding>>> call = RetrofitClient.getRetrofitAPI().getDealerwiseOutstanding(map);

            // enqueue runs the request off the main thread and delivers onResponse or onFailure
            // later, possibly after the fragment has been detached.
            call.enqueue(new Callback<BaseRetroResponse<ArrayList<DealerwiseOutstanding>>>() {
                @Override
                public void onResponse(Call<BaseRetroResponse<ArrayList<DealerwiseOutstanding>>> call, Response<BaseRetroResponse<ArrayList<DealerwiseOutstanding>>> response) {
                    // Dismissed before the isAdded check so the dialog closes even when the result
                    // is ignored.
                    dialog.dismiss();
                    // The user may have left the screen while the request ran.
                    if (!isAdded()) return;
                    try {
                        if (response.body() != null && response.body().getStatus()) {
                            dealerwiseOutstandings = new ArrayList<DealerwiseOutstanding>();
                            dealerwiseOutstandings = response.body().getResult();
                            // An empty result only shows a toast; the totals keep whatever text
                            // they already had, but the adapter is still notified below.
                            if (dealerwiseOutstandings.size() == 0) {
                                Toast.makeText(getActivity(), "No Outstanding's Available.!", Toast.LENGTH_SHORT).show();
                            } else {
                                // Totals are recomputed from scratch for each loaded list
                                totalDispatchAmount = 0;
                                totalPaidAmount = 0;
                                totalBalance = 0;
                                for (int i = 0; i < dealerwiseOutstandings.size(); i++) {
                                    // Amounts come as strings, so each is parsed here; for
                                    // example, dispatch "1500.50" and paid "500.25" add 1000.25 to
                                    // totalBalance. A non-numeric string throws and ends up in the
                                    // catch below.
                                    totalDispatchAmount += Double.parseDouble(dealerwiseOutstandings.get(i).getDispatchAmount());
                                    totalPaidAmount += Double.parseDouble(dealerwiseOutstandings.get(i).getTotalPaid());
                                    totalBalance += Double.parseDouble(dealerwiseOutstandings.get(i).getDispatchAmount())
                                            - Double.parseDouble(dealerwiseOutstandings.get(i).getTotalPaid());
                                }
                                // Totals are passed through ClassGlobal.round with 2 before being
                                // shown.
                                tvDispatcAmount.setText(String.valueOf(ClassGlobal.round(totalDispatchAmount, 2)));
                                tvPaidAmount.setText(String.valueOf(ClassGlobal.round(totalPaidAmount, 2)));
                                tvBalance.setText(String.valueOf(ClassGlobal.round(totalBalance, 2)));
                            }
                            // Needed because the adapter holds no copy; it only sees the replaced
                            // list once told the data changed.
                            recyclerAdapter.notifyDataSetChanged();
                        } else if (!response.body().getStatus()) {
                            // A body whose status is false carries the server's own message, which
                            // is shown as is.
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseRetroResponse<ArrayList<DealerwiseOutstanding>>> call, Throwable t) {
                    dialog.dismiss();
                    // Same guard as in onResponse, applied after dismissing the dialog.
                    if (!isAdded()) return;
                    Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
        }
    }

    private class OustandingRecyclerAdapter extends RecyclerView.Adapter<OutstandingRecyclerViewHolder> {

        @Override
        public OutstandingRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row view itself.
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_dealerwise_outstanding, viewGroup, false);
            return new OutstandingRecyclerViewHolder(v);
        }

        @Override
        public void onBindViewHolder(OutstandingRecyclerViewHolder holder, int position) {
            // Serial numbers are 1-based, so position 0 shows "1".
            holder.tvSrNo.setText(String.valueOf(position + 1));
            holder.tvDealerName.setText(dealerwiseOutstandings.get(position).getFld_outlet_name());
            // Dispatch and paid values are shown exactly as received, while the balance beside
            // them goes through parsing and ClassGlobal.round.
            holder.tvDispatchAmt.setText(dealerwiseOutstandings.get(position).getDispatchAmount());
            holder.tvPaidAmt.setText(dealerwiseOutstandings.get(position).getTotalPaid());
            holder.tvBalance.setText(
                    String.valueOf(
                            ClassGlobal.round(
                                    Double.parseDouble(dealerwiseOutstandings.get(position).getDispatchAmount())
                                            - Double.parseDouble(dealerwiseOutstandings.get(position).getTotalPaid()), 2)));
        }

        @Override
        public int getItemCount() {
            // Reports 0 when the field is null, so a null result does not break the item count.
            return dealerwiseOutstandings != null ? dealerwiseOutstandings.size() : 0;
        }
    }

    private class OutstandingRecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrderAmt, tvDispatchAmt, tvPaidAmt, tvBalance, tvDealerName, tvSrNo;

        public OutstandingRecyclerViewHolder(View itemView) {
            super(itemView);
            // Looks up a tvOrderAmt view, but onBindViewHolder never sets it.
            tvOrderAmt = (TextView) itemView.findViewById(R.id.tvOrderAmt);
            tvDispatchAmt = (TextView) itemView.findViewById(R.id.tvDispatchAmt);
            tvPaidAmt = (TextView) itemView.findViewById(R.id.tvPaidAmt);
            tvBalance = (TextView) itemView.findViewById(R.id.tvBalance);
            tvSrNo = (TextView) itemView.findViewById(R.id.tvSrNo);
            tvDealerName = (TextView) itemView.findViewById(R.id.tvDealerName);
        }
    }

    @Override
    public void onResume() {
        // ClassGlobal is called before super.onResume here, and in onPause before super.onPause.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }
}
