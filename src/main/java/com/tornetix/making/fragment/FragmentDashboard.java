/*
 * Loads visit counts and averages for the signed-in user and writes them into six TextViews.
 * onCreateView creates the connection checker before init, which reads user_id from the app's
 * preferences, binds the views and calls getDashboardData if connected. That method sends the id
 * under "userId" behind a non-cancelable progress dialog. Its callback then fills the views from
 * the DashboardCount body.
 */
package com.tornetix.making.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.model.DashboardCount;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitClient;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentDashboard extends Fragment {

    private View rootview;
    private SharedPreferences prefs;
    private String userId;
    private ClassConnectionDetector cd;

    private TextView txtAllVisits;
    private TextView txtFarmerVisits;
    private TextView txtDealerVisits;
    private TextView txtAvgVisitCount;
    private TextView txtFarmerAverageVisits;
    private TextView txtDealerAverageVisits;

    public FragmentDashboard() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.xml_dashboard, container, false);
        // The detector must exist before init runs, because init uses it to decide whether to
        // load.
        cd=new ClassConnectionDetector(getActivity());
        init();
        return rootview;
    }

    private void init() {
        prefs = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        // When no user_id is stored, the empty string is used and the request is still sent with
        // it.
        userId = prefs.getString("user_id", "");

        txtAllVisits = rootview.findViewById(R.id.txtAllVisitCount);
        txtFarmerVisits = rootview.findViewById(R.id.txtFarmerVisits);
        txtDealerVisits = rootview.findViewById(R.id.txtDealerVisits);

        txtAvgVisitCount = rootview.findViewById(R.id.txtAvgVisitCount);
        txtFarmerAverageVisits = rootview.findViewById(R.id.txtFarmerAverageVisits);
        txtDealerAverageVisits = rootview.findViewById(R.id.txtDealerAverageVisits);

        // Offline, nothing is loaded and no message is shown; the six views keep their layout
        // text.
        if(cd.isConnectingToInternet()){
            getDashboardData();
        }
    }

    private void getDashboardData() {

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();
        // This try covers only building and enqueueing the call; the callbacks run later, outside
        // it, which is why onResponse has its own try.
        try {
            HashMap<String, String> map=new HashMap<>();
            map.put("userId", userId);

            RetrofitClient.getRetrofitAPI().getDashboardData(map).enqueue(new Callback<DashboardCount>() {
                @Override
                public void onResponse(Call<DashboardCount> call, Response<DashboardCount> response) {
                    try {
                        dialog.dismiss();
                        // Retrofit leaves body() null for non-2xx replies, so those reach the
                        // outer else; the inner else is left for other success codes such as 201.
                        if (response.body() != null) {

                            if (response.code() == 200) {

                                DashboardCount dashboardCount = response.body();
                                // Each view receives the value returned by the matching getter of
                                // the reply body.
                                txtAllVisits.setText(dashboardCount.getAllVisits());
                                txtFarmerVisits.setText(dashboardCount.getFarmerVisits());
                                txtDealerVisits.setText(dashboardCount.getDealerVisits());

                                txtAvgVisitCount.setText(dashboardCount.getAvgVisits());
                                txtFarmerAverageVisits.setText(dashboardCount.getAvgFarmerVisits());
                                txtDealerAverageVisits.setText(dashboardCount.getAvgDealerVisits());

                            } else {
                                Toast.makeText(getActivity(), "Something went wrong.!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Something went wrong.!", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<DashboardCount> call, Throwable t) {
                    // Network errors and unreadable replies both end here with the generic error
                    // string.
                    dialog.dismiss();
                    Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            dialog.dismiss();
            Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        // Uses the same resume and pause pairing with ClassGlobal as the other screens.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }
}
