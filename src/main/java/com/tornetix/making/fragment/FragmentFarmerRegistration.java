/*
 * Collects a farmer's details, fills cascading state, district and taluka spinners from the
 * server, and checks the form before any location or network work starts. A valid submit calls
 * refreshLocation, which registers localBroadcastReceiver and starts a timeout. The first
 * broadcast to arrive calls save_farmer_details, whichever of the location request or the timeout
 * runnable sends it, and callSubmitFunction limits each tap to one send. The form values are
 * copied into the str_* fields when the button is tapped and read later, when Volley builds the
 * request body. ActHome's static gpsTracker and getLocationUsingGoogleApi are shared with the
 * activity and replaced by getLocation.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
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
 * Farmer create and edit form, opened from FragmentEditFarmer. An "is_update" argument of "yes"
 * pre-fills the fields and sends to update_farmer; otherwise it sends to add_farmer. Either way,
 * submitting first waits for a location fix delivered by broadcast.
 */
public class FragmentFarmerRegistration extends Fragment implements MyLocationHelper.LocationUpdateListener {

    View rootview;
    Button btn_submit;

    /**
     * Connectivity check used before loading states and before each submit.
     */
    ClassConnectionDetector cd;

    EditText et_farmer_name, et_mobile_no, et_mobile_no2, et_email, et_address, et_city;
    EditText et_acre, et_product_used, et_contact_person, et_meeting_location;

    /**
     * Filled from the form on each submit tap and read later inside getParams, so they hold the
     * values from the most recent tap; the location ids become "0" when no spinner item is
     * selected.
     */
    String
            str_farmer_name,
            str_mobile_no,
            str_mobile_no2,
            str_email,
            str_address,
            str_city,
            str_acre,
            str_product_used,
            str_contact_person,
            str_meeting_location,
            str_state = "",
            str_district = "",
            str_taluka = "";

    // Carried through from the arguments unchanged; "" when adding a farmer.
    String
            fld_crop_id = "",
            fld_product_id = "",
            fld_irrigation_id = "",
            fld_category_id = "";

    /**
     * The farmer id is sent as farmer_id only in update mode; the state, district and taluka ids
     * are compared with list entries to reselect the saved values.
     */
    String fld_farmer_id;
    String fld_farmer_state;
    String fld_farmer_district;
    String fld_farmer_taluka;

    /**
     * Only the exact string "yes" switches to update behaviour; the default "" and any other value
     * mean add.
     */
    String is_update = "";
    /**
     * Read from the "Tornetix" preferences, "" when absent, and sent with every request from this
     * screen.
     */
    String user_id;

    Spinner spinner_dist_name;
    Spinner spinner_taluka_name;
    Spinner spinner_state_name;
    private ArrayAdapter<Model_Spinner_District> arrayadapter_district;
    private ArrayAdapter<Model_Spinner_Taluka> arrayadapter_taluka;
    private ArrayAdapter<Model_Spinner_State> arrayadapter_state;

    /**
     * These lists are the live backing data of the three adapters, so they are changed in place
     * and then followed by notifyDataSetChanged; in every build, index 0 holds a placeholder whose
     * id is "0".
     */
    private ArrayList<Model_Spinner_District> districtList = new ArrayList<>();
    private ArrayList<Model_Spinner_Taluka> talukaList = new ArrayList<>();
    private ArrayList<Model_Spinner_State> stateList = new ArrayList<>();

    /**
     * Shared by showDialog, which shows the location wait, and save_farmer_details, which shows
     * the upload wait; the receiver dismisses the first before the second replaces it.
     */
    ProgressDialog dialog;
    Utilities utilities;

    /**
     * Seconds to wait for a location broadcast before the timeout runnable sends one itself.
     */
    int locationTryTimeout;

    /**
     * Filled by getLocation and broadcast by the timeout runnable; the receiver reads its own
     * local values from the intent instead.
     */
    double
            latitude = 0,
            longitude = 0;

    /**
     * Set by refreshLocation and cleared by the receiver, so only the first broadcast after a tap
     * leads to a save.
     */
    private boolean callSubmitFunction = false;

    /**
     * Timeout pair created in showDialog; the receiver removes the runnable when a real broadcast
     * arrives first.
     */
    private Handler pdCanceller;
    private Runnable progressRunnable;

    /**
     * This fragment's listener callbacks are empty, so submission is driven only by
     * localBroadcastReceiver and the timeout.
     */
    private MyLocationHelper locationHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_farmer_registration, container, false);

        // The static activity header is hidden so that only this layout's header shows.
        ActHome.llHeader.setVisibility(View.GONE);

        ImageView ivFragmentHeader = rootview.findViewById(R.id.ivFragmentHeader);
        TextView tvHeaderText = rootview.findViewById(R.id.tvHeaderText);
        tvHeaderText.setText("FARMER REGISTRATION");

        // Created with this fragment as the listener; refreshLocation calls requestLocationUpdate
        // on it.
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

        cd = new ClassConnectionDetector(getActivity());

        SharedPreferences sp_login = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        user_id = sp_login.getString("user_id", "");
        // Defaults to 30 seconds when no value is stored.
        locationTryTimeout = sp_login.getInt("locationTryTimeout", 30);
        utilities = new Utilities(getActivity());

        // Called before any submit so that ActHome.gpsTracker exists and the coordinate fields
        // hold a best-known fix.
        getLocation();

        et_farmer_name = rootview.findViewById(R.id.et_farmer_name);
        et_mobile_no = rootview.findViewById(R.id.et_mobile_no);
        et_mobile_no2 = rootview.findViewById(R.id.et_mobile_no2);
        et_email = rootview.findViewById(R.id.et_email);
        et_address = rootview.findViewById(R.id.et_address);
        et_city = rootview.findViewById(R.id.et_city);
        et_acre = rootview.findViewById(R.id.et_acre);
        et_product_used = rootview.findViewById(R.id.et_product_used);
        et_contact_person = rootview.findViewById(R.id.et_contact_person);
        et_meeting_location = rootview.findViewById(R.id.et_meeting_location);

        spinner_dist_name = rootview.findViewById(R.id.spinner_dist_name);
        spinner_taluka_name = rootview.findViewById(R.id.spinner_taluka_name);
        spinner_state_name = rootview.findViewById(R.id.spinner_state_name);

        // The placeholder district carries a one-entry taluka list, so choosing it resets the
        // taluka spinner to its placeholder only.
        ArrayList<Model_Spinner_Taluka> districtTalukaArrayList_new = new ArrayList<>();
        districtTalukaArrayList_new.add(new Model_Spinner_Taluka("0", "Select Taluka *"));

        // The lists are instance fields, so clearing them keeps a placeholder from being added
        // twice when the view is created again for the same fragment.
        districtList.clear();
        districtList.add(new Model_Spinner_District("0", "Select District *", districtTalukaArrayList_new));

        stateList.clear();
        stateList.add(new Model_Spinner_State("0", "Select State *"));

        // Each adapter wraps its list directly, which is why later code edits the lists and not
        // the adapters.
        arrayadapter_state = new ArrayAdapter<Model_Spinner_State>(getActivity(), R.layout.spinner_dropdown, stateList);
        arrayadapter_state.setDropDownViewResource(R.layout.spinner_dropdown);
        arrayadapter_district = new ArrayAdapter<Model_Spinner_District>(getActivity(), R.layout.spinner_dropdown, districtList);
        arrayadapter_district.setDropDownViewResource(R.layout.spinner_dropdown);
        arrayadapter_taluka = new ArrayAdapter<Model_Spinner_Taluka>(getActivity(), R.layout.spinner_dropdown, talukaList);
        arrayadapter_taluka.setDropDownViewResource(R.layout.spinner_dropdown);

        spinner_state_name.setAdapter(arrayadapter_state);
        spinner_dist_name.setAdapter(arrayadapter_district);
        spinner_taluka_name.setAdapter(arrayadapter_taluka);

        // Without arguments all fields stay empty and is_update stays "", so the form adds a new
        // farmer; the four carried ids default to "" when missing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fld_farmer_id = bundle.getString("fld_farmer_id");
            fld_farmer_state = bundle.getString("fld_farmer_state");
            fld_farmer_district = bundle.getString("fld_farmer_district");
            fld_farmer_taluka = bundle.getString("fld_farmer_taluka");
            fld_crop_id = bundle.getString("fld_crop_id", "");
            fld_product_id = bundle.getString("fld_product_id", "");
            fld_irrigation_id = bundle.getString("fld_irrigation_id", "");
            fld_category_id = bundle.getString("fld_category_id", "");
            is_update = bundle.getString("is_update", "");

            et_farmer_name.setText(bundle.getString("fld_farmer_name"));
            et_mobile_no.setText(bundle.getString("fld_farmer_mobile"));
            et_mobile_no2.setText(bundle.getString("fld_farmer_mobile2"));
            et_email.setText(bundle.getString("fld_farmer_email"));
            et_address.setText(bundle.getString("fld_farmer_address"));
            et_city.setText(bundle.getString("fld_farmer_city"));
            et_acre.setText(bundle.getString("fld_acre"));
            et_product_used.setText(bundle.getString("fld_product_used"));
            et_contact_person.setText(bundle.getString("fld_contact_person_name"));
            et_meeting_location.setText(bundle.getString("fld_meeting_location"));
        }

        btn_submit = rootview.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty in the checks below.
                str_farmer_name = et_farmer_name.getText().toString().trim();
                str_mobile_no = et_mobile_no.getText().toString().trim();
                str_mobile_no2 = et_mobile_no2.getText().toString().trim();
                str_email = et_email.getText().toString().trim();
                str_address = et_address.getText().toString().trim();
                str_city = et_city.getText().toString().trim();
                str_acre = et_acre.getText().toString().trim();
                str_product_used = et_product_used.getText().toString().trim();
                str_contact_person = et_contact_person.getText().toString().trim();
                str_meeting_location = et_meeting_location.getText().toString().trim();

                // "0" is the default, so an empty spinner fails validation the same way as a
                // selected placeholder.
                str_state = "0";
                Model_Spinner_State state_Data = (Model_Spinner_State) spinner_state_name.getSelectedItem();
                if (state_Data != null) {
                    str_state = state_Data.getState_id();
                }
                str_district = "0";
                Model_Spinner_District districtData = (Model_Spinner_District) spinner_dist_name.getSelectedItem();
                if (districtData != null) {
                    str_district = districtData.getDistrict_id();
                }
                str_taluka = "0";
                Model_Spinner_Taluka talukaData = (Model_Spinner_Taluka) spinner_taluka_name.getSelectedItem();
                if (talukaData != null) {
                    str_taluka = talukaData.getTaluka_id();
                }

                // Checks run in field order, and only the first failure is shown.
                if (str_farmer_name.length() == 0) {
                    et_farmer_name.requestFocus();
                    Toast.makeText(getActivity(), "Please Enter Farmer Name", Toast.LENGTH_SHORT).show();
                } else if (str_mobile_no.length() < 10) {
                    et_mobile_no.requestFocus();
                    Toast.makeText(getActivity(), "Please Enter Valid Mobile No.", Toast.LENGTH_SHORT).show();
                } else if (str_address.length() == 0) {
                    et_address.requestFocus();
                    Toast.makeText(getActivity(), "Please Enter Address", Toast.LENGTH_SHORT).show();
                } else if (str_state.equals("0")) {
                    Toast.makeText(getActivity(), "Please Select State", Toast.LENGTH_SHORT).show();
                } else if (str_district.equals("0")) {
                    Toast.makeText(getActivity(), "Please Select District", Toast.LENGTH_SHORT).show();
                } else if (str_taluka.equals("0")) {
                    Toast.makeText(getActivity(), "Please Select Taluka", Toast.LENGTH_SHORT).show();
                } else {
                    // Passing validation does not send anything here; refreshLocation starts the
                    // location wait, and the save happens in the receiver.
                    if (cd.isConnectingToInternet()) {
                        refreshLocation();
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        spinner_state_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A real state id triggers a district request; in update mode this is how the
                // saved state chosen in getState loads its districts.
                Model_Spinner_State state_data = (Model_Spinner_State) spinner_state_name.getSelectedItem();
                // The placeholder id "0" fetches nothing, so the previous district list stays.
                if (state_data != null && state_data.getState_id() != null && !state_data.getState_id().equals("0")) {
                    get_district_taluka(state_data.getState_id());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_dist_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The district's own taluka list, which starts with a placeholder, replaces
                // talukaList; setting the adapter again puts the taluka spinner back on its first
                // entry.
                Model_Spinner_District district_data = (Model_Spinner_District) spinner_dist_name.getSelectedItem();
                talukaList.clear();
                // District entries come from onCreateView or ParseJSON_District_taluka, which
                // always attach a taluka list, so getTalukaList is not null here.
                talukaList.addAll(district_data.getTalukaList());
                arrayadapter_taluka.notifyDataSetChanged();
                spinner_taluka_name.setAdapter(arrayadapter_taluka);

                if (is_update.equals("yes")) {
                    // Without a break, the last matching index wins; for example, a saved taluka
                    // "12" stored at index 3 selects position 3, and setSelection(j, false) does
                    // not animate.
                    for (int j = 0; j < talukaList.size(); j++) {
                        if (talukaList.get(j).getTaluka_id().equals(fld_farmer_taluka)) {
                            spinner_taluka_name.setSelection(j, false);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // In update mode the state list response reselects the saved state, which loads its
        // districts, which reselects the saved district and then the saved taluka.
        if (cd.isConnectingToInternet()) {
            // Without a connection no states load, so the spinners keep their placeholders and
            // validation stops at "Please Select State".
            getState();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        return rootview;
    }

    /**
     * The receiver is registered and the timeout dialog started before the location request. The
     * flag is set last, in the same main-thread call, so the broadcast that follows sees it.
     */
    private void refreshLocation() {
        try {
            // A registration failure is only printed, so the wait dialog and the location request
            // still go ahead.
            ContextCompat.registerReceiver(getActivity(), localBroadcastReceiver,
                    new IntentFilter(ClassGlobal.BROADCAST_NAME), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        showDialog();

        // These static GetLocationUsingGoogleApi values are reset before each new location
        // request.
        GetLocationUsingGoogleApi.locationCallCount = 0;
        GetLocationUsingGoogleApi.locationRequestCount = 0;
        GetLocationUsingGoogleApi.checkLocationForCount = true;

        // The reply is not taken from this call; it arrives as a broadcast, or the timeout
        // broadcasts the best-known fix.
        locationHelper.requestLocationUpdate();

        callSubmitFunction = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, for
        // example when submit was never tapped, and unregisterReceiver catches it.
        unregisterReceiver();
    }

    public void unregisterReceiver() {
        try {
            // Also called from both save callbacks, so by onDestroy the receiver may already be
            // gone; the exception is printed and ignored.
            getActivity().unregisterReceiver(localBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getState() {
        // Not cancelable, and dismissed in both the success and error listeners, so the form is
        // blocked until the request ends.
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
                    // A top-level array is expected, each element having fld_state_id and
                    // fld_name; entries are added after the placeholder that onCreateView placed
                    // at index 0.
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            stateList.add(new Model_Spinner_State(
                                    jsonObject.getString("fld_state_id"),
                                    jsonObject.getString("fld_name")));
                        }
                        arrayadapter_state.notifyDataSetChanged();
                        // Selecting the saved state fires onItemSelected, which requests that
                        // state's districts.
                        if (is_update.equals("yes")) {
                            for (int j = 0; j < stateList.size(); j++) {
                                if (stateList.get(j).getState_id().equals(fld_farmer_state)) {
                                    spinner_state_name.setSelection(j);
                                }
                            }
                        }
                    } else {
                        // An empty array leaves only the placeholder, so submitting stays blocked
                        // at the state check.
                        Toast.makeText(getActivity(), "You don't have assign any area..!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The request body carries only the user id; the server decides which states to
                // return.
                Map<String, String> data = new HashMap<>();
                data.put("user_id", user_id);
                return data;
            }
        };
        // 25-second socket timeout with Volley's default retry count and backoff multiplier; the
        // other requests in this class use the same policy.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getRequestQueue(getActivity()).add(request);
    }

    /**
     * The parameter shadows the str_state field, so loading districts never changes the value that
     * submit sends.
     */
    private void get_district_taluka(final String str_state) {
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setTitle(R.string.app_name);
        pd.setMessage("Loading");
        pd.setCancelable(false);
        pd.show();

        StringRequest request = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url + "get_district_taluka", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                // Parsing runs in the response listener, after the loading dialog is dismissed.
                ParseJSON_District_taluka(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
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
     * Expects an array of districts with fld_dist_id, fld_dist_name and a taluka array of
     * fld_taluka_id and fld_name; for example, one district "5" with taluka "9" yields
     * [placeholder, 5] and, for district 5, [placeholder, 9].
     */
    private void ParseJSON_District_taluka(String json) {
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                // Rebuilt with the placeholder first; an empty response keeps the old list.
                districtList.clear();

                // The placeholder district gets its own one-entry taluka list, so choosing it
                // resets the taluka spinner to its placeholder.
                ArrayList<Model_Spinner_Taluka> negative_taluka_list = new ArrayList<>();
                negative_taluka_list.add(new Model_Spinner_Taluka("0", "Select Taluka *"));
                districtList.add(new Model_Spinner_District("0", "Select District *", negative_taluka_list));

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject_dist = jsonArray.getJSONObject(i);
                    JSONArray jsonArray_taluka = jsonObject_dist.getJSONArray("taluka");
                    ArrayList<Model_Spinner_Taluka> talukaArrayList = new ArrayList<>();
                    // Each district's talukas also start with a placeholder, so the taluka check
                    // fails until a real taluka is picked.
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
                Toast.makeText(getActivity(), "You don't have assign any area..!", Toast.LENGTH_SHORT).show();
            }
            // These run for empty responses too; a missing key throws and is caught below, leaving
            // a partly rebuilt list without this refresh.
            arrayadapter_district.notifyDataSetChanged();
            // Setting the adapter again puts the district spinner back on its first entry, the
            // placeholder, unless update mode reselects the saved district.
            spinner_dist_name.setAdapter(arrayadapter_district);
            if (is_update.equals("yes")) {
                for (int j = 0; j < districtList.size(); j++) {
                    if (districtList.get(j).getDistrict_id().equals(fld_farmer_district)) {
                        // Selecting with animate false still fires the district listener, which
                        // loads that district's talukas and reselects the saved taluka.
                        spinner_dist_name.setSelection(j, false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the form to add_farmer, or to update_farmer in update mode. A zero in either
     * coordinate shows the alert and sends nothing.
     */
    private void save_farmer_details(final double lat, final double longitd) {
        // The location wait dialog was already dismissed by the receiver, so this field now points
        // to the upload dialog.
        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading");
        dialog.setCancelable(false);
        dialog.show();

        // Both coordinates must be non-zero; a broadcast with no extras gives 0 through the
        // defaults and takes the alert branch.
        if (lat != 0 && longitd != 0) {
            // The same request and body builder serve both endpoints; only the URL and the id and
            // location fields differ.
            String url = is_update.equals("yes") ? "update_farmer" : "add_farmer";
            StringRequest request = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url + url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dialog.dismiss();
                    // Unregistered on any reply so that the next submit starts from a fresh
                    // registration in refreshLocation.
                    unregisterReceiver();
                    try {
                        JSONObject jobj = new JSONObject(response);
                        String status = jobj.getString("status");
                        if (status.equals("success")) {
                            // Runs only when status is "success"; a status other than "success" or
                            // "error" shows nothing and leaves the form open.
                            utilities.truncateDatabase();

                            SharedPreferences preferences = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            /** store last lat long in shared preferences **/
                            editor.putFloat("lastLatitude", (float) lat);
                            editor.putFloat("lastLongitude", (float) longitd);
                            editor.commit();

                            if (is_update.equals("yes")) {
                                Toast.makeText(getActivity(), "Record Updated Successfully.!", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "Record Inserted Successfully.!", Toast.LENGTH_SHORT).show();
                            }

                            // Leaving the screen returns to the fragment that opened it.
                            getActivity().getSupportFragmentManager().popBackStack();
                            try {
                                // getCurrentFocus can be null after the pop, and the empty catch
                                // absorbs the resulting exception.
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                            } catch (Exception e) {
                            }
                        } else if (status.equals("error")) {
                            // On "error" the form stays filled, and a new tap must wait for a new
                            // location broadcast.
                            Toast.makeText(getActivity(), "Error while saving record. Please try later", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The dialog is dismissed and the receiver unregistered on network failure as
                    // well as on success.
                    dialog.dismiss();
                    unregisterReceiver();
                    Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> data = new HashMap<>();

                    /** calculate difference between current and last record by android **/
                    Location location1 = new Location("");
                    Location location2 = new Location("");
                    location2.setLatitude(lat);
                    location2.setLongitude(longitd);
                    SharedPreferences preferences = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
                    location1.setLatitude(preferences.getFloat("lastLatitude", 0));
                    location1.setLongitude(preferences.getFloat("lastLongitude", 0));
                    double differenceByAndroid = 0;
                    // Only the stored latitude is tested; a stored longitude of 0 alone does not
                    // skip the distance.
                    if (location1.getLatitude() != 0)
                        differenceByAndroid = location1.distanceTo(location2);

                    // The update body has no route history and no geo address, like
                    // update_pin_location.
                    if (is_update.equals("yes")) {
                        data.put("farmer_id", fld_farmer_id);
                    } else {
                        data.put("locationHistoryString", utilities.getLocationRouteHistory());
                        data.put("geoAddress", ClassGlobal.getGeoAddress(getActivity(), lat, longitd));
                    }

                    data.put("user_id", user_id);
                    // These fields hold the values captured on the submit tap, not the current
                    // contents of the form.
                    data.put("farmer_name", str_farmer_name);
                    data.put("mobile_no", str_mobile_no);
                    data.put("mobile_no2", str_mobile_no2);
                    data.put("email_id", str_email);
                    data.put("address", str_address);
                    data.put("city", str_city);
                    data.put("state", str_state);
                    data.put("district", str_district);
                    data.put("taluka", str_taluka);
                    data.put("crop_id", fld_crop_id);
                    data.put("acre", str_acre);
                    data.put("product_id", fld_product_id);
                    data.put("product_used", str_product_used);
                    data.put("irrigation_id", fld_irrigation_id);
                    data.put("category_id", fld_category_id);
                    data.put("contact_person_name", str_contact_person);
                    data.put("meeting_location", str_meeting_location);
                    // Sent as Java's decimal form of the double, for example "18.5204".
                    data.put("latitude", String.valueOf(lat));
                    data.put("longitude", String.valueOf(longitd));
                    // Read from the GPSTracker that the latest getLocation call placed in ActHome.
                    data.put("networkLatitude", String.valueOf(ActHome.gpsTracker.getNetworkLatitude()));
                    data.put("networkLongitude", String.valueOf(ActHome.gpsTracker.getNetworkLongitude()));
                    data.put("gpsLatitude", String.valueOf(ActHome.gpsTracker.getGPSLatitude()));
                    data.put("gpsLongitude", String.valueOf(ActHome.gpsTracker.getGPSLongitude()));
                    data.put("differenceByAndroid", String.valueOf(differenceByAndroid));

                    return data;
                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            App.getRequestQueue(getActivity()).add(request);
        } else {
            // The receiver is not unregistered in this branch, so it stays registered until
            // onDestroy or the next save reply.
            dialog.dismiss();
            new AlertDialog.Builder(getActivity())
                    .setTitle("Unable to get Current Location.!")
                    .setMessage("Please check your GPS connection, Internet connection or Location Permissions. \n" +
                            "Allow all permissions then restart application and Try Again..!")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        // The empty handler only closes the alert; the user must tap submit again
                        // to retry.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    }).show();
        }
    }

    /*********** location finding ***************/
    BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Any broadcast cancels the pending timeout, so the runnable does not send a
                // second fix for the same tap.
                if (progressRunnable != null && pdCanceller != null) {
                    pdCanceller.removeCallbacks(progressRunnable);
                }
                // One send per submit tap; a later or duplicate broadcast sends nothing.
                if (callSubmitFunction) {
                    // Dismisses the location wait before save_farmer_details shows its own dialog.
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();

                    // Missing extras default to 0, which save_farmer_details rejects with the
                    // location alert.
                    double latitude = intent.getDoubleExtra("latitude", 0);
                    double longitude = intent.getDoubleExtra("longitude", 0);

                    save_farmer_details(latitude, longitude);

                    // save_farmer_details only enqueues the request, so the flag is cleared at
                    // once and a second broadcast arriving before the reply cannot send again.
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
        // The context is captured now so that the delayed runnable broadcasts with the same
        // activity.
        final Context mContext = getActivity();
        dialog = new ProgressDialog(mContext);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Getting your current location..!");
        dialog.setCancelable(false);
        dialog.show();

        // Fallback for when no broadcast arrives in time: it re-reads the best known coordinates
        // and broadcasts them itself, so the receiver still runs once.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The dialog still showing means no broadcast has been handled yet, because
                    // the receiver dismisses it first.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        // The coordinates are refreshed just before broadcasting, so a fix that
                        // arrived during the wait is used; if none is found, 0 values lead to the
                        // alert.
                        getLocation();
                        utilities.broadcastLocation(mContext, latitude, longitude);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Created on the main thread during the tap, so the runnable runs on the main thread as
        // well.
        pdCanceller = new Handler();
        // locationTryTimeout is in seconds (30 by default).
        pdCanceller.postDelayed(progressRunnable, locationTryTimeout * 1000);
    }

    /**
     * Tries up to three sources in order: the shared Google API location, a second read of that
     * same source, and finally the stored currentLatitude and currentLongitude strings. A later
     * source is consulted only while either coordinate is still 0, and values from an earlier call
     * stay in the fields when every source fails.
     */
    public void getLocation() {
        // The request bodies read the network and GPS coordinates from this shared instance.
        ActHome.gpsTracker = new GPSTracker(getActivity());

        // If the shared instance is missing or has no location, a new one replaces it in ActHome,
        // which the activity and later calls then use.
        if (ActHome.getLocationUsingGoogleApi != null &&
                ActHome.getLocationUsingGoogleApi.canGetLocation() &&
                ActHome.getLocationUsingGoogleApi.getLocation() != null) {
            latitude = ActHome.getLocationUsingGoogleApi.getLocation().getLatitude();
            longitude = ActHome.getLocationUsingGoogleApi.getLocation().getLongitude();
        } else {
            ActHome.getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(getActivity(), getActivity());
        }

        // The second read can succeed when the first branch has just created a new instance.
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

        // Blank stored strings give 0, as does the "0" default when the keys are missing.
        if (latitude == 0 || longitude == 0) {
            SharedPreferences sp_login = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
            String currentLatitude = sp_login.getString("currentLatitude", "0");
            String currentLongitude = sp_login.getString("currentLongitude", "0");
            latitude = currentLatitude.trim().length() > 0 ? Double.parseDouble(currentLatitude) : 0;
            longitude = currentLongitude.trim().length() > 0 ? Double.parseDouble(currentLongitude) : 0;
        }
    }

    @Override
    public void onResume() {
        // The ClassGlobal hook runs before super.onResume(), and the pause hook below runs before
        // super.onPause().
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }

    /**
     * The three listener callbacks do nothing, so location results reach this screen only through
     * localBroadcastReceiver.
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
