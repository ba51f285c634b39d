/*
 * Lists the signed-in employee's orders and lets the user open an order's items or file a
 * complaint about it. init reads the stored user id and calls getOrderList only when a connection
 * is detected. The list callback attaches an OrderAdapter that reports row taps back through
 * viewOrderDetails and orderComplaint. orderComplaint opens a custom dialog kept in the
 * alertDialog field. Its submit button asks for confirmation, then calls submitComplaint, which
 * posts the remark and closes that dialog only on success.
 */
package com.tornetix.making.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.adapters.OrderAdapter;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.model.OrderList;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitClient;
import com.tornetix.utils.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOrderHistoryList extends Fragment implements OrderAdapter.OnOrderIteMClickListener {

    private View rootview;
    private Context mContext;
    private RecyclerView orderRecyclerview;
    private OrderAdapter orderAdapter;
    private ClassConnectionDetector cd;
    /**
     * Starts empty and is replaced by the server's list after a successful load.
     */
    private ArrayList<OrderList> orderLists = new ArrayList<>();
    /**
     * The complaint dialog now on screen; orderComplaint sets it, and its close and submit
     * handlers read it.
     */
    private AlertDialog alertDialog = null;
    private SharedPreferences preferences;
    private String strUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.xml_order_history, container, false);
        mContext = inflater.getContext();
        cd = new ClassConnectionDetector(mContext);
        init();

        return rootview;
    }

    private void init() {

        ActHome.llHeader.setVisibility(View.GONE);
        ImageView ivLeft = (ImageView) rootview.findViewById(R.id.ivFragmentHeader);
        TextView tvHeader = (TextView) rootview.findViewById(R.id.tvHeaderText);
        tvHeader.setText("ORDER HISTORY");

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

        preferences = mContext.getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        // Falls back to "0" when no user id is stored.
        strUserId = preferences.getString("user_id", "0");

        orderRecyclerview = (RecyclerView) rootview.findViewById(R.id.recyclerView);
        // Without a connection no request is made, and the list stays empty with no message.
        if (cd.isConnectingToInternet()) {
            getOrderList();
        }
    }


    //get Order list
    public void getOrderList() {
        // Not cancellable, so it stays until the callback or the catch below dismisses it.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();
        try {

            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("empId", strUserId);

            RetrofitClient.getRetrofitAPI().getOrderList(hashMap).enqueue(new Callback<BaseRetroResponse<ArrayList<OrderList>>>() {
                @Override
                public void onResponse(Call<BaseRetroResponse<ArrayList<OrderList>>> call, Response<BaseRetroResponse<ArrayList<OrderList>>> response) {
                    // A reply that comes after the screen was left has no screen to fill.
                    if (!isAdded()) return;
                    dialog.dismiss();
                    try {
                        // A missing body and a false status both give the same "No Orders found"
                        // toast as an empty list.
                        if (response.body() == null || !response.body().getStatus()) {
                            Toast.makeText(getActivity(), "No Orders found.!", Toast.LENGTH_SHORT).show();
                        } else {
                            // If the result is null, size() below throws and the catch shows the
                            // generic error.
                            orderLists = response.body().getResult();

                            if (orderLists.size() > 0) {
                                // Passing this fragment as the listener routes row taps to
                                // viewOrderDetails and orderComplaint.
                                orderAdapter = new OrderAdapter(orderLists, mContext, FragmentOrderHistoryList.this);

                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                // The layout manager is attached here together with the adapter,
                                // so only a non-empty reply sets either.
                                orderRecyclerview.setLayoutManager(layoutManager);
                                orderRecyclerview.setAdapter(orderAdapter);
                                orderAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), "No Orders found.!", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<BaseRetroResponse<ArrayList<OrderList>>> call, Throwable t) {
                    // Network errors and replies that cannot be converted arrive here and show the
                    // generic error.
                    dialog.dismiss();
                    Toast.makeText(mContext, R.string.error_message, Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception ex) {
            // Catches exceptions thrown while building or enqueuing the call, before any callback
            // runs.
            dialog.dismiss();
            ex.printStackTrace();
            Toast.makeText(mContext, R.string.error_message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void viewOrderDetails(OrderList orderList) {
        // Opens the tapped order's items on top of this list.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        FragmentOrderHistoryDetails orderHistoryDetails = new FragmentOrderHistoryDetails();
        // The items are set before commit so they are in place when the detail fragment's
        // onCreateView builds its adapter.
        orderHistoryDetails.setOrderDetails(orderList.getOrderDetails());
        // add rather than replace keeps this list alive underneath, and addToBackStack lets Back
        // return to it; the tag allows a later lookup by name.
        fragmentTransaction.add(R.id.content_frame, orderHistoryDetails, "NewFragmentTag");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    //Shows the complaint dialog for an order
    @Override
    public void orderComplaint(final OrderList orderList) {
        //custom alert dialog for complaints
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated without a parent because the AlertDialog built below supplies the window it
        // sits in.
        View view = layoutInflater.inflate(R.layout.dilog_complaint, null);
        try {
            final Button btnSubmit = (Button) view.findViewById(R.id.btnSubmit);
            final EditText etComplaintRemark = (EditText) view.findViewById(R.id.etComplaintRemark);
            ImageView ivClose = (ImageView) view.findViewById(R.id.ivClose);

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time, so whatever has been typed so far is sent.
                    final String remark = etComplaintRemark.getText().toString();
                    final String orderId = orderList.getFld_order_id();
                    final String empId = orderList.getFld_emp_id();
                    // Only an empty remark is rejected; a remark of a single space has length 1
                    // and passes.
                    if (remark.length() > 0) {
                        //Complaint Alert
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Status")
                                .setMessage("Are you sure you want to Complaint?")
                                .setCancelable(true)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Hands over the alertDialog field as it stands at this
                                        // tap, which is the dialog created at the end of
                                        // orderComplaint.
                                        submitComplaint(orderId, remark, empId, alertDialog);
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // No closes only the confirmation, leaving the complaint
                                        // dialog and its typed text open.
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        ToastManager.showLoangToast("Please Enter Remark.!");
                    }
                }
            });

            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the field when tapped, and by then it holds the dialog assigned below.
                    alertDialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setView(view);
        // The handlers above read this field only when tapped, and no tap can happen before
        // show(), so assigning it after wiring them is enough.
        alertDialog = alertDialogBuilder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing these flags lets the remark EditText take focus and bring up the soft keyboard
        // inside the dialog.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.show();
    }

    //order complaint
    private void submitComplaint(final String orderId, final String remark, final String empId, final AlertDialog alertDialog) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading ..!!");
        dialog.setCancelable(false);
        dialog.show();
        try {
            // Today's date in the device's default locale, as a four-digit year, month and day
            // joined by hyphens.
            String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("orderId", orderId);
            // empId comes from the order record, not from the stored user id.
            hashMap.put("empId", empId);
            // type marks this as an order complaint, and dealerId is fixed at "0" on this screen.
            hashMap.put("type", "order");
            hashMap.put("date", date);
            hashMap.put("message", remark);
            hashMap.put("dealerId", "0");

            RetrofitClient.getRetrofitAPI().submitComplaint(hashMap).enqueue(new Callback<BaseRetroResponse<String>>() {
                @Override
                public void onResponse(Call<BaseRetroResponse<String>> call, Response<BaseRetroResponse<String>> response) {
                    if (!isAdded()) return;
                    dialog.dismiss();
                    try{
                        if (response.body() != null && response.body().getStatus()){
                            // The server's message is shown when present; otherwise the fixed
                            // success text is shown.
                            String mMsg = response!=null && response.body().getMessage()!=null?response.body().getMessage():"Complaint submitted successfully.!";
                            Toast.makeText(getActivity(),mMsg, Toast.LENGTH_LONG).show();
                            // Only a successful submit closes the complaint dialog; on an error it
                            // stays open so the remark can be sent again.
                            alertDialog.dismiss();
                        } else {
                            Toast.makeText(getActivity(),R.string.error_message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getActivity(),R.string.error_message, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseRetroResponse<String>> call, Throwable t) {
                    // A failure that arrives after the fragment was removed is ignored.
                    if (!isAdded()) return;
                    dialog.dismiss();
                    Toast.makeText(getActivity(),R.string.error_message, Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or enqueuing the call and dismisses the
            // progress dialog.
            dialog.dismiss();
            Toast.makeText(getActivity(),R.string.error_message, Toast.LENGTH_SHORT).show();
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
