/*
 * Collects a dealer's shop details in a form, fills linked state, district and taluka spinners
 * from the server, and posts either a new registration or an update together with the device's
 * coordinates. Pressing Submit validates the form, registers localBroadcastReceiver, shows a
 * waiting dialog with a timeout, and starts a location request. The first location broadcast after
 * a valid Submit goes to update_outlet_details or submit_new_outlet_details, depending on
 * is_update. Both requests read the str_* form fields and the location values at send time. In
 * update mode the fragment arguments prefill the form, and a chain of selections restores the
 * saved place: getState selects the state, the state listener fetches districts,
 * ParseJSON_District_taluka selects the district, and the district listener fills and selects the
 * taluka.
 */
package com.tornetix.making.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.Model_Spinner_District;
import com.tornetix.model.Model_Spinner_State;
import com.tornetix.model.Model_Spinner_Taluka;
import com.tornetix.utils.App;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.DateUtils;
import com.tornetix.utils.GPSTracker;
import com.tornetix.utils.GetLocationUsingGoogleApi;
import com.tornetix.utils.MyLocationHelper;
import com.tornetix.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that serves as the DateUtils date callback (setDate) and as the MyLocationHelper
 * listener. Its location callbacks are empty, so a submit continues only when
 * localBroadcastReceiver gets a broadcast.
 */
public class FragmentDealerRegistration extends Fragment implements DateUtils.SetDateTime, MyLocationHelper.LocationUpdateListener {

    View rootview;
    Button btn_submit;

    ClassConnectionDetector cd;

    /**
     * Form inputs. Their text is trimmed into the str_* fields only when Submit is pressed, and
     * those fields are what the request bodies send.
     */
    EditText et_outlet_name, et_contact_person, et_mobile_no, et_email, etLicenseDate, etGstNo, et_mobile_no2, et_remark;
    EditText et_fertilizer_licence;
    EditText et_address,etCreditLimit;

    /**
     * Snapshot of the form taken by the Submit handler. str_district and str_taluka are instead
     * kept current by the spinner listeners; the empty defaults cover any read before a selection
     * is made.
     */
    String
            str_outlet_name,
            str_contact_person,
            str_mobile_no,
            str_mobile_no2,
            str_gst_no,
            str_fertilizer_licence = "",
            str_district = "",
            str_taluka = "",
            str_remark,
            str_address;

    /**
     * Values from the fragment arguments for an existing outlet. In update mode they prefill the
     * form and pick the saved state, district and taluka once the server lists arrive.
     * fld_outlet_id identifies the outlet sent to update_pin_location.
     */
    String fld_name;
    String fld_outlet_id;
    String fld_outlet_name;
    String fld_outlet_person;
    String fld_outletper_mobile;
    String fld_outlet_mobile;
    String fld_outletper_email;
    String fld_fertilizer_license;
    String fld_gst_no;
    String fld_ferti_license_end_date;
    String fld_outlet_address;
    String fld_outlet_state;
    String fld_outlet_district;
    String fld_outlet_taluka;
    String fld_outlet_city;
    String fld_dist_name;
    String fld_remark;
    String fld_latitude;
    String fld_longitude;

    LinearLayout ll_back, ll_menu, ll_logo;

    Spinner spinner_dist_name;
    Spinner spinner_taluka_name;
    Spinner spinner_state_name;
    /**
     * Each adapter wraps one of the lists below, so clearing or adding to a list and then calling
     * notifyDataSetChanged changes what the spinner shows.
     */
    private ArrayAdapter<Model_Spinner_District> arrayadapter_district;
    private ArrayAdapter<Model_Spinner_Taluka> arrayadapter_taluka;
    private ArrayAdapter<Model_Spinner_State> arrayadapter_state;

    TelephonyManager telephonyManager;

    private DateUtils dateUtils;

    /**
     * str_state holds the state id chosen in the spinner, or the saved one in update mode, and
     * both requests send it. strLicenseEndDate is filled by setDate or from the arguments; an
     * empty value blocks submission once a licence number is entered. is_update stays empty when
     * there are no arguments, which makes the fragment a new registration.
     */
    String
            str_state = "",
            str_email = "",
            strLicenseEndDate = "",
            strCreditLimit = "",
            is_update = "";
    String user_name;

    /**
     * Sent as user_id in every request. It stays "0" unless a login is recorded; then the stored
     * id replaces it, or an empty string if no id was stored.
     */
    String user_id="0";

    /**
     * Progress dialog shared by showDialog, submit_new_outlet_details and update_outlet_details;
     * the receiver and the timeout runnable dismiss whichever one is current.
     */
    ProgressDialog dialog;
    Utilities utilities;

    FrameLayout xml_outlet_details;

    /**
     * Seconds to wait for a location broadcast before the fallback in showDialog runs, read from
     * preferences with a default of 30.
     */
    int locationTryTimeout;

    /**
     * Coordinates refreshed by getLocation; 0 means no fix was found, and
     * submit_new_outlet_details refuses to send in that case.
     */
    double
            latitude = 0,
            longitude = 0;

    String imei = "";

    int flag = 0;

    /**
     * Set only after Submit passes validation and a location request starts.
     * localBroadcastReceiver acts on a broadcast only while it is true and then clears it, so one
     * click leads to at most one request.
     */
    private boolean callSubmitFunction = false;

    /**
     * Backing lists of the three spinners. Index 0 of each is a placeholder with id "0", which the
     * submit validation treats as no selection.
     */
    private ArrayList<Model_Spinner_District> districtList = new ArrayList<>();
    private ArrayList<Model_Spinner_Taluka> talukaList = new ArrayList<>();
    private ArrayList<Model_Spinner_State> stateList = new ArrayList<>();

    private String regEx = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    /**
     * Timeout machinery created in showDialog; the receiver removes the pending runnable so the
     * fallback does not run after a real location has arrived.
     */
    private Handler pdCanceller;
    private Runnable progressRunnable;

    private MyLocationHelper locationHelper;

    /**
     * Builds the form, wires its listeners and starts loading. A new dealer requests the state
     * list right away. Update mode prefills the fields and requests states only when a saved state
     * id other than "0" exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_outlet_details, container, false);

        // Hides the activity's shared header; this layout has its own, and its image toggles the
        // navigation drawer.
        ActHome.llHeader.setVisibility(View.GONE);
        // Registers this fragment as the DateUtils callback, so a picked date arrives in setDate.
        dateUtils = new DateUtils(getActivity(), getActivity(), this);

        ImageView ivFragmentHeader = rootview.findViewById(R.id.ivFragmentHeader);
        TextView tvHeaderText = rootview.findViewById(R.id.tvHeaderText);
        tvHeaderText.setText("DEALER REGISTRATION");

        locationHelper = new MyLocationHelper(requireActivity(), this);

        ivFragmentHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

// network connection detector
        cd = new ClassConnectionDetector(getActivity());

        Bundle bundle = getArguments();
        // Session values stored under the "Tornetix" preferences; a missing locationTryTimeout
        // falls back to 30 seconds.
        SharedPreferences sp_login = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        boolean is_login = sp_login.getBoolean("is_login", false);
        locationTryTimeout = sp_login.getInt("locationTryTimeout", 30);
        utilities = new Utilities(getActivity());

        if (is_login) {
            user_id = sp_login.getString("user_id", "");
            user_name = sp_login.getString("user_name", "");

        }

        // Fills latitude and longitude early so that a fix may already be present by the time the
        // user submits.
        getLocation();



        xml_outlet_details = rootview.findViewById(R.id.xml_outlet_details);

        et_outlet_name = rootview.findViewById(R.id.et_outlet_name);
        et_outlet_name.requestFocus();

        et_contact_person = rootview.findViewById(R.id.et_contact_person);
        et_fertilizer_licence = rootview.findViewById(R.id.et_pesticides_licence);
        et_mobile_no = rootview.findViewById(R.id.et_mobile_no);
        et_mobile_no2 = rootview.findViewById(R.id.et_mobile_no2);
        et_email = rootview.findViewById(R.id.et_email);
        etLicenseDate = rootview.findViewById(R.id.etLicenseDate);
        etGstNo = rootview.findViewById(R.id.etGstNo);
        et_address = rootview.findViewById(R.id.et_address);

        spinner_dist_name = rootview.findViewById(R.id.spinner_dist_name);
        spinner_taluka_name = rootview.findViewById(R.id.spinner_taluka_name);
        spinner_state_name = rootview.findViewById(R.id.spinner_state_name);

        et_remark = rootview.findViewById(R.id.et_remark);
        etCreditLimit = rootview.findViewById(R.id.etCreditLimit);

        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

        // Placeholders go in before the adapters are attached, so each spinner opens on a "Select
        // ..." entry with id "0". The district placeholder carries its own one-item taluka list,
        // so selecting it leaves only the taluka placeholder.
        arrayadapter_district = new ArrayAdapter<Model_Spinner_District>(getActivity(), R.layout.spinner_dropdown, districtList);
        arrayadapter_district.setDropDownViewResource(R.layout.spinner_dropdown);

        arrayadapter_state = new ArrayAdapter<Model_Spinner_State>(getActivity(), R.layout.spinner_dropdown, stateList);
        arrayadapter_state.setDropDownViewResource(R.layout.spinner_dropdown);


        ArrayList<Model_Spinner_Taluka> districtTalukaArrayList_new = new ArrayList<>();

        districtTalukaArrayList_new.add(new Model_Spinner_Taluka("0", "Select Taluka *"));

        districtList.clear();
        districtList.add(new Model_Spinner_District("0", "Select District *", districtTalukaArrayList_new));

        stateList.clear();
        stateList.add(new Model_Spinner_State("0", "Select State *"));


        // The taluka list starts empty; the district listener fills it from whichever district is
        // selected.
        arrayadapter_taluka = new ArrayAdapter<Model_Spinner_Taluka>(getActivity(), R.layout.spinner_dropdown, talukaList);
        arrayadapter_taluka.setDropDownViewResource(R.layout.spinner_dropdown);

        spinner_state_name.setAdapter(arrayadapter_state);
        spinner_dist_name.setAdapter(arrayadapter_district);
        spinner_taluka_name.setAdapter(arrayadapter_taluka);


        // Opens the DateUtils picker with the dd-MM-yyyy pattern; the result comes back through
        // setDate.
        etLicenseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateUtils.getDate("dd-MM-yyyy");
            }
        });

        // These new adapters wrap the same list objects as the ones already attached. The spinners
        // keep the earlier adapters until getState or ParseJSON_District_taluka attaches a newer
        // one through setAdapter.
        arrayadapter_district = new ArrayAdapter<Model_Spinner_District>(getActivity(), R.layout.spinner_dropdown, districtList);
        arrayadapter_taluka = new ArrayAdapter<Model_Spinner_Taluka>(getActivity(), R.layout.spinner_dropdown, talukaList);
        arrayadapter_state = new ArrayAdapter<Model_Spinner_State>(getActivity(), R.layout.spinner_dropdown, stateList);

        // Without arguments the fld_* fields stay null and is_update stays empty. With arguments,
        // the saved location ids also seed str_state, str_district and str_taluka, which the
        // spinner listeners overwrite whenever they report a selection.
        if (bundle != null) {
            fld_outlet_id = bundle.getString("fld_outlet_id");
            fld_outlet_name = bundle.getString("fld_outlet_name");
            fld_outlet_person = bundle.getString("fld_outlet_person");
            fld_outletper_mobile = bundle.getString("fld_outletper_mobile");
            fld_outlet_mobile = bundle.getString("fld_outlet_mobile");
            fld_outletper_email = bundle.getString("fld_outletper_email");
            fld_gst_no = bundle.getString("fld_gst_no");
            fld_fertilizer_license = bundle.getString("fld_fertilizer_licence");
            fld_ferti_license_end_date = bundle.getString("fld_ferti_license_end_date");
            fld_outlet_address = bundle.getString("fld_outlet_address");
            fld_outlet_state = bundle.getString("fld_outlet_state");
            fld_outlet_district = bundle.getString("fld_outlet_district");
            fld_outlet_taluka = bundle.getString("fld_outlet_taluka");
            fld_outlet_city = bundle.getString("fld_outlet_city");
            fld_remark = bundle.getString("fld_remark");
            fld_latitude = bundle.getString("fld_latitude");
            fld_longitude = bundle.getString("fld_longitude");
            fld_dist_name = bundle.getString("fld_dist_name");
            fld_name = bundle.getString("fld_name");
            is_update = bundle.getString("is_update");

            str_state = fld_outlet_state;
            str_district = fld_outlet_district;
            str_taluka = fld_outlet_taluka;
        }

        btn_submit = rootview.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are read and trimmed at click time, so entries made only of spaces count
                // as empty in the checks below.
                str_outlet_name = et_outlet_name.getText().toString().trim();
                str_contact_person = et_contact_person.getText().toString().trim();
                str_gst_no = etGstNo.getText().toString().trim();
                str_mobile_no = et_mobile_no.getText().toString().trim();
                str_mobile_no2 = et_mobile_no2.getText().toString().trim();
                str_email = et_email.getText().toString().trim();
                str_fertilizer_licence = et_fertilizer_licence.getText().toString().trim();
                str_address = et_address.getText().toString().trim();
                str_remark = et_remark.getText().toString().trim();
                strCreditLimit = etCreditLimit.getText().toString().trim();

                // These locals shadow the fields of the same name and serve only the checks below.
                // The request bodies send the fields, which the spinner listeners keep in step
                // with the selections. A missing selection counts as "0".
                String str_state = "0";
                Model_Spinner_State state_Data = (Model_Spinner_State) spinner_state_name.getSelectedItem();
                if (state_Data != null) {
                    str_state = state_Data.getState_id();
                }

                String str_dist = "0";
                Model_Spinner_District districtData = (Model_Spinner_District) spinner_dist_name.getSelectedItem();
                if (districtData != null) {
                    str_dist = districtData.getDistrict_id();
                }
                String str_taluka = "0";
                Model_Spinner_Taluka talukaData = (Model_Spinner_Taluka) spinner_taluka_name.getSelectedItem();
                if (talukaData != null) {
                    str_taluka = talukaData.getTaluka_id();
                }

                // Checks run in order, and the first failure shows its message and stops. The
                // second mobile number, email and credit limit are optional. For example, a mobile
                // entry of "98765" has 5 characters and is rejected, and a GST number needs at
                // least 15 characters.
                if (str_outlet_name.length() == 0) {
                    et_outlet_name.requestFocus();
                    Toast.makeText(getActivity(), "Please Enter Shop Name", Toast.LENGTH_SHORT).show();
                } else if (str_contact_person.length() == 0) {
                    et_contact_person.requestFocus();
                    Toast.makeText(getActivity(), "Please Enter Owner Name", Toast.LENGTH_SHORT).show();
                } else if (str_mobile_no.length() < 10) {
                    et_mobile_no.requestFocus();
                    Toast.makeText(getActivity(), "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (str_gst_no.length() < 15) {
                    etGstNo.requestFocus();
                    Toast.makeText(getActivity(), "Please Enter GST No.", Toast.LENGTH_SHORT).show();
                } else if (str_fertilizer_licence.equals("")) {
                    Toast.makeText(getActivity(), "Please enter fertilizer license no", Toast.LENGTH_SHORT).show();
                    et_fertilizer_licence.requestFocus();
                } else if (str_fertilizer_licence != null && !str_fertilizer_licence.equals("") && strLicenseEndDate.equals("")) {
                    Toast.makeText(getActivity(), "Please Select License Date", Toast.LENGTH_SHORT).show();
                } else if (str_address.length() == 0) {
                    et_address.requestFocus();
                    Toast.makeText(getActivity(), "Please Enter Address", Toast.LENGTH_SHORT).show();
                } else if (str_state != null && str_state.equals("0")) {
                    Toast.makeText(getActivity(), "Please Select State", Toast.LENGTH_SHORT).show();
                } else if (str_dist != null && str_dist.equals("0")) {
                    Toast.makeText(getActivity(), "Please Select District", Toast.LENGTH_SHORT).show();
                } else if (str_taluka != null && str_taluka.equals("0")) {
                    Toast.makeText(getActivity(), "Please Select Taluka", Toast.LENGTH_SHORT).show();
                } else if (str_remark.length() == 0) {
                    et_remark.requestFocus();
                    Toast.makeText(getActivity(), "Please Enter Remark", Toast.LENGTH_SHORT).show();
                } else {
                    // Order matters: the receiver is registered and the timeout dialog shown
                    // before the location request starts, and callSubmitFunction is set so that
                    // the next broadcast triggers the request. Registration errors are only
                    // printed, and the flow continues.
                    if (cd.isConnectingToInternet()) {
                        /** register a broadcast receiver which sends the location broadcast from location service */
                        try {
                            getActivity().registerReceiver(localBroadcastReceiver,
                                    new IntentFilter(ClassGlobal.BROADCAST_NAME));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showDialog();
                        // Resets the shared counters and flag on GetLocationUsingGoogleApi before
                        // a new location request.
                        GetLocationUsingGoogleApi.locationCallCount = 0;
                        GetLocationUsingGoogleApi.locationRequestCount = 0;
                        GetLocationUsingGoogleApi.checkLocationForCount = true;

                        locationHelper.requestLocationUpdate();

                        callSubmitFunction = true;
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Update mode: the credit limit field is hidden and the form is filled from the arguments.
        // strLicenseEndDate is taken as passed, without the conversion that setDate applies to
        // picked dates.
        if (is_update.equals("yes")) {
            etCreditLimit.setVisibility(View.GONE);
            et_outlet_name.setText(fld_outlet_name);
            et_contact_person.setText(fld_outlet_person);
            et_fertilizer_licence.setText(fld_fertilizer_license);
            etGstNo.setText(fld_gst_no);
            et_mobile_no.setText(fld_outletper_mobile);
            et_mobile_no2.setText(fld_outlet_mobile);
            et_email.setText(fld_outletper_email);
            et_address.setText(fld_outlet_address);
            etLicenseDate.setText(fld_ferti_license_end_date);
            strLicenseEndDate = fld_ferti_license_end_date;

            // Only a saved state id other than "0" triggers the state fetch, which then selects
            // that state and starts the district and taluka chain.
            if (fld_outlet_state != null && !fld_outlet_state.equals("0")) {
                getState();
            }
        }

        // Runs on each district selection. The chosen district's taluka list, which as built here
        // always starts with the taluka placeholder, is copied into talukaList and the adapter is
        // re-attached, which resets the taluka spinner. In update mode the saved taluka is then
        // selected if present; for example, a saved id "12" found at index 3 selects row 3.
        spinner_dist_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Model_Spinner_District district_data = (Model_Spinner_District) spinner_dist_name.getSelectedItem();
                str_district = district_data.getDistrict_id();

                talukaList.clear();
                talukaList.addAll(district_data.getTalukaList());
                arrayadapter_taluka.notifyDataSetChanged();
                spinner_taluka_name.setAdapter(arrayadapter_taluka);

                if (is_update.equals("yes")) {
                    for (int j = 0; j < talukaList.size(); j++) {
                        String str_taluka_id = talukaList.get(j).getTaluka_id();
                        if (fld_outlet_taluka.equals(str_taluka_id)) {
                            if (spinner_taluka_name.getAdapter().getCount() > j) {
                                spinner_taluka_name.setSelection(j, false);
                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Keeps str_taluka, which the requests send, equal to the selected taluka; the placeholder
        // gives "0".
        spinner_taluka_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Model_Spinner_Taluka taluka_data = (Model_Spinner_Taluka) spinner_taluka_name.getSelectedItem();
                str_taluka = taluka_data.getTaluka_id();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // A real state id loads that state's districts from the server. Choosing the placeholder
        // sends no request and leaves the current district list as it is. A null selection
        // rebuilds the district list as the single placeholder.
        spinner_state_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Model_Spinner_State state_data = (Model_Spinner_State) spinner_state_name.getSelectedItem();
                if (state_data != null) {
                    str_state = state_data.getState_id();
                    if (state_data.getState_id() != null && !state_data.getState_id().equals("0")) {
                        get_district_taluka(str_state);
                    }
                } else {
                    districtList.clear();
                    talukaList.clear();

                    ArrayList<Model_Spinner_Taluka> districtTalukaArrayList_new = new ArrayList<>();
                    districtTalukaArrayList_new.add(new Model_Spinner_Taluka("0", "Select Taluka *"));
                    districtList.clear();
                    districtList.add(new Model_Spinner_District("0", "Select District *", districtTalukaArrayList_new));
                    spinner_dist_name.setAdapter(arrayadapter_district);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // New registrations load states at once; update mode loaded them above, and only when a
        // saved state exists.
        if (!is_update.equals("yes")) {
            if (cd.isConnectingToInternet()) {
                getState();
            } else {
                Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }

        return rootview;
    }

    /**
     * Removes the location receiver along with the fragment, so no broadcast reaches it
     * afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    /**
     * Android throws if the receiver is not registered, for example when no submit happened or an
     * error path already removed it, so the exception is caught and printed.
     */
    public void unregisterReceiver() {
        try {
            getActivity().unregisterReceiver(localBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts user_id to get_state and appends each returned state after the placeholder. An empty
     * array or a network error opens a dialog: Refresh calls getState again, but only while
     * online, and Close pops the back stack. A JSON error is only printed. The blocking dialog is
     * dismissed on both success and error.
     */
    private void getState() {

        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setTitle(R.string.app_name);
        pd.setMessage("Loading");
        pd.setCancelable(false);
        pd.show();

        StringRequest request = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url + "get_state", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                try {
                    //getting the whole json array from the response
                    JSONArray jsonArray = new JSONArray(response);
                    //now looping through all the elements of the json array
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            //getting the json object of the particular index inside the array
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Items are appended, so a response with two states gives
                            // [placeholder, state 1, state 2]. The adapter is rebuilt and attached
                            // on every pass of the loop.
                            stateList.add(new Model_Spinner_State(
                                    jsonObject.getString("fld_state_id"),
                                    jsonObject.getString("fld_name")));

                            arrayadapter_state = new ArrayAdapter<Model_Spinner_State>(getActivity(), R.layout.spinner_dropdown, stateList);
                            arrayadapter_state.setDropDownViewResource(R.layout.spinner_dropdown);
                            spinner_state_name.setAdapter(arrayadapter_state);
                        }
                        // Update mode: selecting the saved state fires the state listener, which
                        // requests that state's districts.
                        if (is_update.equals("yes")) {
                            for (int j = 0; j < stateList.size(); j++) {
                                String str_state_id = stateList.get(j).getState_id();
                                if (fld_outlet_state.equals(str_state_id)) {
                                    if (spinner_state_name.getAdapter().getCount() > j) {
                                        spinner_state_name.setSelection(j);
                                    }
                                }
                            }
                        }
                    } else {
                        DialogInterface.OnClickListener dialog_listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        if (cd.isConnectingToInternet()) {
                                            getState();
                                        }
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        getActivity().getSupportFragmentManager().popBackStack();
                                        break;
                                }
                            }
                        };
                        new AlertDialog.Builder(getActivity())
                                .setMessage("You don't have assign any area..!\nPlease try agin..!")
                                .setPositiveButton("Refresh", dialog_listener)
                                .setNegativeButton("Close", dialog_listener)
                                .setCancelable(true).setTitle("Please try again..!").show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                DialogInterface.OnClickListener dialog_listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                if (cd.isConnectingToInternet()) {
                                    getState();
                                }
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                getActivity().getSupportFragmentManager().popBackStack();
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(getActivity())
                        .setMessage("Either State , District or Taluka Not Getting Proper..!\nPlease try agin..!")
                        .setPositiveButton("Refresh", dialog_listener)
                        .setNegativeButton("Close", dialog_listener)
                        .setCancelable(true).setTitle("Please try again..!").show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> data = new HashMap<>();
                data.put("user_id", user_id);
                return data;
            }
        };


        // 25-second initial timeout with Volley's default retry count and backoff multiplier; the
        // other requests here use the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //adding our stringrequest to queue
        App.getRequestQueue(getActivity()).add(request);

    }

    /**
     * Posts user_id and state_id to get_district_taluka and passes the raw response to
     * ParseJSON_District_taluka. On a network error the dialog offers Refresh, which calls
     * getState rather than repeating this request, or Close, which pops the back stack.
     */
    private void get_district_taluka(final String str_state) {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading");
        dialog.setCancelable(false);
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url + "get_district_taluka", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                ParseJSON_District_taluka(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                DialogInterface.OnClickListener dialog_listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                if (cd.isConnectingToInternet()) {
                                    getState();
                                }
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                getActivity().getSupportFragmentManager().popBackStack();
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(getActivity())
                        .setMessage("Either State , District or Taluka Not Getting Proper..!\nPlease try agin..!")
                        .setPositiveButton("Refresh", dialog_listener)
                        .setNegativeButton("Close", dialog_listener)
                        .setCancelable(true).setTitle("Please try again..!").show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> data = new HashMap<>();
                data.put("user_id", user_id);
                data.put("state_id", str_state);
                return data;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getRequestQueue(getActivity()).add(request);
    }

    /**
     * Rebuilds districtList from a JSON array of districts, each with a "taluka" array. Every
     * district gets its own taluka list led by the taluka placeholder, and the district
     * placeholder goes first. For example, [{fld_dist_id:"5", fld_dist_name:"A",
     * taluka:[{fld_taluka_id:"9", fld_name:"B"}]}] gives [placeholder, A(5) with talukas
     * [placeholder, B(9)]].
     */
    private void ParseJSON_District_taluka(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                districtList.clear();

                ArrayList<Model_Spinner_Taluka> negative_taluka_list = new ArrayList<>();
                negative_taluka_list.add(new Model_Spinner_Taluka("0", "Select Taluka *"));
                districtList.add(new Model_Spinner_District("0", "Select District *", negative_taluka_list));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject_dist = jsonArray.getJSONObject(i);
                    JSONArray jsonArray_taluka = jsonObject_dist.getJSONArray("taluka");
                    ArrayList<Model_Spinner_Taluka> talukaArrayList = new ArrayList<>();
                    talukaArrayList.add(new Model_Spinner_Taluka("0", "Select Taluka *"));
                    for (int j = 0; j < jsonArray_taluka.length(); j++) {
                        talukaArrayList.add(new Model_Spinner_Taluka(
                                jsonArray_taluka.getJSONObject(j).getString("fld_taluka_id"),
                                jsonArray_taluka.getJSONObject(j).getString("fld_name")));
                    }
                    districtList.add(new Model_Spinner_District(
                            jsonObject_dist.getString("fld_dist_id"),
                            jsonObject_dist.getString("fld_dist_name"),
                            talukaArrayList));
                }
            } else {
                DialogInterface.OnClickListener dialog_listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                if (cd.isConnectingToInternet()) {
                                    getState();
                                }
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                getActivity().getSupportFragmentManager().popBackStack();
                                break;
                        }
                    }
                };
                new AlertDialog.Builder(getActivity())
                        .setMessage("You don't have assign any area..!\nPlease try agin..!")
                        .setPositiveButton("Refresh", dialog_listener)
                        .setNegativeButton("Close", dialog_listener)
                        .setCancelable(true)
                        .setTitle("Please try again..!").show();
            }
            arrayadapter_district.notifyDataSetChanged();
            spinner_dist_name.setAdapter(arrayadapter_district);
            // Update mode: selecting the saved district without animation fires the district
            // listener, which fills that district's talukas and selects the saved one.
            if (is_update.equals("yes")) {
                for (int j = 0; j < districtList.size(); j++) {
                    String str_district_id = districtList.get(j).getDistrict_id();
                    if (fld_outlet_district.equals(str_district_id)) {
                        if (spinner_dist_name.getAdapter().getCount() > j) {
                            spinner_dist_name.setSelection(j, false);
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a new registration to pin_location. The coordinates sent are the parameters from the
     * broadcast, but the check before sending uses the fields refreshed by getLocation. If either
     * field is 0, no request is made and a dialog asks the user to check GPS, internet and
     * permissions. On success the local store is truncated through utilities, the sent position is
     * saved for the next distance check, and the back stack is popped.
     */
    private void submit_new_outlet_details(final double lat, final double longitd) {
        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading");
        dialog.show();

        getLocation();

        if (latitude != 0 && longitude != 0) {

            StringRequest request = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url + "pin_location", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dialog.dismiss();
                    try {
                        JSONObject jobj = new JSONObject(response);
                        String status = jobj.getString("status");
                        // Only the statuses listed here produce feedback; any other status just
                        // closes the dialog.
                        if (status.equals("success")) {
                            utilities.truncateDatabase();

                            SharedPreferences preferences = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            /** store last lat long in shared preferences **/
                            editor.putFloat("lastLatitude", (float) lat);
                            editor.putFloat("lastLongitude", (float) longitd);
                            // commit writes synchronously, so lastLatitude and lastLongitude are
                            // stored before the back stack is popped; as floats they keep about
                            // seven significant digits.
                            editor.commit();

                            Toast.makeText(getActivity(), "Record Inserted Successfully.!", Toast.LENGTH_SHORT).show();

                            getActivity().getSupportFragmentManager().popBackStack();
                            // getCurrentFocus can return null when nothing holds focus, so hiding
                            // the keyboard is wrapped and any failure ignored.
                            try {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            } catch (Exception e) {
                            }
                        } else if (status.equals("already_exists_delar"))
                            Toast.makeText(getActivity(), "Dealer already exits.....!", Toast.LENGTH_SHORT).show();
                        else if (status.equals("already_exists_mobile_imei"))
                            Toast.makeText(getActivity(), "Please contact admin.....!", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    // The receiver is unregistered on failure; the next Submit registers it again.
                    unregisterReceiver();
                    Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
                }
            }) {
                // Evaluated when Volley builds the request body, so it reads the str_* fields and
                // the GPSTracker values as they stand at send time.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> data = new HashMap<>();

                    /** calculate difference between current and last record by android **/
                    Location location1 = new Location("");  //provider name is unecessary
                    Location location2 = new Location("");  //provider name is unecessary
                    location2.setLatitude(lat);             //current latitude
                    location2.setLongitude(longitd);        //current longitude
                    SharedPreferences preferences = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
                    location1.setLatitude(preferences.getFloat("lastLatitude", 0));
                    location1.setLongitude(preferences.getFloat("lastLongitude", 0));
                    // distanceTo gives the distance in metres between the previously sent position
                    // and this one. It stays 0 when no previous latitude is stored, because the
                    // default is 0. For example, going from 18.50, 73.80 to 18.51, 73.80 gives
                    // about 1,110 metres.
                    double differenceByAndroid = 0;
                    if (location1.getLatitude() != 0)
                        differenceByAndroid = location1.distanceTo(location2);

                    /** pass the location route history as a string **/
                    data.put("locationHistoryString", utilities.getLocationRouteHistory());

                    data.put("user_id", user_id);
                    data.put("outlet_name", str_outlet_name);
                    data.put("contact_person", str_contact_person);
                    data.put("gst_no", str_gst_no);
                    data.put("mobile_no", str_mobile_no);
                    data.put("mobile_no2", str_mobile_no2);
                    data.put("email_id", str_email);
                    data.put("fertilizer_licence", str_fertilizer_licence);
                    data.put("fertilizer_licence_end_date", strLicenseEndDate);
                    data.put("address", str_address);
                    data.put("state", str_state);
                    data.put("district", str_district);
                    data.put("taluka", str_taluka);
                    data.put("remark", str_remark);
                    data.put("city", "");
                    data.put("latitude", String.valueOf(lat));
                    data.put("longitude", String.valueOf(longitd));
                    // Raw network and GPS readings come from the GPSTracker that getLocation last
                    // placed on ActHome, and are sent alongside the chosen lat and longitd.
                    data.put("networkLatitude", String.valueOf(ActHome.gpsTracker.getNetworkLatitude()));
                    data.put("networkLongitude", String.valueOf(ActHome.gpsTracker.getNetworkLongitude()));
                    data.put("gpsLatitude", String.valueOf(ActHome.gpsTracker.getGPSLatitude()));
                    data.put("gpsLongitude", String.valueOf(ActHome.gpsTracker.getGPSLongitude()));
                    data.put("differenceByAndroid", String.valueOf(differenceByAndroid));
                    data.put("geoAddress", ClassGlobal.getGeoAddress(getActivity(), lat, longitd));
                    data.put("mobile_info", "");
                    data.put("mobile_imei", "");
                    data.put("strCreditLimit", strCreditLimit);

                    return data;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            App.getRequestQueue(getActivity()).add(request);
        } else {
            dialog.dismiss();
            new AlertDialog.Builder(getActivity())
                    .setTitle("Unable to get Current Location.!")
                    .setMessage("Please check your GPS connection, Internet connection or Location Permissions. \n" +
                            "Allow all permissions then restart application and Try Again..!")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }).show();
        }
    }

    /**
     * Sends the edited outlet to update_pin_location with outlet_id from the arguments. It has no
     * check on the coordinates and omits the route history, geo address and credit limit. On
     * success it pops the back stack, truncates the local store and saves the sent position.
     * Status "error" shows a toast; other statuses only close the dialog.
     */
    private void update_outlet_details(final double lat, final double longtd) {
        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading");
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url + "update_pin_location", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject jobj = new JSONObject(response);
                    String status = jobj.getString("status");
                    if (status.equals("success")) {
                        getActivity().getSupportFragmentManager().popBackStack();

                        utilities.truncateDatabase();

                        SharedPreferences preferences = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        /** store last lat long in shared preferences **/
                        editor.putFloat("lastLatitude", (float) lat);
                        editor.putFloat("lastLongitude", (float) longtd);
                        editor.commit();

                    } else if (status.equals("error")) {
                        Toast.makeText(getActivity(), "Error while updating record. Please try later", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                unregisterReceiver();
                Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> data = new HashMap<>();
                /** calculate difference between current and last record by android **/
                Location location1 = new Location("");  //provider name is unecessary
                Location location2 = new Location("");  //provider name is unecessary
                location2.setLatitude(lat);             //current latitude
                location2.setLongitude(longtd);        //current longitude
                SharedPreferences preferences = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
                location1.setLatitude(preferences.getFloat("lastLatitude", 0));
                location1.setLongitude(preferences.getFloat("lastLongitude", 0));
                double differenceByAndroid = 0;
                // The same metre distance as in the new-dealer request, measured from the last
                // position this device sent.
                if (location1.getLatitude() != 0)
                    differenceByAndroid = location1.distanceTo(location2);

                data.put("differenceByAndroid", String.valueOf(differenceByAndroid));

                data.put("outlet_id", fld_outlet_id);
                data.put("user_id", user_id);
                data.put("outlet_name", str_outlet_name);
                data.put("contact_person", str_contact_person);
                data.put("gst_no", str_gst_no);
                data.put("mobile_no", str_mobile_no);
                data.put("mobile_no2", str_mobile_no2);
                data.put("email_id", str_email);
                data.put("fertilizer_licence", str_fertilizer_licence);
                data.put("fertilizer_licence_end_date", strLicenseEndDate);
                data.put("address", str_address);
                data.put("state", str_state);
                data.put("district", str_district);
                data.put("taluka", str_taluka);
                data.put("remark", str_remark);
                data.put("city", "");
                data.put("latitude", String.valueOf(lat));
                data.put("longitude", String.valueOf(longtd));
                data.put("networkLatitude", String.valueOf(ActHome.gpsTracker.getNetworkLatitude()));
                data.put("networkLongitude", String.valueOf(ActHome.gpsTracker.getNetworkLongitude()));
                data.put("gpsLatitude", String.valueOf(ActHome.gpsTracker.getGPSLatitude()));
                data.put("gpsLongitude", String.valueOf(ActHome.gpsTracker.getGPSLongitude()));
                return data;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getRequestQueue(getActivity()).add(request);
    }

    /*********** location finding ***************/
    BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        // Receives broadcasts registered for ClassGlobal.BROADCAST_NAME between a valid Submit and
        // the request it leads to.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Cancels the pending timeout first, so the fallback in showDialog does not run
                // after this broadcast.
                if (progressRunnable != null && pdCanceller != null) {
                    pdCanceller.removeCallbacks(progressRunnable);
                }
                // Only the first broadcast after a valid Submit is used. It closes the waiting
                // dialog, reads the extras (0 when missing), routes to update_outlet_details or
                // submit_new_outlet_details by is_update, and clears the flag. Any other broadcast
                // only keeps the flag false.
                if (callSubmitFunction) {
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();

                    double latitude = intent.getDoubleExtra("latitude", 0);
                    double longitude = intent.getDoubleExtra("longitude", 0);

                    if (is_update.equals("yes")) {
                        update_outlet_details(latitude, longitude);
                    } else {
                        submit_new_outlet_details(latitude, longitude);
                    }

                    callSubmitFunction = false;
                } else {
                    callSubmitFunction = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /** location finding **/
    private void showDialog() {
        // Shows the non-cancelable waiting dialog and schedules the fallback. If the dialog is
        // still showing after locationTryTimeout seconds (30 gives 30000 ms), the runnable closes
        // it, refreshes the fields through getLocation and passes them to
        // utilities.broadcastLocation with the captured context.
        final Context mContext = getActivity();
        dialog = new ProgressDialog(mContext);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Getting your current location..!");
        dialog.setCancelable(false);
        dialog.show();

        progressRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        getLocation();
                        utilities.broadcastLocation(mContext, latitude, longitude);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // new Handler() binds to the looper of the calling thread, here the UI thread of the click
        // handler, so the runnable runs on the UI thread.
        pdCanceller = new Handler();
        // locationTryTimeout is in seconds (30 by default).
        pdCanceller.postDelayed(progressRunnable, locationTryTimeout * 1000);
    }

    /**
     * Refreshes latitude and longitude in three steps: the location held by
     * ActHome.getLocationUsingGoogleApi, a second try if either value is still 0, then the
     * currentLatitude and currentLongitude strings in preferences. When the helper or its fix is
     * missing, a new helper is created and the fields are left as they were, so a nonzero value
     * from an earlier call survives. Each call also replaces ActHome.gpsTracker, which the request
     * bodies read.
     */
    public void getLocation() {
        ActHome.gpsTracker = new GPSTracker(getActivity());

        if (ActHome.getLocationUsingGoogleApi != null &&
                ActHome.getLocationUsingGoogleApi.canGetLocation() &&
                ActHome.getLocationUsingGoogleApi.getLocation() != null) {
            latitude = ActHome.getLocationUsingGoogleApi.getLocation().getLatitude();
            longitude = ActHome.getLocationUsingGoogleApi.getLocation().getLongitude();

        } else {
            ActHome.getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(getActivity(), getActivity());
        }

        if (latitude == 0 || longitude == 0) {
            if (ActHome.getLocationUsingGoogleApi != null &&
                    ActHome.getLocationUsingGoogleApi.canGetLocation() &&
                    ActHome.getLocationUsingGoogleApi.getLocation() != null) {
                latitude = ActHome.getLocationUsingGoogleApi.getLocation().getLatitude();
                longitude = ActHome.getLocationUsingGoogleApi.getLocation().getLongitude();
            } else {
                ActHome.getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(getActivity(), getActivity());
            }
        }

        // Last fallback: a missing key gives "0" and thus 0, a blank string gives 0 without
        // parsing, and "18.52" becomes 18.52.
        if (latitude == 0 || longitude == 0) {
            SharedPreferences sp_login = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
            String currentLatitude = sp_login.getString("currentLatitude", "0");
            String currentLongitude = sp_login.getString("currentLongitude", "0");
            latitude = currentLatitude != null && currentLatitude.trim().length() > 0 ?
                    Double.parseDouble(currentLatitude) : 0;
            longitude = currentLongitude != null && currentLongitude.trim().length() > 0 ?
                    Double.parseDouble(currentLongitude) : 0;
        }
    }

    /**
     * Only dates are picked here, so the time callback does nothing.
     */
    @Override
    public void setTime(String time) {

    }

    /**
     * Shows the picked dd-MM-yyyy date and keeps the DateUtils database form in strLicenseEndDate,
     * which is what the requests send.
     */
    @Override
    public void setDate(String date) {
        etLicenseDate.setText(date);
        strLicenseEndDate = DateUtils.getDatabaseDateFormat(date);
    }

    /**
     * Calls the ClassGlobal resume hook before the framework resume; onPause likewise calls its
     * matching hook before super.
     */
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
     * The MyLocationHelper callbacks are empty; the submit flow continues only through
     * localBroadcastReceiver, with the timeout in showDialog as the fallback.
     */
    @Override
    public void onStartLoc() {

    }

    @Override
    public void onUpdateLoc(Location _location) {

    }

    @Override
    public void onFailureLoc(Exception e) {

    }
}
