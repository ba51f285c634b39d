/*
 * Shows the schemes for a chosen month and year, fetched from a remote API. On view creation, inIt
 * reads the stored user type and id, hides the host activity's header, wires the drawer toggle,
 * fills both spinners and runs a first fetch if online. The spinner listeners keep strSelectedYear
 * and monthPosition current. getSchemes sends those two values, with dealer fields for "Dealer"
 * users, and the search icon repeats that fetch. Each non-empty reply replaces schemeArrayList and
 * is shown through a newly built SchemeAdapter.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.adapters.SchemeAdapter;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.model.Scheme;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentSchemes extends Fragment {
    private View mRootview;
    private ClassConnectionDetector cd;
    private SharedPreferences preferences;
    private RecyclerView recyclerView;
    private Spinner spYear, spMonth;
    private ImageView imgSearch;
    private ArrayAdapter<String> yearsArrayAdapter, monthsArrayAdapter;
    private SchemeAdapter schemeAdapter;
    private int defaultSelectedYearPos, monthPosition;
    private String strSelectedYear;
    private ArrayList<Scheme> schemeArrayList = new ArrayList<>();
    private ArrayList<String> yearsArraylist = new ArrayList<>();
    private ArrayList<String> monthsArray = new ArrayList<>();
    /**
     * Both default to empty when the preferences lack them, so the "Dealer" check in getSchemes
     * fails and no dealer fields are sent.
     */
    String userType = "", userId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootview = inflater.inflate(R.layout.xml_schemes, container, false);
        cd = new ClassConnectionDetector(getActivity());
        inIt();
        return mRootview;
    }

    private void inIt() {
        // The fragment shows its own header (tvHeaderText set to "SCHEMES"), so the host's shared
        // header is hidden.
        ActHome.llHeader.setVisibility(View.GONE);
        preferences = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        userType = preferences.getString("user_type", "");
        userId = preferences.getString("user_id", "");

        // Built over the initial empty list so the empty-reply paths in getSchemes have an adapter
        // to notify before any load succeeds. It is not attached to recyclerView here; the list is
        // attached only when a non-empty result arrives.
        schemeAdapter = new SchemeAdapter(schemeArrayList, getActivity());

        ImageView imgHeader = mRootview.findViewById(R.id.ivFragmentHeader);
        ((TextView) mRootview.findViewById(R.id.tvHeaderText)).setText("SCHEMES");
        imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header icon toggles the host activity's drawer from the left edge.
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        recyclerView = mRootview.findViewById(R.id.recyclerView);

        spYear = mRootview.findViewById(R.id.spYear);
        spMonth = mRootview.findViewById(R.id.spMonth);
        imgSearch = mRootview.findViewById(R.id.imgSearch);

        // Both helpers need spYear and spMonth found first, since they set adapters on them.
        // yearCalculations also sets strSelectedYear, which the first fetch at the end of this
        // method sends.
        monthCalculations();
        yearCalculations();

        spYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                strSelectedYear = spYear.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos is the 0-based index into monthsArray, which matches Calendar.MONTH;
                // getSchemes adds 1 before sending.
                monthPosition = pos;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cd.isConnectingToInternet())
                    getSchemes();
            }
        });

        // The first fetch uses the defaults, the current month and current year. When offline
        // nothing is fetched and no message is shown.
        if (cd.isConnectingToInternet())
            getSchemes();
    }

    private void monthCalculations() {
        // These indices line up with the Calendar.MONTH constants, JANUARY being 0.
        int[] months = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
        Calendar c = Calendar.getInstance();
        monthPosition = c.get(Calendar.MONTH);
        for (int month : months) {
            c = Calendar.getInstance();
            // "MMMM" formats the full month name in the device's default locale.
            SimpleDateFormat m = new SimpleDateFormat("MMMM");
            // The day is set to 1 before the month changes so that a current day past the target
            // month's length cannot roll over. For example, day 31 with February would become a
            // date in March and the name would come out wrong.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.MONTH, month);
            String month_name = m.format(c.getTime());
            monthsArray.add(month_name);
        }
        monthsArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_dropdown, monthsArray);
        monthsArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spMonth.setAdapter(monthsArrayAdapter);
        // Preselects the current month, which is the same value monthPosition already holds.
        spMonth.setSelection(monthPosition);
    }

    private void yearCalculations() {
        int year = 2018, currYear;
        Calendar cal = Calendar.getInstance();
        currYear = cal.get(Calendar.YEAR);
        // Adds one entry per year from 2018 through the current year inclusive. For example, when
        // the current year is 2021 the list is 2018, 2019, 2020, 2021.
        for (int i = year; i <= currYear; i++) {
            yearsArraylist.add(Integer.toString(i));     // converting int to string
        }
        // Because the loop above ends at currYear, the match is the last entry. In the 2021
        // example defaultSelectedYearPos becomes 3.
        for (int i = 0; i < yearsArraylist.size(); i++) {
            if (yearsArraylist.get(i).equals(String.valueOf(currYear))) {
                defaultSelectedYearPos = i;
            }
        }

        yearsArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_dropdown, yearsArraylist);
        yearsArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spYear.setAdapter(yearsArrayAdapter);
        spYear.setSelection(defaultSelectedYearPos);
        // Read directly here so the year has a value before the spinner listener is registered in
        // inIt.
        strSelectedYear = spYear.getSelectedItem().toString();
    }

    public void getSchemes() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        // The dialog cannot be cancelled, so each result path below and the outer catch dismiss
        // it.
        dialog.setCancelable(false);
        dialog.show();

        try {
        Map<String, String> requestCall = new HashMap<>();
            requestCall.put("year", strSelectedYear);
            // monthPosition is 0-based. For example, March sits at index 2 and is sent as "3".
            requestCall.put("month", String.valueOf(monthPosition+1));
            // Only Dealer users add userType and dealerId; other users send just year and month.
            if(userType.equals("Dealer")) {
                requestCall.put("userType", userType);
                requestCall.put("dealerId", userId);
            }

            // enqueue returns at once and the callbacks run later, so the outer try covers only
            // building and queueing the request.
            RetrofitClient.getRetrofitAPI().getSchemes(requestCall).enqueue(new Callback<BaseRetroResponse<ArrayList<Scheme>>>() {
            @Override
            public void onResponse(Call<BaseRetroResponse<ArrayList<Scheme>>> call, Response<BaseRetroResponse<ArrayList<Scheme>>> response) {
                dialog.dismiss();
                try {
                    // Cleared first so that, on the empty-reply paths, the adapter still holding
                    // this list shows nothing.
                    schemeArrayList.clear();
                    if (response.body() != null && response.body().getStatus() && response.body().getResult() != null) {
                        // The field now points to a new list that the existing adapter does not
                        // hold, which is why a new adapter is built when results exist. A reply
                        // with no result list is taken as no schemes, so the field never holds null.
                        schemeArrayList = response.body().getResult();
                        if (schemeArrayList.size() > 0) {
                            schemeAdapter = new SchemeAdapter(schemeArrayList, getActivity());
                            // A new layout manager and adapter are set on every non-empty result,
                            // replacing whatever the list showed before.
                            RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(manager);
                            recyclerView.setAdapter(schemeAdapter);
                            schemeAdapter.notifyDataSetChanged();
                        } else {
                            // the adapter still holds the list cleared above
                            schemeAdapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), "No scheme found.!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Reached when the body is null, the status is false or the result is
                        // null; the list was already cleared above.
                        schemeAdapter.notifyDataSetChanged();
                        Toast.makeText(getActivity(), "No scheme found.!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception while handling the reply gives the generic error message.
                    dialog.dismiss();
                    Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseRetroResponse<ArrayList<Scheme>>> call, Throwable t) {
                dialog.dismiss();
                // Transport-level failures, such as no connection or a parse error, end here with
                // the generic error message.
                Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
            }
        });
        } catch (Exception e) {
            dialog.dismiss();
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume and is paired with the ClassGlobal call in onPause.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }
}
