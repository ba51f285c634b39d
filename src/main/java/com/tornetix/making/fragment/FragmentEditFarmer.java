/*
 * Shows the signed-in user's farmers in a searchable list and sends each row to an edit screen or
 * a remark screen. When the view is created it reads the user and attendance flags from the
 * "Tornetix" preferences, takes a location from the shared locator on ActHome, builds a Retrofit
 * client and requests the farmer list. The response replaces arrayListFarmer and binds a fresh
 * adapter to it. Each keystroke in the search box schedules a short timer that filters that list
 * into arrayListFarmerFiltered on the UI thread. Adding, editing and remarking go ahead only when
 * isAttend is true; otherwise a dialog asks for an IN punch first.
 */
package com.tornetix.making.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.FarmerDetails;
import com.tornetix.model.GlobalRetroResponse;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.GetLocationUsingGoogleApi;
import com.tornetix.utils.MyAutoCompleteTextView;
import com.tornetix.utils.RetrofitAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentEditFarmer extends Fragment
{
    private View myview;
    RecyclerView recyclerView;
    /**
     * The full list from the last successful response. onResponse swaps in a new list object here
     * rather than filling the old one, so any code holding the old reference keeps a cleared list.
     */
    private ArrayList<FarmerDetails> arrayListFarmer = new ArrayList<>();
    /**
     * Reused by every search: it is cleared and refilled in place, and the adapter bound after a
     * search shares this same object.
     */
    ArrayList<FarmerDetails> arrayListFarmerFiltered = new ArrayList<>();
    /**
     * Rebuilt instead of updated whenever the shown list changes. It is first set in init, so it
     * is never null once a response arrives.
     */
    RecycleFarmerAdapter farmerAdapter;
    ClassConnectionDetector cd;
    Gson gson;
    Retrofit retrofit;
    RetrofitAPI retrofitAPI;
    TextView btnAddFarmer;
    MyAutoCompleteTextView atv_farmer_name;
    ImageView imgRefresh;
    SwipeRefreshLayout swipeContainer;
    // The search box's debounce timer; its thread is stopped when the view goes.
    Timer timer = new Timer();
    String user_id, user_name;
    SharedPreferences prefs;
    /**
     * isAttend is read from preferences only when the view is created, so a punch made elsewhere
     * shows here only after the view is rebuilt. refreshList picks the progress style for
     * getFarmerList: the swipe spinner when true, a blocking dialog when false.
     */
    boolean is_login,isAttend,callAddInOutFunction= false,refreshList = false;
    /**
     * Both stay 0 until getLocation obtains a fix, and the remark button treats a zero value as
     * "no fix". A later failed lookup keeps the last coordinates, because the fields are never
     * reset.
     */
    double latitude, longitude;
    /**
     * Passed to the locator's enableGps as the request code when GPS is off.
     */
    public static final int REQUEST_ID = 222;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The preferences are read before init because init and its listeners use user_id and
        // isAttend. If a key is missing, the id and name become empty strings and both flags
        // become false.
        myview = inflater.inflate(R.layout.xml_edti_farmer, container, false);
        prefs = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        user_id = prefs.getString("user_id", "");
        user_name = prefs.getString("user_name", "");
        is_login = prefs.getBoolean("is_login", false);
        isAttend = prefs.getBoolean("isAttend",false);
        getLocation();
        init();
        return myview;
    }

    public void init()
    {
        // The activity's shared header is hidden, and this layout's own header icon toggles the
        // activity's navigation drawer instead.
        ActHome.llHeader.setVisibility(View.GONE);
        ImageView ivFragmentHeader = (ImageView) myview.findViewById(R.id.ivFragmentHeader);
        TextView tvHeaderText = (TextView) myview.findViewById(R.id.tvHeaderText);
        tvHeaderText.setText("FARMER DETAILS");
        ivFragmentHeader.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT))
                {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                }
                else
                {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        cd = new ClassConnectionDetector(getActivity());
        // A lenient Gson accepts JSON that is slightly malformed, such as unquoted names, when it
        // parses the farmer response.
        gson = new GsonBuilder().setLenient().create();
        retrofit = new Retrofit.Builder().baseUrl(ClassGlobal.Base_Url).addConverterFactory(GsonConverterFactory.create(gson)).build();
        retrofitAPI = retrofit.create(RetrofitAPI.class);
        btnAddFarmer = (TextView) myview.findViewById(R.id.btnAddFarmer);
        atv_farmer_name = (MyAutoCompleteTextView) myview.findViewById(R.id.atv_dealer_name);
        imgRefresh = (ImageView) myview.findViewById(R.id.imgRefresh);
        recyclerView = (RecyclerView) myview.findViewById(R.id.recycleFarmer);
        // Row content changes never resize the RecyclerView itself, so it can skip relayout when
        // adapters are swapped.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // An empty list is bound first so that farmerAdapter exists before the first response
        // calls notifyDataSetChanged on it.
        addAdapter(arrayListFarmer);
        swipeContainer = (SwipeRefreshLayout)  myview. findViewById(R.id.swipeContainer);

        btnAddFarmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // With an IN punch the registration screen opens through the GPS and permission
                // checks. Without one, the dialog's IN button only sets callAddInOutFunction.
                if(isAttend)
                {
                    callAddInOutFunction= false;
                    openPinLocationFragment(new FragmentFarmerRegistration(),REQUEST_ID);
                }
                else
                {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            switch (which)
                            {
                                case DialogInterface.BUTTON_POSITIVE :
                                    callAddInOutFunction = true;
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // This dialog can be dismissed by tapping outside it or pressing back, unlike
                    // the row dialogs, which are not cancelable.
                    builder.setMessage("Currently you don't have done IN Punch, Do it Now?").setPositiveButton("IN", dialogClickListener)
                            .setNegativeButton("Later", dialogClickListener).setCancelable(true).setTitle("Exit").show();

                }
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                // Offline, the spinner is stopped at once because no response will stop it.
                // Online, refreshList makes the response stop the spinner and skip the blocking
                // dialog.
                if(cd.isConnectingToInternet())
                {
                    refreshList = true;
                    getFarmerList();
                }
                else
                {
                    swipeContainer.setRefreshing(false);
                }
            }
        });
        swipeContainer.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_orange_light),
                getResources().getColor(android.R.color.holo_red_light));

        atv_farmer_name.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The debounce window. A keystroke that comes within 50 ms of the last one cancels the
            // pending search.
            private final long DELAY = 50; // milliseconds

            @Override
            public void afterTextChanged(final Editable s)
            {
                try
                {
                    // The text is captured when the keystroke happens, so the delayed task
                    // searches that snapshot and not the box's later contents.
                    final String strSearchText = atv_farmer_name.getText().toString().trim();
                    // A cancelled Timer cannot be rescheduled, so a new one is made every time.
                    // For example, typing "ab" quickly schedules a search for "a", cancels it on
                    // "b", and runs only the search for "ab".
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(
                            new TimerTask()
                            {
                                @Override
                                public void run()
                                {
                                    try
                                    {
                                        // TimerTask runs on the timer's background thread, and
                                        // views may only be touched on the UI thread. If the
                                        // fragment has left its activity, getActivity() is null,
                                        // and the resulting exception is caught and printed below.
                                        getActivity().runOnUiThread(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                if (strSearchText.length() > 0)
                                                {
                                                    performSearch(strSearchText.trim().toLowerCase());
                                                }
                                                else
                                                {
                                                    // An empty box restores the full list by binding a
                                                    // new adapter to arrayListFarmer.
                                                    farmerAdapter = new RecycleFarmerAdapter(getActivity(), arrayListFarmer);
                                                    recyclerView.setAdapter(farmerAdapter);
                                                }
                                            }
                                        });
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }

                            },
                            DELAY
                    );

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        imgRefresh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (cd.isConnectingToInternet())
                {
                    // Clearing the box fires the text watcher, which rebinds the full list after
                    // the delay. refreshList is then set back to false, so this reload shows the
                    // blocking dialog and not the swipe spinner.
                    atv_farmer_name.setText("");
                    getLocation();
                    refreshList=false;
                    getFarmerList();
                }
            }
        });

        // With no connection at start, nothing is requested and the list stays empty with no
        // message.
        if (cd.isConnectingToInternet())
        {
            getLocation();
            getFarmerList();
        }


    }
    public void getFarmerList()
    {

        // A dialog is created on every call, but it is shown only for non-swipe loads. The
        // callbacks dismiss it in that same case.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        if(!refreshList)
        {
            progressDialog.setTitle(R.string.app_name);
            progressDialog.setMessage("Loading please wait..");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        // The request sends only user_id, which is an empty string when the preferences lack it.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_id", user_id);
        Call<GlobalRetroResponse<FarmerDetails>> call = retrofitAPI.getFramerList(map);
        call.enqueue(new Callback<GlobalRetroResponse<FarmerDetails>>() {
            @Override
            public void onResponse(Call<GlobalRetroResponse<FarmerDetails>> call, Response<GlobalRetroResponse<FarmerDetails>> response)
            {

                // The progress indicator is stopped before the isAdded check below, so neither the
                // spinner nor the dialog stays up when the screen has been left.
                if(refreshList)
                {
                    swipeContainer.setRefreshing(false);
                }
                else
                {
                    progressDialog.dismiss();
                }
                // The user may have left the screen while the request ran.
                if (!isAdded()) return;
                // Both lists are emptied before the response is parsed, and the shown adapter,
                // which holds one of them, is told so. If the body is null, the
                // NullPointerException on the next lines leaves arrayListFarmer empty, and the
                // catch shows the exception text.
                arrayListFarmer.clear();
                arrayListFarmerFiltered.clear();
                farmerAdapter.notifyDataSetChanged();

                try
                {
                    GlobalRetroResponse<FarmerDetails> retroResponse = response.body();
                    // arrayListFarmer now points at the list from the body. If that list is null,
                    // the size check below throws and the catch shows the exception text.
                    arrayListFarmer = retroResponse.getModelArrayList();
                    boolean isResponse = retroResponse.isResponse();
                    String msg = retroResponse.getMessage();

                    // All three must hold, and the message must be exactly "Record Found". A
                    // success flag with an empty list or any other message shows the "not
                    // available" toast, and the rows cleared above stay empty.
                    if (arrayListFarmer.size() > 0 && isResponse && msg.equals("Record Found"))
                    {
                            addAdapter(arrayListFarmer);
                    }
                    else
                    {
                        Toast.makeText(getActivity(), "Farmer Not Available!", Toast.LENGTH_SHORT).show();
                    }

                }
                catch (Exception e)
                {
                    Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GlobalRetroResponse<FarmerDetails>> call, Throwable t)
            {
                if(refreshList)
                {
                    swipeContainer.setRefreshing(false);
                }
                else
                {
                    progressDialog.dismiss();
                }
                // The spinner or dialog was already stopped above. Only the toast needs an
                // attached activity.
                if (!isAdded()) return;

                Toast.makeText(getActivity(), "Internal Server Error.!Please Try Later.!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The adapter keeps a reference to the list it is given, not a copy, so later clear() calls on
     * that list empty the rows on screen.
     */
    public void addAdapter(ArrayList<FarmerDetails> farmerList)
    {
        farmerAdapter = new RecycleFarmerAdapter(getActivity(), farmerList);
        recyclerView.setAdapter(farmerAdapter);
        // setAdapter already makes the RecyclerView load the new data, so this call only repeats
        // that notification.
        farmerAdapter.notifyDataSetChanged();
    }

    /**
     * Binds farmer names into rows and wires each row's edit and remark buttons. It reads the list
     * directly, so whoever owns that list must notify the adapter after changing it.
     */
    public class RecycleFarmerAdapter extends RecyclerView.Adapter<ViewHolder>
    {
        ArrayList<FarmerDetails> farmerDetailsList;
        Context context;

        public RecycleFarmerAdapter(Context context, ArrayList<FarmerDetails> farmerDetailsArrayList)
        {
            this.context = context;
            farmerDetailsList = farmerDetailsArrayList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xml_edit_farmer_row, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position)
        {
            // The position is fixed when the row is bound, and the click handlers below read the
            // list at that same index.
            FarmerDetails farmerDetails = farmerDetailsList.get(position);
            holder.tvFarmerName.setText(farmerDetails.getFld_farmer_name());

            holder.llFarmerEdit.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String fld_farmer_id = farmerDetailsList.get(position).getFarmerId();
                    String fld_farmer_name = farmerDetailsList.get(position).getFld_farmer_name();
                    String fld_address = farmerDetailsList.get(position).getFld_address();
                    String fld_mobile_no = farmerDetailsList.get(position).getFld_mobile_no();
                    String fld_email = farmerDetailsList.get(position).getFld_email();
                    String fld_mobile_no2 = farmerDetailsList.get(position).getFld_mobile_no2();
                    String fld_state_id = farmerDetailsList.get(position).getState_id();
                    String fld_dist_id = farmerDetailsList.get(position).getDist_id();
                    String fld_taluka_id = farmerDetailsList.get(position).getTaluka_id();
                    String fld_village = farmerDetailsList.get(position).getVillage();
                    String fld_crop_id = farmerDetailsList.get(position).getCrop_id();
                    String fld_acre = farmerDetailsList.get(position).getAcre();
                    String fld_current_product = farmerDetailsList.get(position).getCurrent_product_used();
                    String fld_irrigation_id = farmerDetailsList.get(position).getIrrigation_id();
                    String fld_product_id = farmerDetailsList.get(position).getProduct_id();
                    String fld_category_id = farmerDetailsList.get(position).getFld_category_id();
                    String fld_contact_person_name = farmerDetailsList.get(position).getFld_contact_person_name();
                    String fld_meeting_location = farmerDetailsList.get(position).getFld_meeting_location();

                    // The receiver gets the bundle keys, not the getter names: the village is sent
                    // as fld_farmer_city, and the state, district and taluka ids as
                    // fld_farmer_state, fld_farmer_district and fld_farmer_taluka. is_update "yes"
                    // marks the registration screen's arguments as an edit.
                    Bundle bundle =new Bundle();
                    bundle.putString("fld_farmer_id",fld_farmer_id);
                    bundle.putString("fld_farmer_name",fld_farmer_name);
                    bundle.putString("fld_farmer_address",fld_address);
                    bundle.putString("fld_farmer_mobile",fld_mobile_no);
                    bundle.putString("fld_farmer_mobile2",fld_mobile_no2);
                    bundle.putString("fld_farmer_email",fld_email);
                    bundle.putString("fld_farmer_state",fld_state_id);
                    bundle.putString("fld_farmer_district",fld_dist_id);
                    bundle.putString("fld_farmer_taluka",fld_taluka_id);
                    bundle.putString("fld_farmer_city",fld_village);
                    bundle.putString("fld_crop_id",fld_crop_id);
                    bundle.putString("fld_acre",fld_acre);
                    bundle.putString("fld_product_id",fld_product_id);
                    bundle.putString("fld_product_used",fld_current_product);
                    bundle.putString("fld_irrigation_id",fld_irrigation_id);
                    bundle.putString("fld_category_id",fld_category_id);
                    bundle.putString("fld_contact_person_name",fld_contact_person_name);
                    bundle.putString("fld_meeting_location",fld_meeting_location);
                    bundle.putString("is_update","yes");
                    if(isAttend)
                    {
                        FragmentFarmerRegistration fragobj = new FragmentFarmerRegistration();
                        fragobj.setArguments(bundle);
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        // replace removes this fragment's view. Coming back through the back stack
                        // runs onCreateView again, which fetches the list again.
                        ft.replace(R.id.content_frame, fragobj);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                    else
                    {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                switch (which)
                                {
                                    case DialogInterface.BUTTON_POSITIVE :
                                        callAddInOutFunction = true;
                                        break;
                                }
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Currently You don't have done IN Punch, Do it Now?").setPositiveButton("IN", dialogClickListener)
                                .setNegativeButton("Later", dialogClickListener).setCancelable(false).setTitle("Exit").show();

                    }
                }
            });

            holder.ll_add_remark.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(isAttend)
                    {
                        // Coordinates come from the last getLocation call, and exactly 0.0 on
                        // either axis counts as no fix.
                        if(latitude!=0.0 && longitude!=0.0)
                        {
                            String farmer_id = farmerDetailsList.get(position).getFarmerId();
                            Bundle bundle = new Bundle();
                            bundle.putString("farmer_id",farmer_id);
                            bundle.putDouble("latitude",latitude);
                            bundle.putDouble("longitude",longitude);
                            Fragment fragment = new FragmentAddRemarkFarmer();
                            fragment.setArguments(bundle);
                            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                            // add, unlike the edit path, leaves this list's view in place under
                            // the remark screen, so returning from it does not reload the list.
                            fragmentTransaction.add(R.id.content_frame, fragment);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();
                        }
                        else
                        {
                            Toast.makeText(getActivity(), "Please check your GPS connection and try again..!", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                switch (which)
                                {
                                    case DialogInterface.BUTTON_POSITIVE :
                                        callAddInOutFunction = true;
                                        break;
                                }
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Currently You don't have done IN Punch, Do it Now?").setPositiveButton("IN", dialogClickListener)
                                .setNegativeButton("Later", dialogClickListener).setCancelable(false).setTitle("Exit").show();

                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts whichever list this adapter was built with: the full list or the shared
            // filtered list.
            return farmerDetailsList.size();
        }
    }

    /**
     * Caches the row's views once per inflated row, so binding does not repeat the lookups.
     */
    private class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imgPinLocation;
        TextView tvFarmerName;
        LinearLayout llFarmerEdit;
        LinearLayout ll_add_remark;

        public ViewHolder(View view)
        {
            super(view);
            imgPinLocation = (ImageView)view.findViewById(R.id.imgPinLocation);
            tvFarmerName = (TextView) view.findViewById(R.id.tv_name);
            llFarmerEdit = (LinearLayout) view.findViewById(R.id.ll_edit);
            ll_add_remark = (LinearLayout) view.findViewById(R.id.ll_add_remark);
        }
    }
    /**
     * Matching is a case-insensitive substring test on the farmer name. The caller lowercases the
     * query, and each name is lowercased here. For example, "ram" matches "Ramesh" and "Shriram".
     * A null name counts as "" and so never matches a non-empty query.
     */
    private void performSearch(String searchText)
    {
        if (arrayListFarmer != null)
        {
            // The shared list is emptied first, so results never pile up across keystrokes.
            arrayListFarmerFiltered.clear();
            for (int i = 0; i < arrayListFarmer.size(); i++)
            {
                String name = arrayListFarmer.get(i).getFld_farmer_name() != null ? arrayListFarmer.get(i).getFld_farmer_name().toLowerCase() : "";
                if (name.contains(searchText))
                {
                    arrayListFarmerFiltered.add(arrayListFarmer.get(i));
                }
            }
        }

        // Both branches bind the filtered list. The empty case also shows a toast, which leaves an
        // empty list on screen rather than the last results.
        if (arrayListFarmerFiltered.size() == 0)
        {

            Toast.makeText(getActivity(), "No Farmer Found.!", Toast.LENGTH_SHORT).show();
            farmerAdapter = new RecycleFarmerAdapter(getActivity(), arrayListFarmerFiltered);
            recyclerView.setAdapter(farmerAdapter);
        }
        else
        {
            farmerAdapter = new RecycleFarmerAdapter(getActivity(), arrayListFarmerFiltered);
            recyclerView.setAdapter(farmerAdapter);
        }
    }

    /**
     * Three cases, checked in order: GPS off, location permission missing, or all clear, in which
     * case the given fragment replaces the content frame and is added to the back stack. Any
     * exception is caught and printed, so a failure here leaves the user on the list.
     */
    public void openPinLocationFragment(Fragment fragment, int requestCode)
    {
        try
        {
            LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            {
                // The shared locator is asked to turn GPS on with the given request code. Only
                // when it returns false does this fallback dialog offer the system location
                // settings.
                boolean isEnable = ActHome.getLocationUsingGoogleApi.enableGps(getActivity(), requestCode);
                if (!isEnable)
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder.setMessage("Your GPS seems to be disabled, do you want to enable it?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(final DialogInterface dialog, final int id) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                        }

                    });
                    AlertDialog alert = alertDialogBuilder.create();
                    alert.show();
                }
            }
            else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                // This branch runs only when neither fine nor coarse location is granted. The
                // dialog's OK button simply closes it and does not request the permission.
                new AlertDialog.Builder(getActivity()).setMessage("Please allow location permission from setting and try again..!").setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).show();
            }
            else
            {
                // The fragment is committed through the activity's fragment manager and put on the
                // back stack, so back returns to this list.
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void getLocation()
    {
        // The shared locator on ActHome is used only if it exists, can locate, and has a non-null
        // location. Otherwise a new locator replaces the shared instance for all code that reads
        // it.
        if (ActHome.getLocationUsingGoogleApi != null && ActHome.getLocationUsingGoogleApi.canGetLocation() && ActHome.getLocationUsingGoogleApi.getLocation() != null)
        {
            latitude = ActHome.getLocationUsingGoogleApi.getLocation().getLatitude();
            longitude = ActHome.getLocationUsingGoogleApi.getLocation().getLongitude();
        } else {
            ActHome.getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(getActivity(), getActivity());
        }
        // If either coordinate is still 0, the same check runs once more, and it may now read the
        // locator created just above. If that locator has no fix yet, the coordinates stay 0 and
        // the remark button shows the GPS message.
        if (latitude == 0 || longitude == 0)
        {
            if (ActHome.getLocationUsingGoogleApi != null && ActHome.getLocationUsingGoogleApi.canGetLocation() && ActHome.getLocationUsingGoogleApi.getLocation() != null)
            {
                latitude = ActHome.getLocationUsingGoogleApi.getLocation().getLatitude();
                longitude = ActHome.getLocationUsingGoogleApi.getLocation().getLongitude();
            } else {
                ActHome.getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(getActivity(), getActivity());
            }
        }
    }

    @Override
    public void onResume() {
        // The ClassGlobal hook runs before super.onResume, and its pause counterpart below runs
        // before super.onPause.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        // A new view's search box makes a new Timer on its first keystroke.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }


}
