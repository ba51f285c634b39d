/*
 * Runs an enquiry form screen that fills the name field from saved preferences, loads the state
 * list from the server, and drives three cascading spinners: state, then district, then taluka.
 * Picking a real state fetches that state's districts with their talukas nested inside, so picking
 * a district needs no further request. The submit click reads the spinner ids and the village text
 * into fields, checks each input in turn, and posts the enquiry. On a response containing
 * "success" it leaves the screen through the host ActHome. Each network call shows a blocking
 * progress dialog that both its success and error callbacks dismiss.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.tornetix.model.Model_Spinner_District;
import com.tornetix.model.Model_Spinner_State;
import com.tornetix.model.Model_Spinner_Taluka;
import com.tornetix.utils.App;
import com.tornetix.utils.ClassConnectionDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentEnquiry extends Fragment {

    private View rootView;
    private TextView txtProductName;
    private EditText etName, etMobileNo, etEmail, etRemark, etAddress, et_village;
    private Button btnSubmit;
    static String regEx = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
            + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private String productId, productName, userLoginName, userId, userName, userType;
    private ClassConnectionDetector cd;
    /**
     * Written by the submit click handler from the spinners and the village field, then read by
     * submitEnquiry's getParams when the request body is built; a spinner placeholder leaves the
     * id "0".
     */
    String fld_farmer_city, fld_farmer_state, fld_farmer_district, fld_farmer_taluka;
    /**
     * The three lists are handed directly to the adapters below, so clearing or refilling them and
     * then notifying the adapter changes what the spinners show. Index 0 of each is a "0"
     * placeholder once filled.
     */
    private ArrayList<Model_Spinner_District> districtList = new ArrayList<>();
    private ArrayList<Model_Spinner_Taluka> talukaList = new ArrayList<>();
    private ArrayList<Model_Spinner_State> stateList = new ArrayList<>();
    private ArrayAdapter<Model_Spinner_District> arrayadapter_district;
    private ArrayAdapter<Model_Spinner_Taluka> arrayadapter_taluka;
    private ArrayAdapter<Model_Spinner_State> arrayadapter_state;
    /**
     * Only submitEnquiry uses this field; getState and get_district_taluka keep their own local
     * dialogs.
     */
    private ProgressDialog dialog;
    boolean isUpdate;
    /**
     * Remembered between calls, so if setStateSelected or setTalukaSelected finds no matching id
     * it reselects the last matched position, which starts at 0, the placeholder.
     */
    private int selectedStatePosition = 0;
    private int selectedTalukaPosition = 0;
    Spinner spinner_dist_name, spinner_taluka_name, spinner_state_name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before init, because init finds every view through it.
        rootView = inflater.inflate(R.layout.xml_enquiry, container, false);
        init();
        return rootView;
    }

    private void init() {
        // Hides the host activity's shared header; this screen shows its own header, whose menu
        // icon opens or closes the host's left drawer.
        ActHome.llHeader.setVisibility(View.GONE);
        ImageView iv_header_menu = (ImageView) rootView.findViewById(R.id.ivFragmentHeader);
        TextView tvHeaderTitle = rootView.findViewById(R.id.tvHeaderText);
        tvHeaderTitle.setText("ENQUIRY");
        iv_header_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }

            }
        });
        cd = new ClassConnectionDetector(getActivity());
        txtProductName = (TextView) rootView.findViewById(R.id.txtProductName);
        etName = (EditText) rootView.findViewById(R.id.etName);
        etMobileNo = (EditText) rootView.findViewById(R.id.etMobileNo);
        etEmail = (EditText) rootView.findViewById(R.id.etEmail);
        et_village = (EditText) rootView.findViewById(R.id.et_village);
        etRemark = (EditText) rootView.findViewById(R.id.etRemark);
        etAddress = (EditText) rootView.findViewById(R.id.etAddress);
        btnSubmit = (Button) rootView.findViewById(R.id.btnSubmit);
        spinner_dist_name = (Spinner) rootView.findViewById(R.id.spinner_dist_name);
        spinner_taluka_name = (Spinner) rootView.findViewById(R.id.spinner_taluka_name);
        spinner_state_name = (Spinner) rootView.findViewById(R.id.spinner_state_name);

        // Each adapter keeps the field list it is given, which is why later code mutates these
        // lists rather than building new ones.
        arrayadapter_state = new ArrayAdapter<>(getActivity(), R.layout.spinner_dropdown, stateList);
        arrayadapter_district = new ArrayAdapter<>(getActivity(), R.layout.spinner_dropdown, districtList);
        arrayadapter_taluka = new ArrayAdapter<>(getActivity(), R.layout.spinner_dropdown, talukaList);
        arrayadapter_taluka.setDropDownViewResource(R.layout.spinner_dropdown);
        arrayadapter_district.setDropDownViewResource(R.layout.spinner_dropdown);
        arrayadapter_state.setDropDownViewResource(R.layout.spinner_dropdown);

        // The placeholder district carries its own one-item taluka list, so selecting it fills the
        // taluka spinner with just "Select Taluka *"; talukaList stays empty until the district
        // listener first copies one in.
        ArrayList<Model_Spinner_Taluka> list = new ArrayList<>();
        list.add(new Model_Spinner_Taluka("0", "Select Taluka *"));
        districtList.clear();
        districtList.add(new Model_Spinner_District("0", "Select District *", list));
        stateList.clear();
        stateList.add(new Model_Spinner_State("0", "Select State *"));
        spinner_state_name.setAdapter(arrayadapter_state);
        spinner_dist_name.setAdapter(arrayadapter_district);
        spinner_taluka_name.setAdapter(arrayadapter_taluka);

        // Must run after etName is found above, since it writes the stored user name into that
        // field.
        getPreferences();

        // Product details are taken only when both keys are present; productId is later sent with
        // the enquiry only if non-empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("productName") && bundle.containsKey("productId")) {
                productId = bundle.getString("productId");
                productName = bundle.getString("productName");
                txtProductName.setVisibility(View.VISIBLE);
                txtProductName.setText(productName);
            }
        }
        // Without a connection no request is made and the state spinner holds only its
        // placeholder.
        if (cd.isConnectingToInternet()) {
            getState();
        }


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = etEmail.getText().toString().trim();

                fld_farmer_city = et_village.getText().toString().trim();
                //----------- get state, district and taluka ids ------------------
                Model_Spinner_State m_spinnte = (Model_Spinner_State) spinner_state_name.getSelectedItem();
                if (m_spinnte != null) {
                    fld_farmer_state = m_spinnte.getState_id();
                }
                Model_Spinner_District m_spin = (Model_Spinner_District) spinner_dist_name.getSelectedItem();
                if (m_spin != null) {
                    fld_farmer_district = m_spin.getDistrict_id();
                }

                Model_Spinner_Taluka m_spinn_taluka = (Model_Spinner_Taluka) spinner_taluka_name.getSelectedItem();
                if (m_spinn_taluka != null) {
                    fld_farmer_taluka = m_spinn_taluka.getTaluka_id();
                }
                // Checks run in order and only the first failure is reported; for example mobile
                // "98765" passes the empty check but has length 5, so the 10-digit message shows
                // and focus moves there. Only the length is checked here.
                if (etName.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please Enter Name.!", Toast.LENGTH_SHORT).show();
                    etName.requestFocus();
                } else if (etMobileNo.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please Enter Mobile No.!", Toast.LENGTH_SHORT).show();
                    etMobileNo.requestFocus();
                } else if (etMobileNo.getText().toString().trim().length() != 10) {
                    Toast.makeText(getActivity(), "Mobile No should be 10 Digits.!", Toast.LENGTH_SHORT).show();
                    etMobileNo.requestFocus();
                } else if (email.length() == 0 || !email.matches(regEx)) {
                    Toast.makeText(getActivity(), "Please Enter Valid Email.!", Toast.LENGTH_SHORT).show();
                    etEmail.requestFocus();
                } else if (fld_farmer_state != null && fld_farmer_state.equals("0")) {
                    Toast.makeText(getActivity(), "Please Select State", Toast.LENGTH_LONG).show();
                } else if (fld_farmer_district != null && fld_farmer_district.equals("0")) {
                    Toast.makeText(getActivity(), "Please Select District", Toast.LENGTH_LONG).show();
                } else if (fld_farmer_taluka != null && fld_farmer_taluka.equals("0")) {
                    Toast.makeText(getActivity(), "Please Select Taluka", Toast.LENGTH_LONG).show();
                } else if (fld_farmer_city.length() == 0) {
                    et_village.requestFocus();
                    Toast.makeText(getActivity(), "Please Enter Village Name", Toast.LENGTH_LONG).show();
                } else if (etAddress.getText().toString().trim().length() == 0) {
                    etAddress.requestFocus();
                    Toast.makeText(getActivity(), "Please Enter Address", Toast.LENGTH_LONG).show();
                } else if (etRemark.getText().toString().trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please Enter Message.!", Toast.LENGTH_SHORT).show();
                    etRemark.requestFocus();
                } else if (cd.isConnectingToInternet()) {
                    submitEnquiry();
                }

            }
        });
        spinner_dist_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The selected district brings its own nested taluka list; copying it into
                // talukaList and setting the adapter again refreshes the taluka spinner and puts
                // it back on the first entry, the placeholder.
                Model_Spinner_District m_district = (Model_Spinner_District) spinner_dist_name.getSelectedItem();
                if (m_district != null) {
                    talukaList.clear();
                    talukaList.addAll(m_district.getTalukaList());
                    arrayadapter_taluka.notifyDataSetChanged();
                    spinner_taluka_name.setAdapter(arrayadapter_taluka);
                }
                // The saved taluka is reapplied only when isUpdate is true, after the new
                // district's talukas are in place.
                if (isUpdate) {
                    setTalukaSelected(fld_farmer_taluka);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinner_state_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Model_Spinner_State m_state = (Model_Spinner_State) spinner_state_name.getSelectedItem();

                if (m_state != null) {
                    // Choosing the state placeholder resets districts and talukas to placeholders
                    // locally without any request; any other state triggers a district fetch for
                    // its id.
                    if (m_state.getState_id().equals("0")) {
                        districtList.clear();
                        talukaList.clear();
                        ArrayList<Model_Spinner_Taluka> list = new ArrayList<>();
                        list.add(new Model_Spinner_Taluka("0", "Select Taluka *"));
                        districtList.clear();
                        districtList.add(new Model_Spinner_District("0", "Select District *", list));
                        spinner_dist_name.setAdapter(arrayadapter_district);
                    } else {
                        String str_state_id = m_state.getState_id();
                        get_district_taluka(str_state_id);

                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Reads the "Tornetix" preferences; a missing key yields an empty string, so etName may be set
     * to empty text.
     */
    private void getPreferences() {

        SharedPreferences sharedpreferences = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        userId = (sharedpreferences.getString("user_id", ""));
        userName = (sharedpreferences.getString("user_name", ""));
        userLoginName = (sharedpreferences.getString("user_name", ""));
        userType = (sharedpreferences.getString("user_name", ""));

        etName.setText(userLoginName);

    }

    /**
     * Posts user_id and expects a JSON array of objects with fld_state_id and fld_name, each
     * appended after the existing placeholder. The dialog cannot be cancelled, so the screen is
     * blocked until a callback dismisses it.
     */
    private void getState() {
        final ProgressDialog dialog;
        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading please wait..");
        dialog.setCancelable(false);
        dialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url + "get_state", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONArray jsonarray = new JSONArray(response);
                    if (jsonarray.length() > 0) {
                        for (int i = 0; i < jsonarray.length(); i++) {

                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            stateList.add(new Model_Spinner_State(jsonobject.getString("fld_state_id"), jsonobject.getString("fld_name")));
                            // A new adapter is built and set for each state appended; after the
                            // loop the spinner shows the full list, placeholder first.
                            arrayadapter_state = new ArrayAdapter<Model_Spinner_State>(getActivity(), R.layout.spinner_dropdown, stateList);
                            arrayadapter_state.setDropDownViewResource(R.layout.spinner_dropdown);
                            spinner_state_name.setAdapter(arrayadapter_state);
                        }
                        // Restores a previously chosen state id when one exists; setStateSelected
                        // falls back to the remembered position if that id is not in the list.
                        if (fld_farmer_state != null && !fld_farmer_state.equals("")) {
                            setStateSelected(fld_farmer_state);
                        }

                    }
                } catch (JSONException e) {
                    // A response that is not a JSON array, or an entry missing either key, lands
                    // here, and states parsed before the failing entry stay in the list.
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong.!", Toast.LENGTH_SHORT).show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(getActivity(), "Internal server error..!\nPlease try agin..!", Toast.LENGTH_LONG).show();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();// the POST parameters:
                params.put("user_id", userId);
                return params;
            }
        };
        // Volley adds timeout times multiplier to the timeout on each retry, so the first attempt
        // waits 25000 ms and the single retry waits 25000 + 25000 × 1.0 = 50000 ms before the
        // error listener runs.
        sr.setRetryPolicy(new DefaultRetryPolicy(25000,//25 sec timeout, one retry
                1, 1.0f));
        RequestQueue rq = App.getRequestQueue(getActivity());
        rq.add(sr);
    }

    /**
     * Posts user_id and the chosen state_id; the reply is handed to ParseJSON_District_taluka, and
     * a failure shows Volley's error text.
     */
    private void get_district_taluka(final String str_state) {
        final ProgressDialog dialog;
        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading please wait..");
        dialog.setCancelable(false);
        dialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url + "get_district_taluka", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                ParseJSON_District_taluka(response);
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();// the POST parameters:
                params.put("user_id", userId);
                params.put("state_id", str_state);
                return params;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(25000,//25 sec
                1, 1.0f));
        RequestQueue rq = App.getRequestQueue(getActivity());
        rq.add(sr);
    }

    /**
     * Rebuilds districts as the placeholder followed by each server district with its own talukas,
     * each taluka list again headed by a "0" placeholder. An empty array leaves only the placeholder,
     * so no district of an earlier state stays selectable.
     */
    private void ParseJSON_District_taluka(String response) {
        JSONArray jsonarray;
        try {
            jsonarray = new JSONArray(response);
            districtList.clear();
            ArrayList<Model_Spinner_Taluka> list = new ArrayList<>();
            list.add(new Model_Spinner_Taluka("0", "Select Taluka *"));
            districtList.add(new Model_Spinner_District("0", "Select District *", list));
            if (jsonarray.length() > 0) {
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    // Every district object must carry a "taluka" array; if one lacks it the
                    // exception goes to the catch below before the district adapter is notified.
                    JSONArray jsonarray_taluka = jsonobject.getJSONArray("taluka");
                    ArrayList<Model_Spinner_Taluka> dd_taluka_list = new ArrayList<>();
                    // Each district's taluka list starts with its own "0" placeholder, so a
                    // district with an empty taluka array still offers the placeholder.
                    dd_taluka_list.add(new Model_Spinner_Taluka("0", "Select Taluka *"));
                    for (int j = 0; j < jsonarray_taluka.length(); j++) {
                        dd_taluka_list.add(new Model_Spinner_Taluka(jsonarray_taluka.getJSONObject(j).getString("fld_taluka_id"), jsonarray_taluka.getJSONObject(j).getString("fld_name")));

                    }
                    districtList.add(new Model_Spinner_District(jsonobject.getString("fld_dist_id"), jsonobject.getString("fld_dist_name"), dd_taluka_list));

                }
            }
            // Notifying and then setting the adapter again puts the district spinner back on its
            // first entry, the placeholder.
            arrayadapter_district.notifyDataSetChanged();
            spinner_dist_name.setAdapter(arrayadapter_district);
            // Only with isUpdate set does the saved district id get reapplied after the rebuild.
            if (isUpdate) {
                setDistrictSelected(fld_farmer_district);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Something went wrong.!", Toast.LENGTH_SHORT).show();
        }

    }

    private void submitEnquiry() {

        // Stored in the field so the callbacks below dismiss this same dialog.
        dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading please wait..");
        dialog.setCancelable(false);
        dialog.show();

        StringRequest sr = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url + "submitEnquiry", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    // Any response containing the substring "success" counts as success; on
                    // success the screen is left as ActHome's Back leaves it.
                    if (response != null && response.contains("success")) {
                        Toast.makeText(getActivity(), "Enquiry submitted Successfully.!", Toast.LENGTH_SHORT).show();
                        // Hides the keyboard before the host navigates away.
                        ClassGlobal.hideKeyboard(getActivity());
                        ((ActHome) getActivity()).onBack();
                    } else {
                        Toast.makeText(getActivity(), "Error occurred while submitting Enquiry.!", Toast.LENGTH_SHORT).show();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong.!", Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(getActivity(), "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley calls this when it builds the request body, so the form and spinner values
            // are read at send time. userId is read again from preferences here, not taken from
            // the field that getPreferences fills.
            protected Map<String, String> getParams() {
                SharedPreferences sharedpreferences = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
                String userId = sharedpreferences.getString("user_id", "");
                Map<String, String> params = new HashMap<String, String>();// the POST parameters:
                params.put("name", etName.getText().toString().trim());
                params.put("mobileNo", etMobileNo.getText().toString().trim());
                params.put("email", etEmail.getText().toString().trim());
                params.put("message", etRemark.getText().toString().trim());
                params.put("userId", userId);
                params.put("stateId", fld_farmer_state);
                params.put("districtId", fld_farmer_district);
                params.put("talukaId", fld_farmer_taluka);
                params.put("village", fld_farmer_city);
                params.put("address", etAddress.getText().toString().trim());
                // The product id is left out when absent or empty, so a general enquiry has no
                // productId key.
                if (productId != null && !productId.equals("")) {
                    params.put("productId", productId);
                }
                return params;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(25000,//25 sec
                1, 1.0f));
        RequestQueue rq = App.getRequestQueue(getActivity());
        rq.add(sr);
    }

    /**
     * Scans the adapter for the first state whose id equals the argument; selecting without
     * animation keeps the change quiet, and the state listener then fetches that state's
     * districts.
     */
    public void setStateSelected(String str_state) {
        for (int i = 0; i < spinner_state_name.getAdapter().getCount(); i++) {
            Model_Spinner_State mp = (Model_Spinner_State) spinner_state_name.getAdapter().getItem(i);
            if (mp.getState_id().equals(str_state)) {
                selectedStatePosition = i;
                break;
            }
        }
        spinner_state_name.setSelection(selectedStatePosition, false);
    }

    /**
     * Matches against districtList but selects only if the adapter already holds that many items;
     * with no match the district selection is left as it is.
     */
    public void setDistrictSelected(String str_district) {
        for (int j = 0; j < districtList.size(); j++) {
            if (str_district.equals(districtList.get(j).getDistrict_id())) {
                if (spinner_dist_name.getAdapter().getCount() > j) {
                    spinner_dist_name.setSelection(j, false);
                    break;
                }
            }
        }
    }

    /**
     * Same scan as setStateSelected, over the talukas of the currently selected district; with no
     * match the remembered position is used.
     */
    public void setTalukaSelected(String str_taluka) {
        for (int i = 0; i < spinner_taluka_name.getAdapter().getCount(); i++) {
            Model_Spinner_Taluka mp = (Model_Spinner_Taluka) spinner_taluka_name.getAdapter().getItem(i);
            if (mp.getTaluka_id().equals(str_taluka)) {
                selectedTalukaPosition = i;
                break;
            }
        }
        spinner_taluka_name.setSelection(selectedTalukaPosition, false);
    }


    @Override
    public void onResume() {
        // ClassGlobal's resume hook runs before the superclass's onResume, mirrored by its pause
        // hook in onPause.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }

}
