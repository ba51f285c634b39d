/*
 * Signs a user in. It checks that both fields are filled, then posts the credentials and device
 * info to the user_login endpoint through Volley. On a success status it saves the session into
 * the Tornetix shared preferences, opens ActHome and finishes the host activity. Dealers and all
 * other user types take separate success branches, and only the non-Dealer branch stores location
 * limits and sets them on GetLocationUsingGoogleApi. Failure statuses, parse errors and network
 * errors each end in a toast, and on view creation any of five runtime permissions not yet granted
 * are requested together.
 */
package com.tornetix.making.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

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
import com.tornetix.utils.GetLocationUsingGoogleApi;
import com.tornetix.utils.UpdateMobileInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLogin extends Fragment {

    View rootView;
    EditText etUsername, etPassword;
    Button btnLogin;
    /**
     * Trimmed copies of the two inputs. sign_up fills them before LoginUser runs, and getParams
     * reads them when Volley builds the request body.
     */
    String strUsername, strPassword;
    ArrayList<HashMap<String, Object>> MyArrList_Login;
    ClassConnectionDetector cd;

    /**
     * Shared between LoginUser and its two callbacks, which dismiss it whichever way the request
     * ends.
     */
    ProgressDialog dialog;
    /**
     * Set only when the status is success. It is compared against "Dealer" to pick a branch, and
     * the Dealer branch saves this field's value.
     */
    String user_type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.xml_login, container, false);

        cd = new ClassConnectionDetector(getActivity());
        MyArrList_Login = new ArrayList<>();
        init();
        // Runs on every view creation. When all five permissions are already granted, no request
        // is made.
        allowPermissions();
        return rootView;
    }

    private void init() {

        etPassword = (EditText) rootView.findViewById(R.id.etPassword);
        etUsername = (EditText) rootView.findViewById(R.id.etUsername);
        btnLogin = (Button) rootView.findViewById(R.id.btnLogin);


        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sign_up();
            }
        });
    }

    /**
     * Checks the username before the password, so only the first empty field is reported. Both are
     * trimmed, so input made only of spaces counts as empty. With no connection nothing is sent
     * and no message is shown.
     */
    public void sign_up() {
        strUsername = etUsername.getText().toString().trim();
        strPassword = etPassword.getText().toString().trim();

        if (strUsername.length() == 0) {
            Toast.makeText(getActivity(), "Please Enter Username", Toast.LENGTH_LONG).show();
        } else if (strPassword.length() == 0) {
            Toast.makeText(getActivity(), "Please Enter Password", Toast.LENGTH_LONG).show();
        } else {
            if (cd.isConnectingToInternet()) {
                LoginUser();
            }
        }
    }

    /**
     * Shows a modal, non-cancelable progress dialog and then queues the POST. The dialog stays
     * until one of the Volley callbacks dismisses it.
     */
    private void LoginUser() {
        dialog = new ProgressDialog(getActivity());
            dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading please wait..");
        dialog.setCancelable(false);
        dialog.show();


        StringRequest stringRequest = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url+"user_login", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing so the dialog closes even when the JSON is
                    // malformed and the catch below runs.
                    dialog.dismiss();

                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("success")) {
                        user_type = jsonObject.getString("user_type");
                    }

                    // Because && short-circuits, user_type is compared only after a success status
                    // has set it. Example: {"status":"success","user_type":"Dealer"} skips this
                    // branch and takes the Dealer branch below.
                    if (status.equals("success") && !user_type.equals("Dealer")) {


                        String user_id = jsonObject.getString("user_id");
                        String user_name = jsonObject.getString("user_name");
                        String user_type = jsonObject.getString("user_type");
                        // getInt and getDouble throw JSONException when a key is missing or not
                        // numeric. Control then goes to the catch and its generic toast, and no
                        // session is saved.
                        int minLocationRadius = jsonObject.getInt("minLocationRadius");
                        int minLocationCheckCount = jsonObject.getInt("minLocationCheckCount");
                        double lastLatitude = jsonObject.getDouble("lastLatitude");
                        double lastLongitude = jsonObject.getDouble("lastLongitude");
                        int locationTryTimeout = jsonObject.getInt("locationTryTimeout");

                        // Writes the server limits into static fields, so
                        // GetLocationUsingGoogleApi uses them at once in this process. The same
                        // values are also persisted below.
                        GetLocationUsingGoogleApi.MIN_LOCATION_RADIUS = minLocationRadius;
                        GetLocationUsingGoogleApi.MIN_LOCATION_CHECK_COUNT = minLocationCheckCount;

                        String attendDate = "";
                        boolean isAttend = false;
                        // isAttend is true only when inPunch is present and reads "true" after
                        // trimming. When inPunch is present, attend_date is today's date in
                        // day-month-year form. When it is absent, they stay false and empty.
                        if (jsonObject.has("inPunch")) {
                            String isInPunch = jsonObject.getString("inPunch");
                            if (isInPunch != null && isInPunch.trim().equals("true")) {
                                isAttend = true;
                            }
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                            Calendar cal = Calendar.getInstance();
                            attendDate = dateFormat.format(cal.getTime());
                        }


                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE).edit();
                        editor.putString("user_id", user_id);
                        editor.putString("user_name", user_name);
                        editor.putString("user_type", user_type);
                        editor.putBoolean("isAttend", isAttend);
                        editor.putString("attend_date", attendDate);
                        editor.putBoolean("is_login", true);
                        editor.putInt("minLocationRadius", minLocationRadius);
                        editor.putInt("minLocationCheckCount", minLocationCheckCount);
                        editor.putInt("locationTryTimeout", locationTryTimeout);
                        // Narrowed to float because SharedPreferences has no double setter, so
                        // readers get float precision.
                        editor.putFloat("lastLatitude", (float) lastLatitude);
                        editor.putFloat("lastLongitude", (float) lastLongitude);
                        editor.putString("userLoginName", strUsername);
                        // Any stored password is removed, and only the login name is kept.
                        editor.remove("userPassword");
                        // commit writes synchronously, so the session is in place before ActHome
                        // starts and reads it.
                        editor.commit();

                        Intent i = new Intent(getActivity(), ActHome.class);
                        startActivity(i);
                        // Finishing the host activity keeps the back button from returning to this
                        // screen.
                        getActivity().finish();


                    } else if (status.equals("success") && user_type.equals("Dealer")) {


                        // The Dealer branch stores only id, name and type, forces attendance off
                        // with an empty date and skips the location settings. Those location keys
                        // keep whatever values they already held.
                        String user_id = jsonObject.getString("user_id");
                        String user_name = jsonObject.getString("user_name");



                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE).edit();
                        editor.putString("user_id", user_id);
                        editor.putString("user_name", user_name);
                        editor.putString("user_type", user_type);
                        editor.putBoolean("isAttend", false);
                        editor.putString("attend_date", "");
                        editor.putBoolean("is_login", true);
                        editor.putString("userLoginName", strUsername);
                        editor.remove("userPassword");
                        editor.commit();

                        Intent i = new Intent(getActivity(), ActHome.class);
                        startActivity(i);
                        getActivity().finish();


                    } else if (status.equals("invalid_user")) {
                        // invalid_user and error both show the same credentials message.
                        // deactive_user shows an activation message, and any other status shows
                        // the generic one.
                        Toast.makeText(getActivity(), "Invalid Username or password..!!", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("error")) {
                        Toast.makeText(getActivity(), "Invalid Username or password..!!", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("deactive_user")) {
                        Toast.makeText(getActivity(), "Account Activation is required by Admin.!!", Toast.LENGTH_SHORT).show();
                    } else {

                        Toast.makeText(getActivity(), "Something with wrong..!!", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something with wrong..!!", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure, or a timeout once retries are used up, ends here. The dialog
                // is dismissed and no preferences change.
                dialog.dismiss();
                Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the form-encoded body, so the values come from
                // the latest sign_up call. mobileInfo carries the string UpdateMobileInfo builds
                // for the current context.
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", strUsername);
                params.put("password", strPassword);
                params.put("mobileInfo", UpdateMobileInfo.getMobileInfo(getContext()));
                return params;
            }
        };

        // Allows 25000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queues the request on App's shared queue. It runs off the main thread, and its listeners
        // are delivered back on the main thread.
        RequestQueue requestQueue = App.getRequestQueue(getActivity());
        requestQueue.add(stringRequest);

    }


    /**
     * Request code sent with the batch. The request is made on the activity, so the result arrives
     * in the host activity's onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * Collects the permissions not yet granted from storage read and write, phone call, and fine
     * and coarse location, and requests them in one call.
     */
    private void allowPermissions() {

        int callpermission = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE);
        int readexternalstorage = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeexternalstorage = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int accessfinelocation = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION);
        int accesscoarselocation = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (readexternalstorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (writeexternalstorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (callpermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }

        if (accessfinelocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (accesscoarselocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // An empty list skips the request, so no system dialog appears.
            ActivityCompat.requestPermissions(getActivity(), listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

    @Override
    public void onResume() {
        // Each lifecycle hook calls its ClassGlobal hook before the superclass method.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();

    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();

    }

}
