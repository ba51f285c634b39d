/*
 * Shows the remark history for one outlet and lets the user submit a new remark tagged with the
 * device location. On creation it reads user_id and locationTryTimeout from the "Tornetix"
 * preferences, takes outlet_id and reference coordinates from the fragment arguments, and posts
 * remark_list to fill the RecyclerView through the inner adapter. Submitting registers
 * localBroadcastReceiver, shows a progress dialog and asks MyLocationHelper for a location update;
 * the receiver then calls submit_remark, which posts add_remark with the remark, the coordinates
 * and distance data. The dialog field and the callSubmitFunction flag are shared across these
 * steps, and onResume returns to ActHome when the user has moved more than 300 m from the
 * reference coordinates.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.utils.App;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.GPSTracker;
import com.tornetix.utils.GetLocationUsingGoogleApi;
import com.tornetix.utils.MyLocationHelper;
import com.tornetix.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAddRemarkDealer extends Fragment implements MyLocationHelper.LocationUpdateListener {
    /**
     * Rows parsed from remark_list, each a map keyed by the server field names; the adapter is
     * built on this same list object.
     */
    ArrayList<HashMap<String, Object>> MyArrList_Remark;
    LinearLayout ll_back, ll_menu, ll_logo;
    RecyclerView rv_remark;
    /**
     * str_remark holds the trimmed text captured on the submit tap and is read later when
     * add_remark's parameters are built.
     */
    private String status, user_id, outlet_id, str_remark;
    private FrameLayout xml_add_remark;
    private View rootview;
    private EditText et_remark, et_date;
    private Button btn_submit;

    Utilities utilities;
    /**
     * Reference coordinates taken from the "latitude" and "longitude" arguments (0.0 when the key
     * is absent); onResume measures the current position against them.
     */
    Double OldLatittude,OldLongittude;

    /**
     * Best known position, written only by getLocation; values persist between calls, so a later
     * call keeps an earlier non-zero fix unless a new one replaces it.
     */
    double latitude, longitude;

    /**
     * One field reused by the list load, the location wait and the submit, so each step dismisses
     * whatever dialog the previous step left in it.
     */
    private ProgressDialog dialog;

    ClassConnectionDetector cd;
    ImageView ivFragmentHeader;
    TextView tvHeaderText;
    private DrawerLayout drawer;
    GPSTracker gps;

    private Runnable progressRunnable;
    private Handler pdCanceller;

    /**
     * Seconds to wait for a fresh fix before showDialog's fallback runs; defaults to 30 when the
     * preference is missing.
     */
    int locationTryTimeout;

    private MyLocationHelper locationHelper;

    /**
     * Set by refreshLocation and cleared by the receiver, so only the first location broadcast
     * after a tap leads to a submission and later ones are ignored.
     */
    private boolean callSubmitFunction = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_add_remark, container, false);

        utilities = new Utilities(getActivity());
        locationHelper = new MyLocationHelper(requireActivity(), this);

        ivFragmentHeader = (ImageView) rootview.findViewById(R.id.ivFragmentHeader);
        tvHeaderText = (TextView) rootview.findViewById(R.id.tvHeaderText);
        tvHeaderText.setText("DEALER REMARK");

        // The drawer is looked up in this fragment's layout first; when it is absent the header
        // icon toggles the static ActHome.drawer instead.
        drawer = (DrawerLayout) rootview.findViewById(R.id.drawer_layout);
        if (drawer != null) {
            ivFragmentHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawer.isDrawerOpen(Gravity.LEFT)) {
                        drawer.closeDrawer(Gravity.LEFT);
                    } else {
                        drawer.openDrawer(Gravity.LEFT);
                    }
                }
            });
        } else {
            ivFragmentHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                        ActHome.drawer.closeDrawer(Gravity.LEFT);
                    } else {
                        ActHome.drawer.openDrawer(Gravity.LEFT);
                    }
                }
            });
        }

        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("Tornetix",
                Context.MODE_PRIVATE);
        user_id = sharedpreferences.getString("user_id", "");
        locationTryTimeout = sharedpreferences.getInt("locationTryTimeout", 30);

        cd = new ClassConnectionDetector(getActivity());

        // Without arguments, outlet_id and the reference coordinates keep their initial values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            outlet_id = bundle.getString("outlet_id");
            OldLatittude = bundle.getDouble("latitude",0.0);
            OldLongittude = bundle.getDouble("longitude",0.0);
        }

        // Primes the latitude and longitude fields early so onResume, which runs after this, has a
        // position to compare.
        getLocation();

        xml_add_remark = (FrameLayout) rootview.findViewById(R.id.xml_add_remark);
        rv_remark = (RecyclerView) rootview.findViewById(R.id.rv_remark);
        et_remark = (EditText) rootview.findViewById(R.id.et_remark);

        et_date = (EditText) rootview.findViewById(R.id.et_date);

        MyArrList_Remark = new ArrayList<>();

        // Today's date shown as dd-MMM-yyyy and locked, so the user cannot edit it; the date is
        // not sent with the remark.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(c.getTime());
        et_date.setText(formattedDate);
        et_date.setEnabled(false);

        btn_submit = (Button) rootview.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A remark that is only whitespace trims to length 0 and is rejected before any
                // location or network work starts.
                str_remark = et_remark.getText().toString().trim();
                if (str_remark.length() < 1) {
                    Toast.makeText(getActivity(), "Please Enter Remark..!", Toast.LENGTH_LONG).show();
                } else {
                    if (cd.isConnectingToInternet()) {
                        refreshLocation();
                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // The history loads once per view creation; with no connection only a toast appears,
        // posted 200 ms later on a Handler.
        if (cd.isConnectingToInternet()) {
            get_remark_list();
        } else {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_LONG).show();
                }
            }, 200);
        }

        return rootview;
    }


    /**
     * Starts the location step of a submission: the receiver is registered before the update is
     * requested, so the resulting broadcast has a listener when it arrives.
     */
    private void refreshLocation() {
        try {
            // Registration failures are caught and only logged, so the dialog and location request
            // still proceed.
            ContextCompat.registerReceiver(getActivity(), localBroadcastReceiver,
                    new IntentFilter(ClassGlobal.BROADCAST_NAME), ContextCompat.RECEIVER_NOT_EXPORTED);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Shows the "Getting your current location" dialog and arms the timeout fallback.
        showDialog();

        // These static counters live on GetLocationUsingGoogleApi and are reset before every new
        // request.
        GetLocationUsingGoogleApi.locationCallCount = 0;
        GetLocationUsingGoogleApi.locationRequestCount = 0;
        GetLocationUsingGoogleApi.checkLocationForCount = true;

        locationHelper.requestLocationUpdate();

        // The remark is submitted from localBroadcastReceiver once a location arrives
        callSubmitFunction = true;
    }

    /**
     * Posts outlet_id to Base_Url + "remark_list" with a 25-second timeout, blocking the screen
     * with a non-cancelable dialog that both the success and error listeners dismiss.
     */
    private void get_remark_list() {
        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading.. !");
        dialog.setCancelable(false);
        dialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                ClassGlobal.Base_Url + "remark_list",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        try {
                            // Parse_Remark_ist handles its own JSON errors with a toast; this
                            // catch covers anything else it throws.
                            Parse_Remark_ist(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!",
                                Toast.LENGTH_SHORT).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("outlet_id", outlet_id);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy
                (25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        RequestQueue request = App.getRequestQueue(getActivity());
        request.add(stringRequest);

    }

    /**
     * Appends one map per element of "data" when status is "success" and the array is non-empty,
     * then attaches a fresh adapter; "no_records" or an empty array shows a toast, and any other
     * status shows nothing.
     */
    private void Parse_Remark_ist(String json) {
        try {
            JSONObject jObj = new JSONObject(json);
            status = jObj.getString("status");
            if (status.equals("success")) {

                JSONArray jSubArray = jObj.getJSONArray("data");
                if (jSubArray.length() > 0) {

                    for (int i = 0; i < jSubArray.length(); i++) {
                        JSONObject jResult = jSubArray.getJSONObject(i);
                        HashMap<String, Object> hmap = new HashMap<String, Object>();

                        // Every field is read with getString, so a missing key throws and falls
                        // into the catch below, which shows the server-error toast.
                        hmap.put("fld_adm_name", jResult.getString("fld_adm_name"));
                        hmap.put("fld_outlet_name", jResult.getString("fld_outlet_name"));
                        hmap.put("fld_date", jResult.getString("fld_date"));
                        hmap.put("fld_time", jResult.getString("fld_time"));
                        hmap.put("fld_remark", jResult.getString("fld_remark"));

                        MyArrList_Remark.add(hmap);
                    }

                    Remark_List_Adapter customAdapter = new Remark_List_Adapter(MyArrList_Remark);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    rv_remark.setLayoutManager(layoutManager);
                    rv_remark.setItemAnimator(new DefaultItemAnimator());

                    rv_remark.setAdapter(customAdapter);

                    customAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), "No records found..!", Toast.LENGTH_SHORT).show();
                }

            } else if (status.equals("no_records")) {
                Toast.makeText(getActivity(), "No record found..!", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unregisters the location receiver in case a submission was still waiting when the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver();
    }

    /**
     * Receives the location broadcast for ClassGlobal.BROADCAST_NAME and reads the "latitude" and
     * "longitude" extras, defaulting each to 0.0.
     */
    BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                // Cancels the pending timeout fallback so it cannot run after a location has
                // arrived.
                if(progressRunnable != null && pdCanceller != null)
                    pdCanceller.removeCallbacks(progressRunnable);

                if (callSubmitFunction) {
                    // Closes the location-wait dialog; submit_remark then opens its own dialog.
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    double latitude = intent.getDoubleExtra("latitude", 0.0);
                    double longitude = intent.getDoubleExtra("longitude", 0.0);
                    submit_remark(latitude, longitude);
                    callSubmitFunction = false;
                } else {
                    callSubmitFunction = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Wrapped in try because unregistering a receiver that is not registered throws
     * IllegalArgumentException, which happens when onDestroy runs with no submission pending or
     * after a submit listener already unregistered it.
     */
    public void unregisterReceiver() {
        try {
            getActivity().unregisterReceiver(localBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//====================== Submit Remark ==============================

    private void submit_remark(final double lat, final double longitd) {

        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading..!");
        dialog.setCancelable(false);
        dialog.show();

        // Refreshes the latitude and longitude fields only; the request below uses the lat and
        // longitd arguments.
        getLocation();

        // A coordinate of exactly 0 on either axis counts as no fix: for example lat 0.0 with any
        // longitude skips the request and shows the location alert instead.
        if (lat != 0 && longitd != 0) {

            StringRequest stringRequest = new StringRequest(Request.Method.POST,
                    ClassGlobal.Base_Url + "add_remark",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Both listeners dismiss the dialog and unregister the receiver, so
                            // one request ends one submission cycle.
                            dialog.dismiss();
                            unregisterReceiver();
                            try {

                                JSONObject jObj = new JSONObject(response);
                                String status = jObj.getString("status");
                                if (status.equals("success")) {
                                    // On success the coordinates are saved as floats, which keeps
                                    // about seven significant digits; the next submission measures
                                    // its distance from this saved point.
                                    utilities.truncateDatabase();
                                    SharedPreferences sharedpreferences = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putFloat("lastLatitude", (float) lat);
                                    editor.putFloat("lastLongitude", (float) longitd);
                                    editor.commit();

                                    Toast.makeText(getActivity(), "Record Submitted Successfully.!", Toast.LENGTH_SHORT).show();
                                    // Popping the back stack returns to the previous screen once
                                    // the remark is accepted.
                                    getActivity().getSupportFragmentManager()
                                            .popBackStack();

                                    // getCurrentFocus can return null when no view has focus, so
                                    // hiding the keyboard is wrapped in its own try.
                                    try {
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                                    } catch (Exception e) {
                                    }
                                } else if (status.equals("error")) {
                                    Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!",
                                            Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!",
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            unregisterReceiver();

                            Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!",
                                    Toast.LENGTH_LONG).show();
                        }
                    }) {

                // Builds the add_remark body when Volley needs it, so the saved last point is read
                // at that moment rather than when the request was queued.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    //================= Difference by Android and Our based ==========================
                    Location lastPoint = new Location("");
                    Location currentPoint = new Location("");

                    currentPoint.setLatitude(lat);
                    currentPoint.setLongitude(longitd);

                    SharedPreferences sharedpreferences = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
                    lastPoint.setLatitude(sharedpreferences.getFloat("lastLatitude", 0.0f));
                    lastPoint.setLongitude(sharedpreferences.getFloat("lastLongitude", 0.0f));

                    // Straight-line distance in meters from the last successful submit; it stays
                    // 0.0 when no point has been saved, for example on the first submit, since the
                    // stored latitude then defaults to 0.
                    double differenceByAndroid = 0.0;
                    if (lastPoint.getLatitude() != 0.0)
                        differenceByAndroid = lastPoint.distanceTo(currentPoint);

                    params.put("locationHistoryString", utilities.getLocationRouteHistory());
                    params.put("differenceByAndroid", String.valueOf(differenceByAndroid));
                    //==================================End===================================================
                    params.put("user_id", user_id);
                    params.put("outlet_id", outlet_id);
                    params.put("remark", str_remark);
                    params.put("latitude", String.valueOf(lat));
                    params.put("longitude", String.valueOf(longitd));

                    // Network and GPS coordinates from the shared GPS tracker
                    params.put("networkLatitude", String.valueOf(ActHome.gpsTracker.getNetworkLatitude()));
                    params.put("networkLongitude", String.valueOf(ActHome.gpsTracker.getNetworkLongitude()));
                    params.put("gpsLatitude", String.valueOf(ActHome.gpsTracker.getGPSLatitude()));
                    params.put("gpsLongitude", String.valueOf(ActHome.gpsTracker.getGPSLongitude()));
                    params.put("geoAddress", ClassGlobal.getGeoAddress(getActivity(), lat, longitd));

                    return params;
                }
            };

            // Same 25-second timeout and default retry count as the remark list request.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy
                    (25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            RequestQueue request = App.getRequestQueue(getActivity());
            request.add(stringRequest);
        } else {
            dialog.dismiss();
            new AlertDialog.Builder(getActivity())
                    .setTitle("Unable to get Current Location.!")
                    .setMessage("Please check your GPS connection, Internet connection or Location Permissions. \n" +
                            "Allow all permissions then restart application and Try Again..!")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {

                        }
                    })
                    .show();
        }
    }

    /**
     * Tries the shared ActHome.getLocationUsingGoogleApi location twice, creating a new instance
     * in that static field whenever it is missing or has no location, and finally falls back to
     * the "currentLatitude" and "currentLongitude" preference strings.
     */
    public void getLocation() {
        if (ActHome.getLocationUsingGoogleApi != null &&
                ActHome.getLocationUsingGoogleApi.canGetLocation() &&
                ActHome.getLocationUsingGoogleApi.getLocation() != null) {
            latitude = ActHome.getLocationUsingGoogleApi.getLocation().getLatitude();
            longitude = ActHome.getLocationUsingGoogleApi.getLocation().getLongitude();
        } else {
            ActHome.getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(getActivity(), getActivity());

        }

        // The second attempt reads the instance that the first attempt may have just created.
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

        if (latitude == 0 || longitude == 0) {
            // Fall back to the last coordinates stored in preferences
            SharedPreferences sharedpreferences = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
            String currentLatitude = sharedpreferences.getString("currentLatitude", "0");
            String currentLongitude = sharedpreferences.getString("currentLongitude", "0");

            // An empty or blank preference string yields 0.0; the "0" default also yields 0.0, so
            // callers still see no fix.
            latitude = currentLatitude.trim().length() > 0 ? Double.parseDouble(currentLatitude) : 0.0;
            longitude = currentLongitude.trim().length() > 0 ? Double.parseDouble(currentLongitude) : 0.0;
        }
    }

    /**
     * Binds each remark map to a row showing the author name, the reformatted date with time on a
     * second line, and the remark text.
     */
    class Remark_List_Adapter extends RecyclerView.Adapter<Remark_List_Adapter.MyViewHolder> {
        ArrayList<HashMap<String, Object>> MyArrList_remark;

        public Remark_List_Adapter(ArrayList<HashMap<String, Object>> myArrList_remark) {
            MyArrList_remark = myArrList_remark;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_remark, parent, false);
            return new MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            String fld_adm_name = MyArrList_remark.get(position).get("fld_adm_name").toString();
            String fld_date = MyArrList_remark.get(position).get("fld_date").toString();
            String fld_time = MyArrList_remark.get(position).get("fld_time").toString();
            String fld_remark = MyArrList_remark.get(position).get("fld_remark").toString();

            String displayDate = "-";

            // Turns a yyyy-MM-dd value into dd-MM-yyyy by reversing the three parts; "0000-00-00",
            // or a value with fewer than three parts (caught below), shows "-".
            if (!fld_date.equals("0000-00-00")) {
                try {
                    String[] splitStr_schedule = fld_date.split("-");
                    displayDate = splitStr_schedule[2] + "-" + splitStr_schedule[1] + "-" + splitStr_schedule[0];
                } catch (Exception e) {

                }
            }

            holder.tv_emp_name.setText(fld_adm_name);
            holder.tv_date.setText(displayDate + "\n" + fld_time);
            holder.tv_remark.setText(fld_remark);

        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list so the RecyclerView shows no rows.
            return MyArrList_remark != null ? MyArrList_remark.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_date, tv_emp_name, tv_remark;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_emp_name = (TextView) itemView.findViewById(R.id.tv_emp_name);
                tv_remark = (TextView) itemView.findViewById(R.id.tv_remark);
            }
        }
    }

    /**
     * Shows the location-wait dialog and schedules a fallback that runs only if the dialog is
     * still showing, meaning the receiver has not yet handled a location.
     */
    private void showDialog() {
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

                        // On timeout the best known position from getLocation is passed to
                        // utilities.broadcastLocation instead of waiting longer for a fresh fix.
                        getLocation();
                        utilities.broadcastLocation(mContext, latitude, longitude);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        pdCanceller = new Handler();
        // locationTryTimeout is in seconds, so the default of 30 gives a fresh fix 30 s to arrive
        // before the fallback runs.
        pdCanceller.postDelayed(progressRunnable, locationTryTimeout * 1000);
    }

    /**
     * Compares the current position with the reference coordinates in meters; for example a shift
     * of 0.003 degrees latitude is about 333 m, which exceeds 300 and starts ActHome.
     */
    @Override
    public void onResume() {
        // If getLocation ends at 0,0, the distance to any real reference point is large, so
        // ActHome is started.
        getLocation();
        Location locationA = new Location("locationA");
        locationA.setLatitude(OldLatittude);
        locationA.setLongitude(OldLongittude);


        Location locationB = new Location("locationA");
        locationB.setLatitude(this.latitude);
        locationB.setLongitude(this.longitude);

        double distance = locationA.distanceTo(locationB);

        if(distance > 300.0){

            Intent intent = new Intent(getActivity(), ActHome.class);
            getActivity().startActivity(intent);
        }
        ClassGlobal.getOnResumeBackground(getActivity());

        super.onResume();
    }

    /**
     * Pairs with the ClassGlobal.getOnResumeBackground call in onResume.
     */
    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }

    /**
     * Left empty; the submit flow reacts to the ClassGlobal.BROADCAST_NAME broadcast rather than
     * to these listener callbacks.
     */
    @Override
    public void onStartLoc() {
        // called when location updating starts

    }

    @Override
    public void onUpdateLoc(final Location location) {
        // called when update is called

    }

    @Override
    public void onFailureLoc(Exception exception) {

        // called when an exception occurs
    }

}
