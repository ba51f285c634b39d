/*
 * Loads the signed-in employee's order complaints from the server and lists them in a vertical
 * RecyclerView. onCreateView inflates the layout and calls init, which sets the header, wires the
 * left icon to toggle the home activity's drawer, reads the stored user id and starts
 * getOrderComplaintList. The request runs asynchronously under a progress dialog that cannot be
 * cancelled. Its callback either installs a new adapter over the returned list or shows a toast
 * explaining why nothing is listed.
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
import com.tornetix.adapters.OrderComplaintsAdapter;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.model.OrderComplaints;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOrderComplaintList extends Fragment {

    private View rootview;
    private Context mContext;
    private RecyclerView recyclerComplaints;
    /**
     * Holds the last list returned by the server; a successful reply replaces the reference rather
     * than filling the existing list.
     */
    private ArrayList<OrderComplaints> list;
    private OrderComplaintsAdapter orderComplaintsAdapter;
    private ClassConnectionDetector cd;
    private SharedPreferences preferences;
    /**
     * Employee id read from preferences in init; it is "0" when none is stored, and it is sent to
     * the server as empId.
     */
    private String strUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.xml_order_complaints, container, false);
        // The inflater's context is kept for the connection check, the preferences and the toasts
        // that run after init.
        mContext = inflater.getContext();
        cd=new ClassConnectionDetector(mContext);

        init();

        return rootview;
    }

    private void init() {
        // Hides the home activity's shared header, since this layout carries its own header with
        // the drawer icon.
        ActHome.llHeader.setVisibility(View.GONE);
        list = new ArrayList<>();

        ImageView ivLeft = (ImageView) rootview.findViewById(R.id.ivFragmentHeader);
        TextView tvHeader = (TextView) rootview.findViewById(R.id.tvHeaderText);
        tvHeader.setText("ORDER COMPLAINTS");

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

        // Same preference file and key that the order history screen reads for the user id.
        preferences = mContext.getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        strUserId = preferences.getString("user_id", "0");

        recyclerComplaints = (RecyclerView) rootview.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerComplaints.setLayoutManager(layoutManager);

        cd.isConnectingToInternet();
        getOrderComplaintList();
    }

    //get Order Complaint list
    public void getOrderComplaintList() {
        // The dialog cannot be cancelled, so it stays up until the callback or the catch below
        // dismisses it.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();
        try {

            // The server is asked for the complaints of one employee, keyed by empId.
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("empId", strUserId);

            RetrofitClient.getRetrofitAPI().getOrderComplaints(hashMap).enqueue(new Callback<BaseRetroResponse<ArrayList<OrderComplaints>>>() {
                @Override
                public void onResponse(Call<BaseRetroResponse<ArrayList<OrderComplaints>>> call, Response<BaseRetroResponse<ArrayList<OrderComplaints>>> response) {
                    // A reply that comes after the screen was left has no screen to fill.
                    if (!isAdded()) return;
                    dialog.dismiss();
                    try {
                        // Only HTTP 200 counts as a reply; any other code shows the HTTP status
                        // message, for example the reason phrase of a 500.
                        if (response.code() == 200) {
                            if (response.body() != null) {
                                // A false status means the server refused the request, so its own
                                // message is shown instead of the list.
                                if (response.body().getStatus()) {
                                    list.clear();
                                    // The field is pointed at the server's list, so the adapter
                                    // built below reads that list directly.
                                    list = response.body().getResult();
                                    // A null or empty result falls through to the "No Records
                                    // Found" toast and leaves any earlier adapter in place.
                                    if (list != null && list.size() > 0) {
                                        // A new adapter is set on each successful load rather than
                                        // updating an existing one.
                                        orderComplaintsAdapter = new OrderComplaintsAdapter(list, getActivity());
                                        recyclerComplaints.setAdapter(orderComplaintsAdapter);
                                        orderComplaintsAdapter.notifyDataSetChanged();
                                    } else
                                        Toast.makeText(getActivity(), "No Records Found", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), response.body().getMessage() , Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception while reading the reply or building the adapter dismisses
                        // the dialog again and shows the generic error.
                        dialog.dismiss();
                        Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<BaseRetroResponse<ArrayList<OrderComplaints>>> call, Throwable t) {
                    // Network errors and replies that cannot be converted arrive here; the toast
                    // uses mContext rather than getActivity.
                    dialog.dismiss();
                    Toast.makeText(mContext, R.string.error_message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            // Catches exceptions thrown while building or enqueuing the call, before any callback
            // can run.
            dialog.dismiss();
            ex.printStackTrace();
            Toast.makeText(mContext, R.string.error_message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        // Passes the activity to ClassGlobal before the superclass resume; onPause makes the
        // matching ClassGlobal call.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }
}
