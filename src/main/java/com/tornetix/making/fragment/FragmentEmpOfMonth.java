/*
 * Shows a list of employees of the month for a chosen month and year, fetched from the server
 * through RetrofitClient. init builds a month spinner and a year spinner, makes a first request,
 * and then registers the fragment as the listener for both spinners. Each selection stores a month
 * number or a year string and calls getEmpOfMonth. That method sends both values, cancels the call
 * held in empCall and, on success, replaces empList and puts a fresh EmpMonthAdapter on the
 * RecyclerView. After each response with a body, either the no-records text or the list is
 * visible, never both.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.adapters.EmpMonthAdapter;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.model.EmpOfMonth;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitClient;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

public class FragmentEmpOfMonth extends Fragment implements AdapterView.OnItemSelectedListener {
    private View rootview;
    private ClassConnectionDetector cd;
    private RecyclerView recyclerView;
    private EmpMonthAdapter empMonthAdapter;
    /**
     * Each response replaces this reference instead of refilling it, so it can become null when
     * the body carries no result list.
     */
    private List<EmpOfMonth> empList = new ArrayList<>();
    private boolean isLogin;
    /**
     * selectedMonth holds the one-based month as text and selectedYear holds the year label from
     * the spinner. Both stay empty until a spinner reports a selection.
     */
    private String userId, userType, selectedMonth = "", selectedYear = "";
    private TextView tvNoRecords;
    private Spinner spMonth, spYear;
    // The latest request: a newer one cancels it, so only the last choice fills the list.
    private retrofit2.Call<BaseRetroResponse<ArrayList<EmpOfMonth>>> empCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_emp_of_month, container, false);
        init();
        return rootview;
    }

    /**
     * Every view lookup goes through rootview, so this must run after inflation in onCreateView.
     * The list starts hidden behind the no-records text until a response brings data.
     */
    public void init() {
        ActHome.llHeader.setVisibility(View.GONE);
        cd = new ClassConnectionDetector(getActivity());
        SharedPreferences sp = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        userId = sp.getString("user_id", "");
        userType = sp.getString("user_type", "");
        isLogin = sp.getBoolean("is_login", false);
        ImageView ivFragHeader = (ImageView) rootview.findViewById(R.id.ivFragmentHeader);
        TextView tvHeaderText = (TextView) rootview.findViewById(R.id.tvHeaderText);
        tvHeaderText.setText("Employee of Month");
        // The header image toggles ActHome's drawer on the left edge, closing it if open and
        // opening it otherwise.
        ivFragHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerView);
        spMonth = (Spinner) rootview.findViewById(R.id.spMonth);
        spYear = (Spinner) rootview.findViewById(R.id.spYear);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        tvNoRecords = (TextView) rootview.findViewById(R.id.tvNoRecords);
        tvNoRecords.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        setMonthSpinner();
        setYearSpinner();
        // This first fetch runs before the listeners are attached, so it sends the initial
        // selectedMonth and selectedYear rather than the spinner values. Only this call checks
        // connectivity first.
        if (cd.isConnectingToInternet()) {
            getEmpOfMonth();
        } else {
            Toast.makeText(getActivity(), "No internet connection..!", Toast.LENGTH_SHORT).show();
        }
        spMonth.setOnItemSelectedListener(this);
        spYear.setOnItemSelectedListener(this);
    }

    /**
     * Lists ten years, newest first. With current year Y, the entries are Y, Y-1, down to Y-9. No
     * setSelection is made, so position 0, the current year, is the default.
     */
    private void setYearSpinner() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_dropdown);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        for (int i = 0; i < 10; i++) {
            adapter.add(String.valueOf(year));
            year--;
        }
        spYear.setAdapter(adapter);
    }

    /**
     * Fills the spinner with the twelve month names of the default locale and preselects the
     * current month.
     */
    private void setMonthSpinner() {
        // Calendar.MONTH is zero-based, like the array from getMonths(), so this index selects the
        // current month's name directly. getMonths() ends with a blank 13th entry, left out.
        int month = Calendar.getInstance().get(Calendar.MONTH);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_dropdown);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown);
        String[] monthName = new DateFormatSymbols().getMonths();
        adapter.addAll(Arrays.copyOf(monthName, 12));
        spMonth.setAdapter(adapter);
        spMonth.setSelection(month);
    }


    /**
     * Each call shows its own non-cancelable progress dialog, and the matching callback dismisses
     * it on success and on failure alike.
     */
    private void getEmpOfMonth() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("month", selectedMonth);
        requestMap.put("year", selectedYear);
        // Cancelling makes Retrofit deliver onFailure for the old call, where the isCanceled check
        // ends it without a toast.
        if (empCall != null) {
            empCall.cancel();
        }
        retrofit2.Call<BaseRetroResponse<ArrayList<EmpOfMonth>>> call = RetrofitClient.getRetrofitAPI().getEmpOfMonth(requestMap);
        empCall = call;
        call.enqueue(new Callback<BaseRetroResponse<ArrayList<EmpOfMonth>>>() {
            @Override
            public void onResponse(retrofit2.Call<BaseRetroResponse<ArrayList<EmpOfMonth>>> call, Response<BaseRetroResponse<ArrayList<EmpOfMonth>>> response) {
                // The dialog is dismissed before any branch, so every outcome below closes it.
                dialog.dismiss();
                // Only HTTP 200 counts as success. Any other code shows the HTTP reason phrase
                // from response.message() and leaves the current list on screen.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        // the previous response may have carried no result list
                        if (empList != null) {
                            empList.clear();
                        }
                        // The server's list becomes empList. A null or empty result takes the else
                        // branch and shows the server's message instead.
                        empList = response.body().getResult();
                        if (empList != null && empList.size() > 0) {
                            tvNoRecords.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // A fresh adapter wraps the new list on every response, rather than
                            // the old adapter being updated.
                            empMonthAdapter = new EmpMonthAdapter(getActivity(), empList);
                            recyclerView.setAdapter(empMonthAdapter);
                            empMonthAdapter.notifyDataSetChanged();
                        } else {
                            tvNoRecords.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Data Found!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<BaseRetroResponse<ArrayList<EmpOfMonth>>> call, Throwable t) {
                // Dismissed before the cancel check, so a replaced request's dialog also closes.
                dialog.dismiss();
                // a request replaced by a newer choice ends here quietly
                if (call.isCanceled()) {
                    return;
                }
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.spMonth:
                // Spinner positions are zero-based, so position 0, the first month, is sent as "1"
                // and position 11 as "12".
                selectedMonth = String.valueOf(i + 1);
                break;
            case R.id.spYear:
                // The year spinner holds only the strings added in setYearSpinner, so this cast
                // holds.
                selectedYear = (String) adapterView.getSelectedItem();
                break;
        }
        // Any selection change on either spinner refetches using both current values, replacing
        // the request still under way.
        getEmpOfMonth();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onResume() {
        // Forwards the resume to ClassGlobal with the hosting activity before the superclass call.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        // Forwards the pause to ClassGlobal before the superclass call.
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }
}
