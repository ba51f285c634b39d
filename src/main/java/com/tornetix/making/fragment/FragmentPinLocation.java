/*
 * Shows a list of nearby outlets fetched for the device's position, filters it by outlet or
 * contact name, and allows edits, remarks and new registrations only once the stored attendance
 * flag says the user has punched in. onCreateView reads the user and attendance values from the
 * "Tornetix" preferences and resolves a position through getLocation. It then calls init, which
 * wires the views and, when online, calls getOutletDetails; that method posts the coordinates and
 * fills arrayListPinLocation from the JSON reply. When the user has not punched in, an "IN"
 * confirmation sets callAddInOutFunction and calls refreshLocation, which registers
 * localBroadcastReceiver, starts a location request and arms a fallback timer. The receiver then
 * calls add_in_out_details, which posts the punch and flips the stored flag on success. The
 * latitude and longitude fields, the progress dialog and mAdapter are shared by all of these
 * paths.
 */
package com.tornetix.making.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;
import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.utils.App;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.GPSTracker;
import com.tornetix.utils.GetLocationUsingGoogleApi;
import com.tornetix.utils.MyAutoCompleteTextView;
import com.tornetix.utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything here runs on the main thread except the search TimerTask, which switches back through
 * runOnUiThread before it touches the lists or the RecyclerView.
 */
public class FragmentPinLocation extends Fragment {

    NestedScrollView nvScroll;
    View myview;
    MyAutoCompleteTextView atv_dealer_name;
    RecyclerView rv_pin_location;
    SwipeRefreshLayout swipeContainer;
    TextView tv_pin_location;
    FrameLayout xml_pin_location;
    /**
     * arrayListPinLocation holds every outlet from the last response and is created in init, so it
     * is null until onCreateView has run. arrayListPinLocationFiltered is created here and
     * refilled by performSearch on each non-empty query.
     */
    ArrayList<HashMap<String, Object>> arrayListPinLocation, arrayListPinLocationFiltered = new ArrayList<>();
    /**
     * Replaced on every load and search. It always wraps one of the two lists above, and it wraps
     * the list object itself, so clearing that list empties the visible rows.
     */
    private Outlet_Details_Adapter mAdapter;
    ClassConnectionDetector cd;
    /**
     * Shared by getOutletDetails, add_in_out_details and localBroadcastReceiver. showDialog swaps
     * in a new instance, so after the first punch attempt every later user works with that newer
     * dialog.
     */
    ProgressDialog dialog;
    SharedPreferences prefs;
    /**
     * Read once in onCreateView and sent as "user_id" with both the outlet request and the punch
     * request.
     */
    String user_id, user_name;
    ImageView imgRefresh;
    // The search box's debounce timer; its thread is stopped when the view goes.
    Timer timer = new Timer();
    /**
     * Last position from getLocation, where 0 on either axis means unknown. The refresh button
     * zeroes both values, getOutletDetails sends them, and the remark screen receives them.
     */
    double latitude, longitude;

    //add in out details boolean
    boolean isAttend, is_login;
    /**
     * Set to true only by the "IN" buttons, just before refreshLocation. The receiver acts on a
     * broadcast only while it is true and then resets it, so any later broadcasts are ignored
     * until the user confirms another punch.
     */
    boolean callAddInOutFunction = false;
    Utilities utilities;
    LinearLayout ll_logo, ll_menu, ll_back;
    /**
     * Chooses the progress feedback for getOutletDetails. True means the swipe spinner is already
     * turning, and false means the modal dialog is shown. The swipe handler sets it to true and
     * the refresh button sets it to false; the first load in init relies on the default of false.
     */
    boolean refreshList = false;

    /**
     * Both fields are created in showDialog. The receiver removes progressRunnable from
     * pdCanceller so the fallback cannot fire a second location broadcast once a real one has
     * arrived.
     */
    private Runnable progressRunnable;
    private Handler pdCanceller;
    int locationTryTimeout;
    /**
     * Passed as the request code to enableGps when openPinLocationFragment finds GPS switched off.
     */
    public static final int REQUEST_ID = 222;

    /**
     * Completes a punch. It is registered only by refreshLocation, and a broadcast is acted on
     * only while callAddInOutFunction is set. A real broadcast and the fallback timer's broadcast
     * both land here, and whichever comes first cancels the other by removing progressRunnable.
     */
    BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            try {
                // The runnable call to cancel progressbar, once its not required is removed from the handler queue poll
                if (progressRunnable != null) {
                    if (pdCanceller != null) {
                        pdCanceller.removeCallbacks(progressRunnable);
                    }
                }
                // Location broadcasts can arrive with no punch pending; in that case nothing is
                // sent and the flag just stays false.
                if (callAddInOutFunction) {

                    // Closes the "Getting your current location" dialog from showDialog.
                    // add_in_out_details then reuses the same dialog with its own message.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // Missing extras default to 0, and add_in_out_details treats a 0 latitude or
                    // longitude as no fix and shows the location alert instead of posting.
                    double latitude = intent.getDoubleExtra("latitude", 0);
                    double longitude = intent.getDoubleExtra("longitude", 0);

                    add_in_out_details(latitude, longitude);

                    // Cleared after the call so that a second broadcast for the same attempt
                    // cannot post the punch twice.
                    callAddInOutFunction = false;
                } else {
                    callAddInOutFunction = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myview = inflater.inflate(R.layout.xml_pin_location, container, false);
        cd = new ClassConnectionDetector(getActivity());
        // The same preferences file is read again in add_in_out_details and getLocation, and
        // written after a successful punch.
        prefs = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        user_id = prefs.getString("user_id", "");
        user_name = prefs.getString("user_name", "");

        is_login = prefs.getBoolean("is_login", false);
        // isAttend is loaded once per view creation and afterwards changed only by a successful
        // punch response in add_in_out_details.
        isAttend = prefs.getBoolean("isAttend", false);
        // The fallback delay in showDialog, in seconds; defaults to 30.
        locationTryTimeout = prefs.getInt("locationTryTimeout", 30);

        // Fills latitude and longitude before init. getOutletDetails calls getLocation again, so
        // the first request uses whatever that second call produces.
        getLocation();

        init();


        return myview;
    }

    private void init() {
        // The shared activity header is hidden because this layout has its own header, whose icon
        // toggles the activity's drawer.
        ActHome.llHeader.setVisibility(View.GONE);
        ImageView iv_drawable = myview.findViewById(R.id.ivFragmentHeader);
        TextView tv_head = myview.findViewById(R.id.tvHeaderText);
        tv_head.setText("DEALER DETAILS");
        iv_drawable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        // Created before any request can run, so getOutletDetails and add_in_out_details always
        // find a dialog to show.
        dialog = new ProgressDialog(getActivity());
        imgRefresh = myview.findViewById(R.id.imgRefresh);
        // A fresh list on each view creation; rows from an earlier view are not kept.
        arrayListPinLocation = new ArrayList<>();
        rv_pin_location = myview.findViewById(R.id.rv_pin_location);
        xml_pin_location = myview.findViewById(R.id.xml_pin_location);
        atv_dealer_name = myview.findViewById(R.id.atv_dealer_name);

        swipeContainer = myview.findViewById(R.id.swipeContainer);

        utilities = new Utilities(getActivity());

        rv_pin_location.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rv_pin_location.setLayoutManager(mLayoutManager);
        rv_pin_location.setItemAnimator(new DefaultItemAnimator());


        // Debounces the search. Each text change cancels the pending task and schedules a new one
        // 50 ms later. For example, typing "ag" within 50 ms cancels the task for "a", and only
        // "ag" is searched.
        atv_dealer_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                try {
                    // The text is captured at change time, so the delayed task searches exactly
                    // what was typed, even if the field changes again before it runs.
                    final String strSearchText = atv_dealer_name.getText().toString().trim();
                    // A cancelled java.util.Timer cannot schedule again and throws
                    // IllegalStateException, so a new Timer is created every time.
                    timer.cancel();
                    timer = new Timer();
                    long DELAY = 50; // milliseconds
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            try {
                                // TimerTask runs on the Timer's own thread, and views may only be
                                // changed on the UI thread. If the fragment is detached,
                                // getActivity() returns null and the exception is caught and
                                // logged below.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A non-empty query filters the list. An empty query,
                                        // including the one caused by the refresh button clearing
                                        // the field, binds a new adapter to the full list.
                                        if (strSearchText.length() > 0) {
                                            // Lowercased because performSearch also lowercases the
                                            // outlet and person names it compares against.
                                            performSearch(strSearchText.trim().toLowerCase());
                                        } else {
                                            mAdapter = new Outlet_Details_Adapter(arrayListPinLocation);
                                            rv_pin_location.setAdapter(mAdapter);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, DELAY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        // Forces a full reload with the modal dialog. Zeroing the position first means getLocation
        // has to find a new fix or fall back to stored values instead of reusing the old
        // coordinates.
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                latitude = 0;
                longitude = 0;
                arrayListPinLocation.clear();
                if (cd.isConnectingToInternet()) {
                    refreshList = false;
                    // Clearing the field fires the TextWatcher, which about 50 ms later rebinds
                    // the adapter to arrayListPinLocation as filled by the new response.
                    atv_dealer_name.setText("");
                    getOutletDetails();
                }
            }
        });

        tv_pin_location = myview.findViewById(R.id.tv_pin_location);
        // Opens dealer registration if the user has punched in, going through
        // openPinLocationFragment's GPS and permission checks. Otherwise it offers to punch in
        // first.
        tv_pin_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAttend) {
                    // Clears any earlier pending punch so a late location broadcast does not post
                    // one while registration opens.
                    callAddInOutFunction = false;
                    openPinLocationFragment(new FragmentDealerRegistration(), REQUEST_ID);
                } else {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // Only the positive button does anything; "Later" just dismisses
                                // the dialog.
                                case DialogInterface.BUTTON_POSITIVE:

                                    callAddInOutFunction = true;
                                    refreshLocation();
                                    break;
                            }
                        }
                    };
                    // This prompt can be dismissed with back or outside touch, unlike the two
                    // row-level prompts, which set cancelable to false.
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Currently you don't have done IN Punch, Do it Now?")
                            .setPositiveButton("IN", dialogClickListener).setNegativeButton("Later", dialogClickListener)
                            .setCancelable(true).setTitle("Exit").show();
                }
            }
        });


        // A pull-to-refresh reloads with only the spinner. When offline, the spinner is stopped
        // here because no request will stop it.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (cd.isConnectingToInternet()) {
                    refreshList = true;
                    getOutletDetails();
                } else {
                    swipeContainer.setRefreshing(false);
                }
            }
        });


        swipeContainer.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));

        // The first load happens only when a connection is reported; otherwise the list stays
        // empty until a refresh.
        if (cd.isConnectingToInternet()) {
            getOutletDetails();
        }
    }

    @Override
    public void onDestroyView() {
        // A new view's search box makes a new Timer on its first keystroke.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is also removed after each punch response. Unregistering a receiver that is
        // not registered throws IllegalArgumentException, which unregisterReceiver catches and
        // logs, so repeated calls do no harm.
        unregisterReceiver();
    }

    public void unregisterReceiver() {
        try {
            getActivity().unregisterReceiver(localBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts one IN or OUT punch for the given position. The direction comes from isAttend at send
     * time, and isAttend is flipped only after the server answers with status true. An exact 0 on
     * either coordinate is treated as no fix and produces an alert instead of a request.
     */
    private void add_in_out_details(final double lat, final double longitd) {
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();
        // Both coordinates must be non-zero. For example, lat 18.5 with longitd 0 goes to the
        // alert branch.
        if (lat != 0 && longitd != 0) {
            StringRequest strReq = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url + "add_in_out_details",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            dialog.dismiss();
                            // The receiver listens only for the duration of one punch attempt and
                            // is removed on success and on error.
                            unregisterReceiver();
                            JSONObject jObj = null;
                            try {
                                jObj = new JSONObject(response);
                                // A reply with status false only closes the dialog: no toast
                                // appears and no state changes. Invalid JSON is only logged.
                                if (jObj.getBoolean("status")) {
                                    // The local database is truncated only after the server
                                    // accepts the punch. getParams read the route history from the
                                    // same utilities object before sending.
                                    utilities.truncateDatabase();

                                    Toast.makeText(getActivity(), "Record Submitted Successfully.!", Toast.LENGTH_SHORT).show();
                                    try {
                                        // Flips the attendance flag: an IN punch (isAttend false)
                                        // makes it true, and an OUT punch makes it false.
                                        isAttend = isAttend ? false : true;
                                        Calendar c = Calendar.getInstance();
                                        // The device's local date in dd-MM-yyyy form, stored
                                        // together with the flag.
                                        String attend_date = new SimpleDateFormat("dd-MM-yyyy").format(c.getTime());

                                        SharedPreferences prefs = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor edit = prefs.edit();
                                        edit.putBoolean("isAttend", isAttend);
                                        edit.putString("attend_date", attend_date);
                                        // Stored as floats, which become the start point for
                                        // differenceByAndroid on the next punch. Near 18 degrees a
                                        // float step is about 1.9e-6 degrees, or roughly 0.2 m of
                                        // latitude.
                                        edit.putFloat("lastLatitude", (float) lat);
                                        edit.putFloat("lastLongitude", (float) longitd);
                                        // commit writes synchronously, so the new flag is on disk
                                        // before the drawer label is updated.
                                        edit.commit();
                                        try {
                                            // Wrapped in its own try so that a missing navigation
                                            // view only skips the label; the preferences are
                                            // already written. The label names the next action, so
                                            // after an IN punch it reads "OUT PUNCH".
                                            NavigationView navigationView = getActivity().findViewById(R.id.nav_view);
                                            TextView tv_in_out = navigationView.findViewById(R.id.tv_in_out);
                                            if (isAttend) {
                                                tv_in_out.setText("OUT PUNCH");
                                            } else {
                                                tv_in_out.setText("IN PUNCH");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //Stop Loader
                    dialog.dismiss();
                    // Unregistering on error too means the next attempt starts from a fresh
                    // registration in refreshLocation.
                    unregisterReceiver();
                    //Show Toast.
                    Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!",
                            Toast.LENGTH_SHORT).show();
                }
            }) {

                @Override
                protected Map<String, String> getParams() {

                    Location startPoint = new Location("");

                    Location endPoint = new Location("");
                    endPoint.setLatitude(lat);
                    endPoint.setLongitude(longitd);

                    SharedPreferences prefs = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
                    double differenceByAndroid = 0;
                    // The start point is the position of the last successful punch, read back from
                    // the float preferences, with 0 when none is stored.
                    startPoint.setLatitude(prefs.getFloat("lastLatitude", 0));
                    startPoint.setLongitude(prefs.getFloat("lastLongitude", 0));

                    // Only latitude is tested. With no earlier punch stored the distance stays 0;
                    // otherwise distanceTo gives the distance in metres between the last and the
                    // current punch positions.
                    if (startPoint.getLatitude() != 0) {
                        differenceByAndroid = startPoint.distanceTo(endPoint);
                    }

                    String locationHistoryString = utilities.getLocationRouteHistory();

                    Map<String, String> params = new HashMap<String, String>();

                    // Read when the request body is built, before the response toggles the flag:
                    // not punched in sends "1", punched in sends "2".
                    String in_out_status = isAttend ? "2" : "1";
                    params.put("user_id", user_id);
                    params.put("in_out_status", in_out_status);

                    params.put("latitude", String.valueOf(lat));
                    params.put("longitude", String.valueOf(longitd));

                    // Readings from the GPSTracker that getLocation recreates on ActHome each time
                    // it runs.
                    params.put("networkLatitude", String.valueOf(ActHome.gpsTracker.getNetworkLatitude()));
                    params.put("networkLongitude", String.valueOf(ActHome.gpsTracker.getNetworkLongitude()));
                    params.put("gpsLatitude", String.valueOf(ActHome.gpsTracker.getGPSLatitude()));
                    params.put("gpsLongitude", String.valueOf(ActHome.gpsTracker.getGPSLongitude()));

                    params.put("differenceByAndroid", String.valueOf(differenceByAndroid));
                    params.put("locationHistoryString", locationHistoryString);
                    params.put("geoAddress", ClassGlobal.getGeoAddress(getActivity(), lat, longitd));
                    return params;
                }

            };

            // The timeout is 25000 ms, with Volley's default retry count and a backoff multiplier
            // of 1.0, so a retry waits 25000 + 25000 × 1.0 = 50000 ms.
            strReq.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

            RequestQueue requestQueue = App.getRequestQueue(getActivity());
            requestQueue.add(strReq);

        } else {
            // Closes the dialog shown just above, then explains the failure. The receiver stays
            // registered on this path until a later response or onDestroy.
            dialog.dismiss();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Unable to get Current Location.!");
            builder.setMessage("Please check your GPS connection, Internet connection or Location Permissions. \n" +
                    "Allow all permissions then restart application and Try Again..!");
            builder.setCancelable(false);

            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();

        }
    }


    /**
     * Case-insensitive substring match on outlet name or contact person. For example, "agro"
     * matches "Green Agro Centre". The result replaces the contents of
     * arrayListPinLocationFiltered and is bound through a new adapter.
     */
    private void performSearch(String strSearchText) {

        if (arrayListPinLocation != null) {
            // The filtered list is reused and emptied on each search, so its rows always come from
            // the current query alone.
            arrayListPinLocationFiltered.clear();
            for (int i = 0; i < arrayListPinLocation.size(); i++) {
                String outlet_name = arrayListPinLocation.get(i).get("fld_outlet_name").toString() != null ? arrayListPinLocation.get(i).get("fld_outlet_name").toString().trim().toLowerCase() : "";
                String contact_person = arrayListPinLocation.get(i).get("fld_outlet_person").toString() != null ? arrayListPinLocation.get(i).get("fld_outlet_person").toString().trim().toLowerCase() : "";

                if (outlet_name.contains(strSearchText) || contact_person.contains(strSearchText)) {
                    arrayListPinLocationFiltered.add(arrayListPinLocation.get(i));
                }
            }
        }
        // An empty result is still bound, so the list shows no rows instead of the previous ones,
        // and a toast explains why.
        if (arrayListPinLocationFiltered.size() == 0) {
            Toast.makeText(getActivity(), "No Dealer Found.!", Toast.LENGTH_SHORT).show();

            mAdapter = new Outlet_Details_Adapter(arrayListPinLocationFiltered);
            rv_pin_location.setAdapter(mAdapter);
        } else {
            mAdapter = new Outlet_Details_Adapter(arrayListPinLocationFiltered);
            rv_pin_location.setAdapter(mAdapter);
        }
    }


    /**
     * Fetches the outlets near the current position. Feedback is the spinner or the dialog
     * depending on refreshList. With no usable position it shows an alert instead of sending a
     * request.
     */
    private void getOutletDetails() {

        // A swipe refresh already shows its own spinner, so the modal dialog is shown only for the
        // first load and button refreshes.
        if (!refreshList) {
            dialog.setTitle(R.string.app_name);
            dialog.setMessage("Loading Shop Details..");
            dialog.setCancelable(false);
            dialog.show();
        }

        // Recomputes the position on every load, so each request uses the freshest coordinates
        // getLocation can find.
        getLocation();

        if (latitude != 0 && longitude != 0) {
            StringRequest strReq = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url + "getNearByOutlets",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Stops whichever indicator this load started before checking whether
                            // the fragment is still attached.
                            if (refreshList) {
                                swipeContainer.setRefreshing(false);
                            } else {
                                dialog.dismiss();
                            }
                            // The user may have left the screen while the request ran.
                            if (!isAdded()) return;
                            // Both lists are cleared before parsing, so a search cannot show rows
                            // from an earlier response; the shown adapter holds one of them.
                            arrayListPinLocation.clear();
                            arrayListPinLocationFiltered.clear();
                            // The adapter reads the list size directly, so it is notified right
                            // after the clear to keep RecyclerView's item count in step with the
                            // now empty list.
                            if (mAdapter != null) mAdapter.notifyDataSetChanged();
                            JSONArray arrayShopList = null;
                            try {
                                // The reply must be a top-level JSON array of objects. getString
                                // throws JSONException for a missing key, which stops the loop:
                                // rows already added stay in the list, no new adapter is set, and
                                // the error toast shows.
                                arrayShopList = new JSONArray(response);
                                for (int i = 0; i < arrayShopList.length(); i++) {
                                    HashMap<String, Object> hashShopList = new HashMap<>();
                                    JSONObject jobShopList = arrayShopList.getJSONObject(i);
                                    hashShopList.put("fld_outlet_id", jobShopList.getString("fld_outlet_id"));
                                    hashShopList.put("fld_outlet_name", jobShopList.getString("fld_outlet_name"));
                                    hashShopList.put("fld_outlet_person", jobShopList.getString("fld_outlet_person"));
                                    hashShopList.put("fld_fertilizer_licence", jobShopList.getString("fld_fertilizer_licence"));
                                    // These two fields use optString, so an object without them
                                    // still loads with a default value.
                                    hashShopList.put("fld_ferti_license_end_date", jobShopList.optString("fld_ferti_license_end_date"));
                                    hashShopList.put("fld_business_center_id", jobShopList.optString("fld_business_center_id"));
                                    hashShopList.put("fld_outletper_mobile", jobShopList.getString("fld_outletper_mobile"));
                                    hashShopList.put("fld_outlet_mobile", jobShopList.getString("fld_outlet_mobile"));
                                    hashShopList.put("fld_outletper_email", jobShopList.getString("fld_outletper_email"));
                                    hashShopList.put("fld_pesticides_licence", jobShopList.getString("fld_pesticides_licence"));
                                    hashShopList.put("fld_outlet_address", jobShopList.getString("fld_outlet_address"));
                                    hashShopList.put("fld_outlet_state", jobShopList.getString("fld_outlet_state"));
                                    hashShopList.put("fld_outlet_district", jobShopList.getString("fld_outlet_district"));
                                    hashShopList.put("fld_outlet_taluka", jobShopList.getString("fld_outlet_taluka"));
                                    hashShopList.put("fld_outlet_city", jobShopList.getString("fld_outlet_city"));
                                    hashShopList.put("fld_remark", jobShopList.getString("fld_remark"));
                                    hashShopList.put("fld_latitude", jobShopList.getString("fld_latitude"));
                                    hashShopList.put("fld_longitude", jobShopList.getString("fld_longitude"));
                                    hashShopList.put("fld_dist_name", jobShopList.getString("fld_dist_name"));
                                    hashShopList.put("fld_name", jobShopList.getString("fld_name"));
                                    // Radius and distance are kept as strings; onBindViewHolder
                                    // parses them to decide whether the pin and the remark action
                                    // appear.
                                    hashShopList.put("definedRadius", jobShopList.getString("definedRadius"));
                                    hashShopList.put("outletDistance", jobShopList.getString("outletDistance"));
                                    hashShopList.put("fld_gst_no", jobShopList.getString("fld_gst_no"));
                                    arrayListPinLocation.add(hashShopList);
                                }

                                // An empty response leaves the previous adapter in place, now
                                // empty, and shows a toast.
                                if (arrayListPinLocation.size() > 0) {
                                    mAdapter = new Outlet_Details_Adapter(arrayListPinLocation);
                                    rv_pin_location.setAdapter(mAdapter);
                                } else {
                                    Toast.makeText(getActivity(), "No Match Record Found", Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Invalid JSON or a missing required field ends here with a toast.
                                Toast.makeText(getActivity(), "Internal server error..\nPlease try again..", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    //Stop Loader
                    if (refreshList) {
                        swipeContainer.setRefreshing(false);
                    } else {
                        dialog.dismiss();
                    }
                    if (!isAdded()) return;

                    //Show Toast.
                    Toast.makeText(getActivity(), "Internal server error..\nPlease try again..", Toast.LENGTH_LONG).show();
                }
            }) {

                @Override
                protected Map<String, String> getParams() {


                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", user_id);
                    params.put("latitude", String.valueOf(latitude));
                    params.put("longitude", String.valueOf(longitude));
                    return params;
                }

            };

            // Same timing as the punch request: 25 s for the first attempt and 50 s for the retry.
            strReq.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));

            RequestQueue requestQueue = App.getRequestQueue(getActivity());
            requestQueue.add(strReq);

        } else {
            // This branch shows the alert; only the modal dialog is dismissed here.
            dialog.dismiss();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Unable to get Current Location.!");
            builder.setMessage("Please check your GPS connection, Internet connection or Location Permissions. \n" +
                    "Allow all permissions then restart application and Try Again..!");
            builder.setCancelable(false);

            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert11 = builder.create();
            alert11.show();

        }
    }


    /**
     * Binds rows from whichever list it was given. It keeps a reference to that list, not a copy,
     * so clearing the list changes what it reports.
     */
    class Outlet_Details_Adapter extends RecyclerView.Adapter<MyViewHolder> {
        ArrayList<HashMap<String, Object>> MyArrList_pin_location;

        public Outlet_Details_Adapter(ArrayList<HashMap<String, Object>> MyArrList_pin_location) {
            this.MyArrList_pin_location = MyArrList_pin_location;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_pin_location, parent, false);
            return new MyViewHolder(itemView);
        }

        /**
         * Returning the position makes every row its own view type, and RecyclerView recycles
         * holders only within a type. A holder is therefore reused only for the same position, and
         * listeners bound for one row are not left on another.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            final String outlet_name = MyArrList_pin_location.get(position).get("fld_outlet_name").toString();
            String outlet_person = MyArrList_pin_location.get(position).get("fld_outlet_person").toString();
            String outlet_city = MyArrList_pin_location.get(position).get("fld_outlet_city").toString();
            String outlet_dist = MyArrList_pin_location.get(position).get("fld_name").toString();

            String definedRadius = MyArrList_pin_location.get(position).get("definedRadius").toString();
            String outletDistance = MyArrList_pin_location.get(position).get("outletDistance").toString();


            //Convert to double
            double dblDefinedRadius = 0.0;
            double dblOutLetDistance = 0.0;
            // A failed parse leaves 0.0. If definedRadius is "abc", parsing stops there,
            // outletDistance is never parsed, both stay 0.0, and 0.0 >= 0.0 shows the pin.
            try {
                dblDefinedRadius = Double.parseDouble(definedRadius);
                dblOutLetDistance = Double.parseDouble(outletDistance);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            holder.tv_owner.setText(outlet_person);
            holder.tv_name.setText(outlet_name);

            // Opens the outlet in FragmentDealerRegistration with every field copied into the
            // arguments and "is_update" set to "yes". Unlike the header button, this path skips
            // openPinLocationFragment's GPS and permission checks.
            holder.ll_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    String fld_outlet_id = MyArrList_pin_location.get(position).get("fld_outlet_id").toString();
                    String fld_outlet_name = MyArrList_pin_location.get(position).get("fld_outlet_name").toString();
                    String fld_outlet_person = MyArrList_pin_location.get(position).get("fld_outlet_person").toString();
                    String fld_fertilizer_licence = MyArrList_pin_location.get(position).get("fld_fertilizer_licence").toString();
                    String fld_outletper_mobile = MyArrList_pin_location.get(position).get("fld_outletper_mobile").toString();
                    String fld_outlet_mobile = MyArrList_pin_location.get(position).get("fld_outlet_mobile").toString();
                    String fld_outletper_email = MyArrList_pin_location.get(position).get("fld_outletper_email").toString();
                    String fld_pesticides_licence = MyArrList_pin_location.get(position).get("fld_pesticides_licence").toString();
                    String fld_outlet_address = MyArrList_pin_location.get(position).get("fld_outlet_address").toString();
                    String fld_outlet_state = MyArrList_pin_location.get(position).get("fld_outlet_state").toString();
                    String fld_outlet_district = MyArrList_pin_location.get(position).get("fld_outlet_district").toString();
                    String fld_outlet_taluka = MyArrList_pin_location.get(position).get("fld_outlet_taluka").toString();
                    String fld_outlet_city = MyArrList_pin_location.get(position).get("fld_outlet_city").toString();
                    String fld_remark = MyArrList_pin_location.get(position).get("fld_remark").toString();
                    String pin_location = MyArrList_pin_location.get(position).get("fld_latitude").toString();
                    String pin_location_longi = MyArrList_pin_location.get(position).get("fld_longitude").toString();
                    String fld_dist_name = MyArrList_pin_location.get(position).get("fld_dist_name").toString();
                    String fld_name = MyArrList_pin_location.get(position).get("fld_name").toString();
                    String fld_gst_no = MyArrList_pin_location.get(position).get("fld_gst_no").toString();
                    String fld_ferti_license_end_date = MyArrList_pin_location.get(position).get("fld_ferti_license_end_date").toString();
                    String fld_business_center_id = MyArrList_pin_location.get(position).get("fld_business_center_id").toString();

                    Bundle bundle = new Bundle();
                    bundle.putString("fld_outlet_id", fld_outlet_id);
                    bundle.putString("fld_outlet_name", fld_outlet_name);
                    bundle.putString("fld_outlet_person", fld_outlet_person);
                    bundle.putString("fld_fertilizer_licence", fld_fertilizer_licence);
                    bundle.putString("fld_outletper_mobile", fld_outletper_mobile);
                    bundle.putString("fld_outlet_mobile", fld_outlet_mobile);
                    bundle.putString("fld_outletper_email", fld_outletper_email);
                    bundle.putString("fld_pesticides_licence", fld_pesticides_licence);
                    bundle.putString("fld_ferti_license_end_date", fld_ferti_license_end_date);
                    bundle.putString("fld_business_center_id", fld_business_center_id);
                    bundle.putString("fld_outlet_address", fld_outlet_address);
                    bundle.putString("fld_outlet_state", fld_outlet_state);
                    bundle.putString("fld_outlet_district", fld_outlet_district);
                    bundle.putString("fld_outlet_taluka", fld_outlet_taluka);
                    bundle.putString("fld_outlet_city", fld_outlet_city);
                    bundle.putString("fld_remark", fld_remark);
                    bundle.putString("fld_latitude", pin_location);
                    bundle.putString("fld_longitude", pin_location_longi);
                    bundle.putString("fld_dist_name", fld_dist_name);
                    bundle.putString("fld_name", fld_name);
                    bundle.putString("is_update", "yes");
                    bundle.putString("fld_gst_no", fld_gst_no);
                    // isAttend is read at click time, so a punch made after binding takes effect
                    // without rebinding.
                    if (isAttend) {
                        FragmentDealerRegistration myFragment = new FragmentDealerRegistration();
                        myFragment.setArguments(bundle);
                        FragmentTransaction Ft = getActivity().getSupportFragmentManager().beginTransaction();
                        Ft.replace(R.id.content_frame, myFragment);
                        Ft.addToBackStack(null);
                        Ft.commit();

                    } else {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:

                                        callAddInOutFunction = true;
                                        refreshLocation();
                                        break;
                                }
                            }
                        };
                        new AlertDialog.Builder(getActivity())
                                .setMessage("Currently You don't have done IN Punch, Do it Now?")
                                .setPositiveButton("IN", dialogClickListener).setNegativeButton("Later", dialogClickListener)
                                .setCancelable(false).setTitle("Exit").show();
                    }
                }
            });


            // The remark action is enabled only when the outlet lies within its own radius, with
            // equality counting as inside. For example, radius "100" with distance "85.4" shows
            // the pin.
            if (dblDefinedRadius >= dblOutLetDistance) {
                holder.imgPinLocation.setVisibility(View.VISIBLE);
                holder.ll_add_remark.setClickable(true);
                holder.ll_add_remark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        if (isAttend) {
                            // The remark screen receives the fragment's last known position, not
                            // the outlet's coordinates, and needs both values non-zero.
                            if (latitude != 0 && longitude != 0) {
                                String outlet_id = MyArrList_pin_location.get(position).get("fld_outlet_id").toString();

                                Bundle bundle = new Bundle();
                                bundle.putString("outlet_id", outlet_id);
                                bundle.putDouble("latitude", latitude);
                                bundle.putDouble("longitude", longitude);
                                FragmentAddRemarkDealer myFragment = new FragmentAddRemarkDealer();
                                myFragment.setArguments(bundle);
                                FragmentTransaction Ft = getFragmentManager().beginTransaction();
                                Ft.replace(R.id.content_frame, myFragment);
                                Ft.addToBackStack(null);
                                Ft.commit();
                            } else {
                                Toast.makeText(getActivity(), "Please check your GPS connection and try again..!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:

                                            callAddInOutFunction = true;
                                            refreshLocation();
                                            break;
                                    }
                                }
                            };
                            new AlertDialog.Builder(getActivity())
                                    .setMessage("Currently You don't have done IN Punch, Do it Now?")
                                    .setPositiveButton("IN", dialogClickListener).setNegativeButton("Later", dialogClickListener)
                                    .setCancelable(false).setTitle("Exit").show();
                        }
                    }
                });
            } else {
                holder.imgPinLocation.setVisibility(View.GONE);
                // Out-of-radius rows hide the pin and switch off clicks on the remark area.
                holder.ll_add_remark.setClickable(false);
            }
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows instead of throwing.
            return MyArrList_pin_location != null ? MyArrList_pin_location.size() : 0;
        }
    }


    /**
     * Caches the row views of list_item_pin_location so that binding does not search the layout
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPinLocation;
        TextView tv_owner, tv_name;
        LinearLayout ll_edit, ll_add_remark;

        public MyViewHolder(View view) {
            super(view);

            imgPinLocation = view.findViewById(R.id.imgPinLocation);
            tv_owner = view.findViewById(R.id.tv_owner);
            tv_name = view.findViewById(R.id.tv_name);

            ll_edit = view.findViewById(R.id.ll_edit);
            ll_add_remark = view.findViewById(R.id.ll_add_remark);
        }
    }


    /**
     * Opens the given fragment only when the GPS provider is on and at least one of the fine or
     * coarse location permissions is granted. When permission is missing it only shows an alert.
     * When GPS is off it first asks enableGps and, if that returns false, offers the system
     * location settings.
     */
    public void openPinLocationFragment(Fragment fragment, int REQUEST_ID) {
        try {
            LocationManager mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // Blocks only when both permissions are denied; coarse permission alone is enough
                // to continue.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Please allow location permission from setting and try again..!")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            }).show();
                } else {
                    FragmentTransaction Ft = getFragmentManager().beginTransaction();
                    Ft.replace(R.id.content_frame, fragment);
                    Ft.addToBackStack(null);
                    Ft.commit();
                }
            } else {
                //Gps provider not enable.
                if (!ActHome.getLocationUsingGoogleApi.enableGps(getActivity(), REQUEST_ID)) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
                    final String message = "Your GPS seems to be disabled, do you want to enable it?";
                    builder.setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface d, final int id) {
                                            startActivity(new Intent(action));
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface d, final int id) {
                                            d.cancel();
                                        }
                                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        } catch (Exception e) {
            // Any failure, including a detached fragment with a null activity, is only logged, and
            // nothing opens.
            e.printStackTrace();
        }
    }


    /**
     * Resolves the position in three tiers: the shared location helper, a second look at it, and
     * finally the "currentLatitude"/"currentLongitude" strings in preferences. The fields are
     * never reset here, so non-zero values from an earlier call survive when no source answers;
     * zeroing them first, as the refresh button does, forces the later tiers to be consulted.
     */
    public void getLocation() {
        // A new GPSTracker is placed on ActHome on every call, and add_in_out_details reads its
        // network and GPS coordinates.
        ActHome.gpsTracker = new GPSTracker(getActivity());
        // Uses the helper only if it exists, reports it can locate, and already has a fix.
        // Otherwise a new helper replaces it, and the second check below queries that instance.
        if (ActHome.getLocationUsingGoogleApi != null && ActHome.getLocationUsingGoogleApi.canGetLocation()
                && ActHome.getLocationUsingGoogleApi.getLocation() != null) {
            latitude = ActHome.getLocationUsingGoogleApi.getLocation().getLatitude();
            longitude = ActHome.getLocationUsingGoogleApi.getLocation().getLongitude();
        } else {
            ActHome.getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(getActivity(), getActivity());
        }

        if (latitude == 0 || longitude == 0) {
            if (ActHome.getLocationUsingGoogleApi != null && ActHome.getLocationUsingGoogleApi.canGetLocation()
                    && ActHome.getLocationUsingGoogleApi.getLocation() != null) {
                latitude = ActHome.getLocationUsingGoogleApi.getLocation().getLatitude();
                longitude = ActHome.getLocationUsingGoogleApi.getLocation().getLongitude();
            } else {
                ActHome.getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(getActivity(), getActivity());
            }
        }

        // The last tier reads the stored strings; a missing key gives "0", which parses to 0.0,
        // and a blank value is also mapped to 0.
        if (latitude == 0 || longitude == 0) {
            SharedPreferences prefs = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
            String latst_lati = prefs.getString("currentLatitude", "0");
            String latst_longi = prefs.getString("currentLongitude", "0");

            latitude = latst_lati.trim().length() > 0 ? Double.parseDouble(latst_lati) : 0;
            longitude = latst_longi.trim().length() > 0 ? Double.parseDouble(latst_longi) : 0;
        }

    }


    /**
     * Shows a non-cancelable wait dialog and arms the fallback. If no location broadcast has
     * dismissed the dialog within locationTryTimeout seconds, the runnable closes it, re-reads the
     * best known position and hands it to utilities.broadcastLocation. This guarantees the punch
     * flow still gets a position when live updates are slow.
     */
    private void showDialog() {
        //Define a context.
        final Context mContext = getActivity();
        //Declare dialogBox.
        dialog = new ProgressDialog(mContext);
        //Set attributes.
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Getting your current location..!");
        dialog.setCancelable(false);
        //Show dialogBox.
        dialog.show();
        //Declare runnable.
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // If the receiver already handled a broadcast it will also have removed this
                    // runnable; the isShowing test also skips work if the dialog was closed some
                    // other way.
                    if (dialog != null && dialog.isShowing()) {
                        //Hide Dialog.
                        dialog.dismiss();
                        getLocation();
                        utilities.broadcastLocation(mContext, latitude, longitude);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        //Define the canceller.
        pdCanceller = new Handler();
        //Execute the Runnable after locationTryTimeout seconds.
        pdCanceller.postDelayed(progressRunnable, locationTryTimeout * 1000);
    }


    /**
     * Starts one punch attempt. The receiver is registered before location updates are requested
     * so an early broadcast is not missed; the dialog and fallback timer come next, then the
     * static counters on GetLocationUsingGoogleApi are reset and updates are requested.
     */
    private void refreshLocation() {
        try {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; a registration
            // failure is only logged, and the rest of the attempt still runs.
            ContextCompat.registerReceiver(getActivity(), localBroadcastReceiver,
                    new IntentFilter(ClassGlobal.BROADCAST_NAME), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showDialog();
        GetLocationUsingGoogleApi.locationCallCount = 0;
        GetLocationUsingGoogleApi.locationRequestCount = 0;
        GetLocationUsingGoogleApi.checkLocationForCount = true;
        // Uses the helper that getLocation created or kept on ActHome.
        ActHome.getLocationUsingGoogleApi.mRequestLocationUpdates();
    }

    @Override
    public void onResume() {
        // ClassGlobal is notified before the framework's resume callback, and again before pause
        // in onPause.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }
}
