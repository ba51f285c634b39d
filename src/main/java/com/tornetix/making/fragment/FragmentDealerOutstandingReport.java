/*
 * Lists outstanding order amounts for the stored user id and shows column totals above the list.
 * init binds the header, the total views and a RecyclerView, then calls getDealerOutstanding when
 * connected. The inner adapter reads the fragment's dealerOutstandings field directly. Each reply
 * replaces that field, the totals are recomputed from the rows' amount strings, and
 * notifyDataSetChanged redraws the rows. Each row's balance and the total balance are both
 * computed as dispatch amount minus amount paid.
 */
package com.tornetix.making.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import com.tornetix.model.DealerOutstanding;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentDealerOutstandingReport extends Fragment {
    View rootView;
    RecyclerView recyclerView;
    /**
     * Filled from user_id in init and sent as the dealerId parameter; it stays empty if no id is
     * stored.
     */
    String empId="";
    /**
     * Starts empty so the adapter reports zero rows before the first reply; a successful load
     * replaces the whole list object.
     */
    ArrayList<DealerOutstanding> dealerOutstandings=new ArrayList<>();
    OustandingRecyclerAdapter recyclerAdapter;
    ClassConnectionDetector cd;
    /**
     * Totals of the loaded list; the load sets them back to zero before adding up its rows.
     */
    double totalOrderAmount,totalDispatchAmount,totalPaidAmount,totalBalance;
    TextView tvOrderAmount,tvDispatcAmount,tvPaidAmount,tvBalance;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.xml_dealer_outstanding_report,container,false);
        init();
        return rootView;
    }

    private void init() {
        // The activity's header is hidden since this layout carries its own header with the drawer
        // button.
        ActHome.llHeader.setVisibility(View.GONE);
        ImageView ivFragmentHeader = (ImageView) rootView.findViewById(R.id.ivFragmentHeader);
        TextView tvHeaderText = (TextView) rootView.findViewById(R.id.tvHeaderText);
        tvHeaderText.setText("OUSTANDING");

        ivFragmentHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header image toggles the left drawer: it closes the drawer when open and
                // opens it otherwise.
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        recyclerView=(RecyclerView)rootView.findViewById(R.id.recyclerView);
        tvOrderAmount=(TextView)rootView.findViewById(R.id.tvOrderAmount);
        tvDispatcAmount=(TextView)rootView.findViewById(R.id.tvDispatcAmount);
        tvPaidAmount=(TextView)rootView.findViewById(R.id.tvPaidAmount);
        tvBalance=(TextView)rootView.findViewById(R.id.tvBalance);

        cd=new ClassConnectionDetector(getActivity());
        SharedPreferences prefs=getActivity().getSharedPreferences("Tornetix",Context.MODE_PRIVATE);
        empId=prefs.getString("user_id","");
        // The adapter is attached before any data arrives. It has no list of its own and reads
        // dealerOutstandings on each call, so replacing that field and calling notify is enough to
        // refresh.
        recyclerAdapter=new OustandingRecyclerAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(recyclerAdapter);

        // When no connection is reported, no request is made and no message is shown.
        if(cd.isConnectingToInternet()){
            getDealerOutstanding();
        }
    }

    private void getDealerOutstanding() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("dealerId", empId);

            RetrofitClient.getRetrofitAPI().getDealerOutstanding(map).
                    enqueue(new Callback<BaseRetroResponse<ArrayList<DealerOutstanding>>>() {
                        @Override
                        public void onResponse(Call<BaseRetroResponse<ArrayList<DealerOutstanding>>> call, Response<BaseRetroResponse<ArrayList<DealerOutstanding>>> response) {
                            // The dialog is dismissed before the isAdded check, so it closes even
                            // when the screen is gone.
                            dialog.dismiss();
                            // The user may have left the screen while the request ran.
                            if (!isAdded()) return;
                            try {
                                // The list and totals are read only when a body exists and its
                                // status is true.
                                if(response.body() != null && response.body().getStatus()) {
                                    dealerOutstandings = new ArrayList<>();
                                    dealerOutstandings = response.body().getResult();

                                    // An empty list shows a toast and leaves the total views
                                    // unchanged.
                                    if (dealerOutstandings.size() == 0) {
                                        Toast.makeText(getActivity(), "No Outstanding's Available.!", Toast.LENGTH_SHORT).show();
                                    } else {

                                        // Totals go back to zero first, so a repeated load does
                                        // not add onto the previous sums.
                                        totalOrderAmount = 0;
                                        totalDispatchAmount = 0;
                                        totalPaidAmount = 0;
                                        totalBalance = 0;
                                        // Worked example: two rows, one with dispatch 500 and paid
                                        // 200, the other with dispatch 100 and paid 150, give
                                        // balances 300 and -50, so totalBalance is 250. An
                                        // overpaid row lowers the total.
                                        for (int i = 0; i < dealerOutstandings.size(); i++) {
                                            // Amounts arrive as strings. One that is not a number
                                            // makes parseDouble throw, and the catch below shows
                                            // the generic error instead of totals.
                                            totalOrderAmount += Double.parseDouble(dealerOutstandings.get(i).getOrderAmount());
                                            totalDispatchAmount += Double.parseDouble(dealerOutstandings.get(i).getDispatchAmount());
                                            totalPaidAmount += Double.parseDouble(dealerOutstandings.get(i).getTotalPaid());
                                            totalBalance += Double.parseDouble(dealerOutstandings.get(i).getDispatchAmount()) - Double.parseDouble(dealerOutstandings.get(i).getTotalPaid());
                                        }
                                        // Each total is passed through ClassGlobal.round with 2
                                        // before String.valueOf turns it into text.
                                        tvOrderAmount.setText(String.valueOf(ClassGlobal.round(totalOrderAmount, 2)));
                                        tvDispatcAmount.setText(String.valueOf(ClassGlobal.round(totalDispatchAmount, 2)));
                                        tvPaidAmount.setText(String.valueOf(ClassGlobal.round(totalPaidAmount, 2)));
                                        tvBalance.setText(String.valueOf(ClassGlobal.round(totalBalance, 2)));
                                    }
                                    // Runs for empty and non-empty lists alike, so an empty reply
                                    // also clears rows shown from an earlier load.
                                    recyclerAdapter.notifyDataSetChanged();
                                } else if(!response.body().getStatus()){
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
                        public void onFailure(Call<BaseRetroResponse<ArrayList<DealerOutstanding>>> call, Throwable t) {
                            // The dialog is dismissed here too before the isAdded check; network
                            // and conversion failures get the generic error.
                            dialog.dismiss();
                            if (!isAdded()) return;
                            Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch(Exception ex){
            dialog.dismiss();
            Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
        }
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
     * Binds rows straight from the enclosing fragment's dealerOutstandings, so it shows whatever
     * list that field holds when a row is bound.
     */
    private class OustandingRecyclerAdapter extends RecyclerView.Adapter<OutstandingRecyclerViewHolder> {
        @Override
        public OutstandingRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(getActivity()).inflate(R.layout.list_item_dealer_outstanding,parent,false);
            return new OutstandingRecyclerViewHolder(view);
        }

        @Override
        public void onBindViewHolder(OutstandingRecyclerViewHolder holder, int position) {

                holder.tvOrderNo.setText(dealerOutstandings.get(position).getFld_order_no());
                holder.tvOrderAmt.setText(dealerOutstandings.get(position).getOrderAmount());
                holder.tvDispatchAmt.setText(dealerOutstandings.get(position).getDispatchAmount());
                holder.tvPaidAmt.setText(dealerOutstandings.get(position).getTotalPaid());
                // Row balance is dispatch amount minus total paid, the same difference summed into
                // totalBalance; dispatch 500 and paid 200 show 300.
                holder.tvBalance.setText(String.valueOf(ClassGlobal.round(Double.parseDouble(dealerOutstandings.get(position).getDispatchAmount()) - Double.parseDouble(dealerOutstandings.get(position).getTotalPaid()), 2)));

        }

        @Override
        public int getItemCount() {
            // A null result list from the server counts as zero rows instead of failing here.
            return (dealerOutstandings != null ? dealerOutstandings.size() : 0);
        }
    }


    /**
     * Looks up the five row TextViews once per holder, so binding only has to set text.
     */
    private class OutstandingRecyclerViewHolder extends RecyclerView.ViewHolder {
         TextView tvOrderNo,tvOrderAmt,tvDispatchAmt,tvPaidAmt,tvBalance;
        public OutstandingRecyclerViewHolder(View itemView) {
            super(itemView);
            tvOrderNo=(TextView)itemView.findViewById(R.id.tvOrderNo);
            tvOrderAmt=(TextView)itemView.findViewById(R.id.tvOrderAmt);
            tvDispatchAmt=(TextView)itemView.findViewById(R.id.tvDispatchAmt);
            tvPaidAmt=(TextView)itemView.findViewById(R.id.tvPaidAmt);
            tvBalance=(TextView)itemView.findViewById(R.id.tvBalance);
        }
    }
}
