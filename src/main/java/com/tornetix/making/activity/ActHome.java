/*
 * Runs the home screen. It shows a timed banner slider and three shortcut tiles, and builds a side
 * menu whose rows depend on the login flag and user type saved in the main preferences file. Each
 * menu choice puts a fragment into content_frame through replaceFragment, which leaves one
 * back-stack entry; onBack and onRestart then decide when the whole activity is rebuilt. An
 * attendance punch goes from a confirm dialog to refreshLocation, waits for a location broadcast
 * or a timeout, and posts through add_in_out_details, which saves the new state and restarts the
 * activity. Start-up also fetches banners, refresh settings and organization details, checks for
 * an in-app update and requests permissions.
 */
package com.tornetix.making.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.adapters.SliderPagerAdapter;
import com.tornetix.making.fragment.FragmentAboutUs;
import com.tornetix.making.fragment.FragmentCategoryProduct;
import com.tornetix.making.fragment.FragmentContactUs;
import com.tornetix.making.fragment.FragmentCrops;
import com.tornetix.making.fragment.FragmentDealerOutstandingReport;
import com.tornetix.making.fragment.FragmentDealerRegistration;
import com.tornetix.making.fragment.FragmentDealerwiseOutstanding;
import com.tornetix.making.fragment.FragmentEditFarmer;
import com.tornetix.making.fragment.FragmentEmpOfMonth;
import com.tornetix.making.fragment.FragmentEnquiry;
import com.tornetix.making.fragment.FragmentExpenseList;
import com.tornetix.making.fragment.FragmentExpenseMaster;
import com.tornetix.making.fragment.FragmentGallery;
import com.tornetix.making.fragment.FragmentLogin;
import com.tornetix.making.fragment.FragmentNotifications;
import com.tornetix.making.fragment.FragmentOrderComplaintList;
import com.tornetix.making.fragment.FragmentOrderHistoryList;
import com.tornetix.making.fragment.FragmentPinLocation;
import com.tornetix.making.fragment.FragmentPlaceOrderAddProducts;
import com.tornetix.making.fragment.FragmentSchemes;
import com.tornetix.making.fragment.FragmentSocialLink;
import com.tornetix.making.fragment.FragmentStockAddStock;
import com.tornetix.making.fragment.FragmentTargetAchievement;
import com.tornetix.model.BannerImages;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.model.Notifications;
import com.tornetix.model.RefreshAllowData;
import com.tornetix.utils.App;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.GPSTracker;
import com.tornetix.utils.GetLocationUsingGoogleApi;
import com.tornetix.utils.MyLocationHelper;
import com.tornetix.utils.RetrofitClient;
import com.tornetix.utils.SharedPreferencesGlobal;
import com.tornetix.utils.UpdateMobileInfo;
import com.tornetix.utils.Utilities;
import com.viewpagerindicator.CirclePageIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * MyLocationHelper is built with this activity as its listener, but the punch flow gets its
 * coordinates from localBroadcastReceiver, not from the listener callbacks.
 */
public class ActHome extends AppCompatActivity implements MyLocationHelper.LocationUpdateListener {

    /**
     * Request code given to the in-app update flow. onActivityResult matches it to run the update
     * check again when the user leaves that flow without accepting.
     */
    private static final int MY_REQUEST_CODE = 5001;
    private AppUpdateManager appUpdateManager;
    public FrameLayout flProductRange, flCropSchedule, flAboutTornetix;
    LinearLayout ll_menu;

    /**
     * Timer behind the banner slider. pageSwitcher puts a new instance here each time the cycle
     * restarts, and onDestroy cancels whichever instance is current at that moment.
     */
    Timer timer;
    /**
     * Static location helper. getLocation replaces it with a new instance whenever it gives no
     * usable reading, and the farmer, punch and dealer-visit paths use it to ask for GPS to be
     * turned on.
     */
    public static com.tornetix.utils.GetLocationUsingGoogleApi getLocationUsingGoogleApi;

    /**
     * Its separate network and GPS coordinates are sent next to the chosen point in each punch
     * request built by add_in_out_details.
     */
    public static GPSTracker gpsTracker;
    Utilities utilities;
    View view_home, view_dealer_enquiry, view_dealer_visits, view_farmer, view_in_out, view_notifications, view_expenses_master, view_contactus, view_about_us, view_expenses_list;
    public static TextView tvNotificationCount, tv_login, tv_in_out;
    boolean is_login;
    /**
     * Set to true each time notificationCountClear empties the badge; no line in this class sets
     * it back to false.
     */
    public static boolean isRead = false;
    TableRow tr_home, tr_products, tr_dealer_enquiry, tr_dealer_visits, tr_farmer, tr_login, tr_expenses_master, tr_contactus, tr_expenses_list;
    TableRow tr_gallery, tr_in_out, tr_notifications, tr_about_us, tr_crops, tr_target_achieve, trAddStock;
    ImageView notificationCount;
    String user_type = "";
    TableRow trSchemes, trOutstanding, trSalesOrder, trEmpOfMonth, trOrderHistory, trOrderComplaints, trSocialMedia;
    ViewPager viewPager;
    public SliderPagerAdapter sliderPagerAdapter;
    CirclePageIndicator circlePagerIndicator;
    public static LinearLayout llHeader;
    float fontSize;
    View viewCrops, viewOutstanding, viewSchemes, viewEmpMonth, viewAddStock, viewSocialMedia, viewOrderHistory, viewSalesOrder, viewOrderComplaints, view_target_achieve;
    public static DrawerLayout drawer;
    private static boolean isAttendcount = false;
    /**
     * Flag tells onRestart whether to rebuild the screen. Click handlers set 0 for browsing
     * screens and 1 for screens with data entry, login or location work, and a return from the
     * background rebuilds the activity only while it is 0. refMinutes holds the screen-refresh
     * value from getRefreshmentData.
     */
    public static int Flag = 0, refMinutes = 0;
    /**
     * count is the unread-notification badge number, read once from the "count" preferences when
     * the activity is created.
     */
    int count, locationTryTimeout;
    ClassConnectionDetector cd;
    /**
     * refreshLocation sets this and localBroadcastReceiver clears it on the first broadcast it
     * handles, so one punch attempt posts one request even if a second location broadcast arrives.
     */
    boolean callAddInOutFunction = false;
    double latitude, longitude;
    /**
     * REQUEST_ID_MULTIPLE_PERMISSIONS goes with the single batched request in allowPermissions.
     * REQUEST_ID is the code the dealer-visit row hands to enableGps through
     * openPinLocationFragment.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    public static final int REQUEST_ID = 111;
    private static FragmentManager fragmentManager;
    public static Dialog popup_dialog;
    private static boolean countValue = false;
    String notification;
    /**
     * Shared by showDialog and add_in_out_details. The location wait and the upload each put their
     * own progress dialog here, and the receiver dismisses the waiting one before the upload
     * creates its own.
     */
    private ProgressDialog dialog;
    /**
     * The timeout pair made in showDialog. The receiver removes the runnable from the handler as
     * soon as any location broadcast arrives, so the fallback in showDialog does not also run.
     */
    private Runnable progressRunnable;
    private Handler pdCanceller;
    /**
     * attend_date is kept as dd-MM-yyyy text and compared as a string with today's date formatted
     * the same way, so only the calendar day matters, not the time of the punch.
     */
    String user_id, user_name, attend_date, mobileInfo = "", model = "", apkVersion = "", apiVersion = "", sdkVersion = "", firebaseToken = "";
    /**
     * isAttend true means the user punched in today and has not punched out. Its value decides
     * both the menu label and the in_out_status sent with the next punch.
     */
    boolean isAttend, isFarmer;
    private MyLocationHelper locationHelper;
    TextView tvOutstanding;
    /**
     * getBannerImages replaces this list with the server's list, and RemindTask reads its size to
     * know when a slider cycle ends.
     */
    private ArrayList<BannerImages> bannerImages = new ArrayList<>();
    /**
     * Index of the next slider page. RemindTask moves it forward on each tick and pageSwitcher
     * restarts the count at 0 after a full cycle.
     */
    int page = 0;
    public static ArrayList<Notifications> notificationsArrayUpdate = new ArrayList<>();
    /**
     * Opens the notification list when a broadcast carries fromNotifications set to true. Unlike
     * onNewIntent and the start-up check, this path leaves the unread badge as it is.
     */
    BroadcastReceiver notificationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras().getBoolean("fromNotifications", false))
                replaceFragment(new FragmentNotifications());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.xml_home);
        // Reset on every creation so that the next onRestart rebuilds this screen, unless a click
        // handler first sets 1 for a screen that must survive the return.
        Flag = 0;
        // Runs asynchronously. Its only effect here is the value stored in the static refMinutes,
        // or a toast when the server returns an empty list.
        getRefreshmentData();

        // onResume also calls checkUpdate, so one cold start asks for the update state twice.
        checkUpdate();

        cd = new ClassConnectionDetector(ActHome.this);
        // Built before the click handlers exist because refreshLocation, reached from the punch
        // and farmer dialogs, calls requestLocationUpdate on it.
        locationHelper = new MyLocationHelper(this, this);
        getMobileInfo();

        getResources();

        String getHomeDetail = SharedPreferencesGlobal.getInstance(getApplicationContext()).getHomeData();
        // Organization details are fetched only when no home text is cached yet and the device is
        // online. Once saveHomeData has stored a non-empty value, later launches skip the request.
        if (getHomeDetail != null && !getHomeDetail.isEmpty()) {
            Base64.encodeToString(getHomeDetail.getBytes(), Base64.NO_PADDING);
        } else if (cd.isConnectingToInternet()) {
            getOrganizationDetails();
        }

        // Each creation fetches the banners again. Because many paths restart the activity (home
        // row, punch, logout, back from the only screen), the slider reloads and starts again from
        // page 0 each time.
        getBannerImages();

        // The fragment in content_frame is handed to updateActionBarTitle after each back-stack
        // change; when the stack empties the frame may hold nothing and the call is skipped.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
                if (currentFragment != null)
                    updateActionBarTitle(currentFragment);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewPagerSlider);
        flProductRange = (FrameLayout) findViewById(R.id.flProductRange);
        flCropSchedule = (FrameLayout) findViewById(R.id.flCropSchedule);
        flAboutTornetix = (FrameLayout) findViewById(R.id.flAboutTornetix);
        circlePagerIndicator = (CirclePageIndicator) findViewById(R.id.circlePagerIndicator);
        llHeader = (LinearLayout) findViewById(R.id.llHeader);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        notificationCount = (ImageView) findViewById(R.id.notificationCount);
        tvNotificationCount = (TextView) findViewById(R.id.tvNotificationCount);
        // Login, user type and attendance are read only here. Any change to them shows up only
        // after the activity is recreated, which is why login, logout and punches end by
        // restarting ActHome.
        SharedPreferences sp_register = getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        user_id = sp_register.getString("user_id", "");
        user_name = sp_register.getString("user_name", "");
        is_login = sp_register.getBoolean("is_login", false);
        user_type = sp_register.getString("user_type", "");
        isAttend = sp_register.getBoolean("isAttend", false);
        attend_date = sp_register.getString("attend_date", "");

        SharedPreferences countPref = getSharedPreferences("count", Context.MODE_PRIVATE);
        count = countPref.getInt("count", 0);
        // locationTryTimeout defaults to 30 when it is not stored. showDialog reads it as seconds.
        locationTryTimeout = sp_register.getInt("locationTryTimeout", 30);
        // Both location helpers are created before getLocation runs. That call sets the first
        // latitude and longitude, which showDialog falls back on if no fresh reading arrives in
        // time.
        getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(this, this);
        gpsTracker = new GPSTracker(this);
        utilities = new Utilities(this);
        getLocation();

        // A stored count of 0, including a missing key after notificationCountClear, hides the
        // badge; any other value is shown as its number, such as "3".
        if (count == 0) {
            tvNotificationCount.setVisibility(View.GONE);
        } else {
            tvNotificationCount.setVisibility(View.VISIBLE);
            tvNotificationCount.setText(String.valueOf(count));
        }

        ContextCompat.registerReceiver(this, notificationBroadcastReceiver, new IntentFilter(""), ContextCompat.RECEIVER_NOT_EXPORTED);

        final ImageView ivMenu = (ImageView) findViewById(R.id.ivMenu);
        ivMenu.setVisibility(View.VISIBLE);

        // One button both opens and closes the left drawer, depending on its current state.
        ivMenu.setOnClickListener(v -> {
            if (drawer.isDrawerOpen(Gravity.LEFT)) {
                drawer.closeDrawer(Gravity.LEFT);
            } else {
                drawer.openDrawer(Gravity.LEFT);
            }
        });


        final NavigationView navView = (NavigationView) findViewById(R.id.nav_view);
        TextView tvUserName = (TextView) navView.findViewById(R.id.tv_navUserName);
        TextView tvVersion = (TextView) navView.findViewById(R.id.tvVersion);
        // The version label is read from the installed package. If the lookup fails, the label
        // keeps its layout text and only a stack trace is printed.
        try {
            tvVersion.setText("V " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A name that is null, empty or only spaces leaves the header at its layout default.
        if (user_name != null && user_name.trim().length() > 0) {
            tvUserName.setText(user_name);

        }

        tr_home = (TableRow) navView.findViewById(R.id.tr_home);
        tr_products = (TableRow) navView.findViewById(R.id.tr_products);
        tr_dealer_visits = (TableRow) navView.findViewById(R.id.tr_dealer_visits);
        tr_farmer = (TableRow) navView.findViewById(R.id.tr_farmer);
        tr_expenses_master = (TableRow) navView.findViewById(R.id.tr_expenses_master);
        tr_dealer_enquiry = (TableRow) navView.findViewById(R.id.tr_dealer_enquiry);
        tr_login = (TableRow) navView.findViewById(R.id.tr_login);
        tr_contactus = (TableRow) navView.findViewById(R.id.tr_contactus);
        tr_in_out = (TableRow) navView.findViewById(R.id.tr_in_out);
        tr_notifications = (TableRow) navView.findViewById(R.id.tr_notifications);
        tr_about_us = (TableRow) navView.findViewById(R.id.tr_about_us);
        tr_gallery = (TableRow) navView.findViewById(R.id.tr_gallery);
        tr_expenses_list = (TableRow) navView.findViewById(R.id.tr_expenses_list);
        trSalesOrder = (TableRow) navView.findViewById(R.id.trSalesOrder);

        // The expense rows and their dividers are hidden here, and neither the login block nor the
        // dealer block below makes them visible again.
        tr_expenses_master.setVisibility(View.GONE);
        tr_expenses_list.setVisibility(View.GONE);

        llHeader.setVisibility(View.VISIBLE);

        trOrderHistory = (TableRow) navView.findViewById(R.id.trOrderHistory);

        tr_target_achieve = (TableRow) navView.findViewById(R.id.tr_target_achieve);

        trAddStock = (TableRow) navView.findViewById(R.id.trAddStock);
        trEmpOfMonth = (TableRow) navView.findViewById(R.id.trEmpOfMonth);

        trOrderHistory = (TableRow) navView.findViewById(R.id.trOrderHistory);

        trOrderComplaints = (TableRow) navView.findViewById(R.id.trOrderComplaints);
        viewOrderComplaints = (View) navView.findViewById(R.id.viewOrderComplaints);

        trSocialMedia = (TableRow) navView.findViewById(R.id.trSocialMedia);
        viewSocialMedia = (View) navView.findViewById(R.id.viewSocialMedia);

        trSchemes = (TableRow) navView.findViewById(R.id.trSchemes);

        trOutstanding = (TableRow) navView.findViewById(R.id.trOutstanding);

        tr_crops = (TableRow) navView.findViewById(R.id.tr_crops);
        viewCrops = (View) navView.findViewById(R.id.viewCrops);

        view_home = (View) navView.findViewById(R.id.view_home);
        view_dealer_enquiry = (View) navView.findViewById(R.id.view_dealer_enquiry);
        view_dealer_visits = (View) navView.findViewById(R.id.view_dealer_visits);
        view_farmer = (View) navView.findViewById(R.id.view_farmer);
        view_expenses_master = (View) navView.findViewById(R.id.view_expenses_master);
        view_contactus = (View) navView.findViewById(R.id.view_contact_us);
        view_in_out = (View) navView.findViewById(R.id.view_in_out);
        view_notifications = (View) navView.findViewById(R.id.view_notification);
        view_about_us = (View) navView.findViewById(R.id.view_about_us);
        view_expenses_list = (View) navView.findViewById(R.id.view_expenses_list);

        tv_login = (TextView) navView.findViewById(R.id.tv_login);
        tv_in_out = (TextView) navView.findViewById(R.id.tv_in_out);
        view_in_out = (View) navView.findViewById(R.id.view_in_out);
        viewSalesOrder = (View) navView.findViewById(R.id.viewSalesOrder);
        view_expenses_list = (View) navView.findViewById(R.id.view_expenses_list);
        viewOrderHistory = (View) navView.findViewById(R.id.viewOrderHistory);
        viewOutstanding = (View) navView.findViewById(R.id.viewOutstanding);
        view_target_achieve = (View) navView.findViewById(R.id.view_target_achieve);
        viewAddStock = (View) navView.findViewById(R.id.viewAddStock);
        viewSchemes = (View) navView.findViewById(R.id.viewSchemes);
        viewEmpMonth = (View) navView.findViewById(R.id.viewEmpMonth);


        view_expenses_master.setVisibility(View.GONE);
        view_expenses_list.setVisibility(View.GONE);

        tvOutstanding = navView.findViewById(R.id.tvOutstanding);
        // The same menu row leads to different reports. Dealers see "Outstanding" and get
        // FragmentDealerOutstandingReport; every other user type sees "Dealer Outstanding" and
        // gets FragmentDealerwiseOutstanding.
        tvOutstanding.setText(user_type.equals("Dealer") ? "Outstanding" : "Dealer Outstanding");

        // formattedDate is today's date at creation time. The farmer click below compares against
        // this value, so a screen left open past midnight still uses the day it was built.
        final Calendar calendar = Calendar.getInstance();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate = df.format(calendar.getTime());

        // A punch-in from an earlier day is not carried over. For example, if the user punched in
        // yesterday and never out, the label shows IN PUNCH, isAttend is saved as false, and the
        // next punch sends in_out_status "1".
        if (isAttend && formattedDate.equals(attend_date)) {
            tv_in_out.setText("OUT PUNCH");
        } else {
            tv_in_out.setText("IN PUNCH");
            isAttend = false;
            // commit writes to storage at once, before the click handlers below can read isAttend
            // back from preferences.
            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = getSharedPreferences("Tornetix", Context.MODE_PRIVATE).edit();
            editor.putBoolean("isAttend", false);
            editor.commit();
        }

        // The three home tiles open the same fragments as the Products, About Us and Crops menu
        // rows, each with Flag 0.
        flProductRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 0;
                replaceFragment(new FragmentCategoryProduct());
            }
        });

        flAboutTornetix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 0;
                replaceFragment(new FragmentAboutUs());
            }
        });

        flCropSchedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 0;
                replaceFragment(new FragmentCrops());
            }
        });

        trSchemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 0;
                replaceFragment(new FragmentSchemes());
            }
        });

        // Add Stock, Enquiry and Sales Order set Flag 1, so returning from the background keeps
        // the half-filled form instead of rebuilding home.
        trAddStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 1;
                replaceFragment(new FragmentStockAddStock());
            }
        });

        trOrderComplaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 0;
                replaceFragment(new FragmentOrderComplaintList());
            }
        });

        trSocialMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 0;
                replaceFragment(new FragmentSocialLink());
            }
        });

        tr_target_achieve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 0;
                replaceFragment(new FragmentTargetAchievement());
            }
        });


        // user_type is the value read in onCreate, so a role change only takes effect after the
        // activity is recreated.
        trOutstanding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 0;
                replaceFragment(user_type.equals("Dealer") ? new FragmentDealerOutstandingReport() : new FragmentDealerwiseOutstanding());
            }
        });

        tr_dealer_enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 1;
                replaceFragment(new FragmentEnquiry());
            }
        });

        trOrderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 0;
                replaceFragment(new FragmentOrderHistoryList());
            }
        });

        trSalesOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 1;
                replaceFragment(new FragmentPlaceOrderAddProducts());
            }
        });

        tr_expenses_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 0;
                replaceFragment(new FragmentExpenseList());
            }
        });

        trEmpOfMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 0;
                replaceFragment(new FragmentEmpOfMonth());
            }
        });

        tr_products.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Flag = 0;
                replaceFragment(new FragmentCategoryProduct());
            }
        });

        // Home does not put a fragment into the frame. It starts a new ActHome and finishes this
        // one, which rebuilds the menu, reloads the banners and leaves an empty back stack.
        tr_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 0;
                if (drawer.isDrawerOpen(Gravity.LEFT)) {
                    drawer.closeDrawer(Gravity.LEFT);
                } else {
                    drawer.openDrawer(Gravity.LEFT);
                }
                Intent intent = new Intent(ActHome.this, ActHome.class);
                startActivity(intent);
                finish();
            }
        });

        // Both branches pass the argument type "Dealer". Only the branch with a known user type
        // goes through the GPS and permission checks in openPinLocationFragment.
        tr_dealer_visits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 1;
                drawer.closeDrawer(Gravity.LEFT);

                Bundle bundle = new Bundle();
                bundle.putString("type", "Dealer");
                // With a blank user_type the registration form opens straight away, using the same
                // clear-then-replace steps as replaceFragment.
                if (user_type.equals("")) {
                    Fragment fragment = new FragmentDealerRegistration();
                    fragment.setArguments(bundle);
                    FragmentManager manager = getSupportFragmentManager();
                    manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.content_frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else {
                    Flag = 1;
                    Fragment fragment = new FragmentPinLocation();
                    fragment.setArguments(bundle);
                    openPinLocationFragment(fragment, REQUEST_ID);
                }
            }
        });

        // The farmer screen needs GPS on, a location permission and a punch-in for the current
        // day. Each missing condition stops the click with its own dialog instead of opening the
        // screen.
        tr_farmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 1;
                SharedPreferences sp_register1 = getSharedPreferences("Tornetix", Context.MODE_PRIVATE);

                // isAttend is read again from preferences here instead of trusting the field,
                // since a punch elsewhere may have changed the stored value since onCreate.
                isAttend = sp_register1.getBoolean("isAttend", false);
                drawer.closeDrawer(Gravity.LEFT);

                try {
                    LocationManager locationManager = (LocationManager) ActHome.this.getSystemService(LOCATION_SERVICE);
                    boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    // When GPS is off, enableGps is tried first with request code 999. Only if it
                    // returns false does the dialog offer the system location settings, and in
                    // neither case does this click open the farmer screen.
                    if (!statusOfGPS) {
                        boolean isEnable = getLocationUsingGoogleApi.enableGps(ActHome.this, 999);
                        if (!isEnable) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(ActHome.this);
                            final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
                            final String message = "Your GPS seems to be disabled, do you want to enable it?";
                            builder.setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            startActivity(new Intent(action));
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {

                        // The check fails only when both fine and coarse location are denied. For
                        // example, a user who granted only coarse location goes on to the
                        // attendance check.
                        if (ContextCompat.checkSelfPermission(ActHome.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(ActHome.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ActHome.this);
                            builder.setMessage("Please allow location permission from setting and try again..!")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    }).show();
                        } else {
                            // With a punch-in recorded for the creation-day date, the edit-farmer
                            // screen opens. Otherwise the dialog offers an IN punch first, which
                            // runs the same refreshLocation path as the punch row.
                            if (isAttend && formattedDate.equals(attend_date)) {
                                Flag = 1;
                                replaceFragment(new FragmentEditFarmer());
                            } else {
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                isFarmer = true;
                                                // After a successful punch, add_in_out_details
                                                // restarts the activity, so the user must tap Farmer
                                                // again to reach the screen.
                                                ActHome.this.refreshLocation();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };

                                AlertDialog.Builder builder = new AlertDialog.Builder(ActHome.this);
                                builder.setMessage("Currently you don't have done IN Punch, Do it Now?")
                                        .setPositiveButton("IN", dialogClickListener)
                                        .setNegativeButton("Close", dialogClickListener)
                                        .setCancelable(true)
                                        .setTitle("Exit")
                                        .show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tr_expenses_master.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 1;
                replaceFragment(new FragmentExpenseMaster());
            }
        });

        // The logged-in state decides the action. If logged in, the row asks to log out; if not,
        // it opens the login form with Flag 1 so a return from the background keeps that form.
        tr_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Flag = 1;
                if (is_login) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = getSharedPreferences("Tornetix", Context.MODE_PRIVATE).edit();
                                    // This clears every key in the "Tornetix" preferences, not
                                    // just the login keys. Attendance state, last punch
                                    // coordinates and organization details are all lost, and then
                                    // the activity restarts logged out.
                                    editor.clear();
                                    editor.commit();
                                    Intent intent = new Intent(ActHome.this, ActHome.class);
                                    startActivity(intent);
                                    finish();

                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:

                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(ActHome.this);
                    builder.setMessage("Are you sure to logout?")
                            .setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener)
                            .setCancelable(false)
                            .setTitle("Exit")
                            .show();

                } else {
                    Flag = 1;
                    replaceFragment(new FragmentLogin());
                }

            }
        });
        tr_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Flag = 0;
                replaceFragment(new FragmentContactUs());
            }
        });

        tr_crops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Flag = 0;
                replaceFragment(new FragmentCrops());
            }
        });
        tr_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Flag = 0;
                replaceFragment(new FragmentAboutUs());
            }
        });

        // Clearing the badge before opening the list means leaving the notification screen no
        // longer shows the old unread count.
        tr_notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Flag = 0;
                countValue = true;
                notificationCountClear();
                replaceFragment(new FragmentNotifications());
            }
        });

        // GPS and permission checks match the farmer row. A confirmed dialog then starts
        // refreshLocation, whose location broadcast leads to the upload in add_in_out_details.
        tr_in_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 1;
                SharedPreferences sp_register1 = getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
                isAttend = sp_register1.getBoolean("isAttend", false);
                drawer.closeDrawer(Gravity.LEFT);

                try {
                    LocationManager locationManager = (LocationManager) ActHome.this.getSystemService(LOCATION_SERVICE);
                    boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    if (!statusOfGPS) {
                        boolean isEnable = getLocationUsingGoogleApi.enableGps(ActHome.this, 999);
                        if (!isEnable) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(ActHome.this);
                            final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
                            final String message = "Your GPS seems to be disabled, do you want to enable it?";
                            builder.setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            startActivity(new Intent(action));
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                            dialog.cancel();
                                        }
                                    });
                            final AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {

                        if (ContextCompat.checkSelfPermission(ActHome.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(ActHome.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ActHome.this);
                            builder.setMessage("Please allow location permission from setting and try again..!")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    }).show();
                        } else {
                            // The wording follows the stored state. With isAttend false the dialog
                            // asks "Are you sure you want to In?", and with true it asks about
                            // "Out".
                            String text = "In";
                            if (isAttend)
                                text = "Out";

                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            isFarmer = false;
                                            refreshLocation();
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(ActHome.this);
                            builder.setMessage("Are you sure you want to " + text + "?")
                                    .setPositiveButton("Yes", dialogClickListener)
                                    .setNegativeButton("No", dialogClickListener)
                                    .setCancelable(false)
                                    .setTitle("Exit")
                                    .show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tr_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Flag = 0;
                replaceFragment(new FragmentGallery());
            }
        });

        // The toolbar bell does the same as the Notifications row, apart from setting countValue.
        notificationCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Flag = 0;
                notificationCountClear();
                replaceFragment(new FragmentNotifications());
            }
        });

        // Visibility is decided in two passes. This block sets rows by login state, then the
        // dealer block below overrides some rows, so its choices win whenever both apply.
        if (is_login) {
            tv_login.setText("LOGOUT");
            tr_farmer.setVisibility(View.VISIBLE);
            tr_crops.setVisibility(View.VISIBLE);
            viewCrops.setVisibility(View.VISIBLE);
            view_farmer.setVisibility(View.VISIBLE);
            tr_in_out.setVisibility(View.VISIBLE);
            view_in_out.setVisibility(View.VISIBLE);
            tr_dealer_visits.setVisibility(View.VISIBLE);
            view_dealer_visits.setVisibility(View.VISIBLE);
            tr_dealer_enquiry.setVisibility(View.GONE);

            view_dealer_enquiry.setVisibility(View.GONE);

            viewSalesOrder.setVisibility(View.VISIBLE);
            trSalesOrder.setVisibility(View.VISIBLE);

            trOrderHistory.setVisibility(View.VISIBLE);
            viewOrderHistory.setVisibility(View.VISIBLE);
            trOrderComplaints.setVisibility(View.VISIBLE);
            viewOrderComplaints.setVisibility(View.VISIBLE);


            tr_target_achieve.setVisibility(View.VISIBLE);
            view_target_achieve.setVisibility(View.VISIBLE);

            trAddStock.setVisibility(View.VISIBLE);
            viewAddStock.setVisibility(View.VISIBLE);

            viewSchemes.setVisibility(View.VISIBLE);
            trSchemes.setVisibility(View.VISIBLE);

            trOutstanding.setVisibility(View.VISIBLE);
            viewOutstanding.setVisibility(View.VISIBLE);

            trEmpOfMonth.setVisibility(View.VISIBLE);
            viewEmpMonth.setVisibility(View.VISIBLE);
        } else {
            tv_login.setText("LOGIN");
            tr_farmer.setVisibility(View.GONE);
            view_farmer.setVisibility(View.GONE);
            tr_expenses_master.setVisibility(View.GONE);
            view_expenses_master.setVisibility(View.GONE);
            tr_in_out.setVisibility(View.GONE);
            view_in_out.setVisibility(View.GONE);
            tr_dealer_visits.setVisibility(View.GONE);
            view_dealer_visits.setVisibility(View.GONE);
            viewSalesOrder.setVisibility(View.GONE);
            trSalesOrder.setVisibility(View.GONE);
            tr_expenses_list.setVisibility(View.GONE);
            view_expenses_list.setVisibility(View.GONE);

            trOrderHistory.setVisibility(View.GONE);
            viewOrderHistory.setVisibility(View.GONE);

            tr_target_achieve.setVisibility(View.GONE);
            view_target_achieve.setVisibility(View.GONE);

            trAddStock.setVisibility(View.GONE);
            viewAddStock.setVisibility(View.GONE);

            viewSchemes.setVisibility(View.GONE);
            trSchemes.setVisibility(View.GONE);

            trOutstanding.setVisibility(View.GONE);
            viewOutstanding.setVisibility(View.GONE);

            trOrderComplaints.setVisibility(View.GONE);
            viewOrderComplaints.setVisibility(View.GONE);

            trEmpOfMonth.setVisibility(View.GONE);
            viewEmpMonth.setVisibility(View.GONE);
        }

        // A dealer never sees farmer, dealer visits, expenses, punch, targets, add stock or
        // employee of the month. Outstanding and Schemes are forced visible even when the login
        // flag is false.
        if (user_type.equals("Dealer")) {
            tr_farmer.setVisibility(View.GONE);
            view_farmer.setVisibility(View.GONE);
            tr_dealer_visits.setVisibility(View.GONE);
            view_dealer_visits.setVisibility(View.GONE);
            tr_expenses_list.setVisibility(View.GONE);
            view_expenses_list.setVisibility(View.GONE);
            tr_expenses_master.setVisibility(View.GONE);
            view_expenses_master.setVisibility(View.GONE);
            tr_in_out.setVisibility(View.GONE);
            view_in_out.setVisibility(View.GONE);

            tr_target_achieve.setVisibility(View.GONE);
            view_target_achieve.setVisibility(View.GONE);

            trAddStock.setVisibility(View.GONE);
            viewAddStock.setVisibility(View.GONE);

            trOutstanding.setVisibility(View.VISIBLE);
            viewOutstanding.setVisibility(View.VISIBLE);

            viewSchemes.setVisibility(View.VISIBLE);
            trSchemes.setVisibility(View.VISIBLE);

            trEmpOfMonth.setVisibility(View.GONE);
            viewEmpMonth.setVisibility(View.GONE);
        }

        // Asked after the layout is built so the system permission dialog appears over a complete
        // home screen.
        allowPermissions();

        // A launch from a notification goes straight to the list and clears the badge. A later
        // delivery to the running instance is handled by onNewIntent instead.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("fromNotifications", false)) {
            notificationCountClear();
            replaceFragment(new FragmentNotifications());
        }
    }

    /**
     * Removes every key in the "count" preferences, not only "count", so the next onCreate reads
     * the default 0 and hides the badge.
     */
    private void notificationCountClear() {
        SharedPreferences countPref = getSharedPreferences("count", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = countPref.edit();
        editor.clear();
        editor.commit();
        isRead = true;
        tvNotificationCount.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ClassGlobal.getOnResumeBackground(this);

        checkUpdate();
    }

    /**
     * A new AppUpdateManager is created on every call. The immediate flow starts only when an
     * update is available and immediate updates are allowed; a failure to start it only prints a
     * stack trace.
     */
    private void checkUpdate() {

        appUpdateManager = AppUpdateManagerFactory.create(ActHome.this);

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            this,
                            MY_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs the first tick at once and then every seconds * 1000 ms, so pageSwitcher(3) moves the
     * slider every 3000 ms. The task runs on the Timer's own thread.
     */
    public void pageSwitcher(int seconds) {
        timer = new Timer(); // At this line a new Thread will be created
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000); // period in milliseconds
    }

    /**
     * Posts each tick to the main thread, because the ViewPager must be changed there and the
     * timer thread cannot touch views.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {

            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            runOnUiThread(new Runnable() {
                public void run() {

                    if (bannerImages.size() > 0) {
                        // The page index may exceed the last index by one before a reset. With 3
                        // banners, the ticks ask for pages 0, 1, 2 and 3. On the next tick page is
                        // 4, which is greater than 3, so the timer is cancelled and pageSwitcher
                        // starts a new one from 0.
                        if (page > bannerImages.size()) {

                            timer.cancel();

                            page = 0;
                            pageSwitcher(3);
                        } else {
                            viewPager.setCurrentItem(page++);
                        }
                    }
                }
            });

        }
    }

    /**
     * A result other than RESULT_OK for the update request (such as the user backing out) runs
     * checkUpdate again, which shows the immediate-update screen again while the update is still
     * available.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != RESULT_OK) {
                Log.d("UPDATE", "Update flow failed! Result code: " + resultCode);
                checkUpdate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the device summary in mobileInfo from four tagged parts. Each part has its own try,
     * so one failure leaves that part at its previous value (empty on the first run) without
     * stopping the rest.
     */
    public void getMobileInfo() {
        //Brand, Model
        try {
            String manufacturer = Build.MANUFACTURER;
            String model1 = Build.MODEL;

            // The manufacturer is not written twice. With manufacturer "ABC" and model "ABC X1"
            // the result is "MODEL_ABC X1"; with model "X1" it is also "MODEL_ABC X1". The
            // startsWith test is case-sensitive.
            if (model1.startsWith(manufacturer)) {
                model = "MODEL_" + model1;
            } else {
                model = "MODEL_" + manufacturer + " " + model1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            apkVersion = "#APK_" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        //API
        try {
            apiVersion = "#API_" + String.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Token
        try {
            // The token arrives later on the task's listener, after this method has already built
            // mobileInfo, which does not include the token in any case.
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            // Get new FCM registration token
                            firebaseToken = task.getResult();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        //SdkVersion
        try {
            sdkVersion = "#OS_" + Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Append all variables into single string
        try {
            // The parts are joined with no separator other than their own # tags, so mobileInfo
            // reads "MODEL_...#APK_...#API_...#OS_...".
            mobileInfo = model + apkVersion + apiVersion + sdkVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The local receiver may already have been removed after a punch response, so it goes
        // through the wrapper that catches the exception. The notification receiver is registered
        // in every onCreate and is removed directly.
        unregisterReceiver();
        unregisterReceiver(notificationBroadcastReceiver);
        // The banner timer's thread would otherwise keep turning the slider of this closed screen.
        if (timer != null) timer.cancel();
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * This happens when no punch was started or when a response already removed it, and the catch
     * absorbs it.
     */
    public void unregisterReceiver() {
        try {
            unregisterReceiver(localBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the given fragment only when GPS is on and a location permission is granted, with the
     * same checks and dialogs as the farmer and punch rows. requestCode is passed on to enableGps.
     */
    public void openPinLocationFragment(Fragment fragment, int requestCode) {
        try {
            LocationManager locationManager = (LocationManager) ActHome.this.getSystemService(LOCATION_SERVICE);
            boolean statusOfGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!statusOfGPS) {
                boolean isEnable = getLocationUsingGoogleApi.enableGps(ActHome.this, requestCode);
                if (!isEnable) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(ActHome.this);
                    final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
                    final String message = "Your GPS seems to be disabled, do you want to enable it?";
                    builder.setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    startActivity(new Intent(action));
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            } else {


                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Please allow location permission from setting and try again..!")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            }).show();
                } else {
                    // Same steps as replaceFragment except closing the drawer, which the
                    // dealer-visit caller has already done.
                    FragmentManager manager = getSupportFragmentManager();
                    manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.content_frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gathers every permission not yet granted into one list and asks for all of them in a single
     * system request. Nothing is asked when all are already granted.
     */
    private void allowPermissions() {
        int permission_1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        int permission2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission3 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission4 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int permission5 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permission6 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (permission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permission3 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permission_1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }
        if (permission4 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (permission5 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (permission6 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        // The notification permission exists only from API 33, so older versions never add it to
        // the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs after onCreate and any state restore have finished, on every creation of the
        // activity.
        UpdateMobileInfo.initUploadInfo(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // This handles notification taps delivered to the running instance, which does not get a
        // new onCreate, so the badge and screen are handled here.
        if (intent.getBooleanExtra("fromNotifications", false)) {
            Fragment fragment = new FragmentNotifications();
            notificationCountClear();
            replaceFragment(fragment);
        }
    }

    /**
     * Fills latitude and longitude from the helper when it can give a reading. Otherwise it
     * replaces the static helper with a fresh instance and keeps the previous values, which are 0
     * before any reading.
     */
    public void getLocation() {
        if (getLocationUsingGoogleApi != null && getLocationUsingGoogleApi.canGetLocation()
                && getLocationUsingGoogleApi.getLocation() != null) {
            latitude = getLocationUsingGoogleApi.getLocation().getLatitude();
            longitude = getLocationUsingGoogleApi.getLocation().getLongitude();
        } else {
            getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(this, this);
        }

        // A zero in either coordinate counts as no reading and gives one more try. If that also
        // fails, the helper is replaced again and the values stay 0, which showDialog's fallback
        // would then broadcast as 0, 0.
        if ((latitude == 0 || longitude == 0)) {
            if (getLocationUsingGoogleApi != null && getLocationUsingGoogleApi.canGetLocation()
                    && getLocationUsingGoogleApi.getLocation() != null) {
                latitude = getLocationUsingGoogleApi.getLocation().getLatitude();
                longitude = getLocationUsingGoogleApi.getLocation().getLongitude();
            } else {
                getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(this, this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Back first closes an open drawer and does nothing else; only a press with the drawer closed
     * looks at the fragment back stack.
     */
    public void onBack() {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        // replaceFragment leaves one entry on the stack. So 0 means the bare home layout and asks
        // to exit the whole task; 1 means one menu screen and returns to a fresh home; more than 1
        // is popped one at a time.
        int backStackCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackCount == 0) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            finishAffinity();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure to exit?")
                    .setPositiveButton("Yes", dialogClickListener)
                    .setNegativeButton("No", dialogClickListener)
                    .setCancelable(false)
                    .setTitle("Exit")
                    .show();
        } else if (backStackCount == 1) {
            startActivity(new Intent(ActHome.this, ActHome.class));
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Posts one attendance punch with the given coordinates. Both the success and the error
     * response unregister the location receiver, and a successful punch toggles the stored state
     * and restarts the activity.
     */
    private void add_in_out_details(final double lat, final double longtd) {
        dialog = new ProgressDialog(this);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading please wait..");
        dialog.setCancelable(false);
        dialog.show();

        StringRequest request = new StringRequest(Request.Method.POST,
                ClassGlobal.Base_Url + "add_in_out_details", new Response.Listener<String>() {
            @Override
            public void onResponse(String responseString) {
                // The progress dialog is dismissed and the receiver removed before parsing, so a
                // malformed response still clears the screen. It then only prints the
                // JSONException.
                dialog.dismiss();
                unregisterReceiver();

                try {
                    JSONObject response = new JSONObject(responseString);

                    boolean status = response.getBoolean("status");
                    String message = response.getString("message");

                    if (status) {
                        // After the server accepts the punch, the Utilities database is truncated.
                        // Its route history was read into the request in getParams.
                        utilities.truncateDatabase();

                        String text;
                        // The server's message tells which punch happened: "1" gives the punch-in
                        // toast, and any other value gives the punch-out toast.
                        if (message.equals("1"))
                            text = "You are punched in successfully...!";
                        else
                            text = "You are punched out successfully...!";
                        Toast.makeText(ActHome.this, text, Toast.LENGTH_SHORT).show();

                        try {
                            final Calendar calendar = Calendar.getInstance();
                            @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                            String formattedDate = df.format(calendar.getTime());

                            @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = getSharedPreferences("Tornetix", Context.MODE_PRIVATE).edit();
                            // Flips the stored attendance state and records today's date, which
                            // onCreate needs to keep showing OUT PUNCH. The coordinates are stored
                            // as floats, so 18.5204303 is kept as about 18.52043.
                            editor.putBoolean("isAttend", isAttend ? false : true);
                            editor.putString("attend_date", formattedDate);
                            editor.putFloat("lastLatitude", (float) lat);
                            editor.putFloat("lastLongitude", (float) longtd);
                            editor.commit();

                            // The restart re-reads the new state, so the menu label and the
                            // allowed screens change without any manual refresh.
                            Intent intent = new Intent(ActHome.this, ActHome.class);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(ActHome.this, "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();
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
                Toast.makeText(ActHome.this, "Internal Server Error, \n Please Try Again..!", Toast.LENGTH_SHORT).show();

            }
        }) {
            // Volley calls this when it builds the request body, not when the request is created.
            // The preference reads, route history and geocoded address are fetched at send time
            // and again if the request is retried.
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<>();


                // in_out_status "2" means punch-out and "1" means punch-in, taken from isAttend as
                // it was before this punch.
                String is_attend;
                if (isAttend) {
                    is_attend = "2";
                } else {
                    is_attend = "1";
                }
                Location location2 = new Location("");
                Location location1 = new Location("");

                location2.setLatitude(lat);
                location2.setLongitude(longtd);

                SharedPreferences sp_register1 = getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
                location1.setLatitude(sp_register1.getFloat("lastLatitude", 0.000000f));
                location1.setLongitude(sp_register1.getFloat("lastLongitude", 0.000000f));

                // distanceTo gives metres from the last stored punch point. A stored latitude of
                // 0, as on the first punch or after logout clears the preferences, skips the
                // measurement and sends "0.0".
                double difference = 0;
                if (location1.getLatitude() != 0) {
                    difference = location1.distanceTo(location2);
                }
                String locationHistoryString = utilities.getLocationRouteHistory();

                map.put("user_id", user_id);
                map.put("in_out_status", is_attend);
                map.put("latitude", String.valueOf(lat));
                map.put("longitude", String.valueOf(longtd));
                map.put("networkLatitude", String.valueOf(gpsTracker.getNetworkLatitude()));
                map.put("networkLongitude", String.valueOf(gpsTracker.getNetworkLongitude()));
                map.put("gpsLatitude", String.valueOf(gpsTracker.getGPSLatitude()));
                map.put("gpsLongitude", String.valueOf(gpsTracker.getGPSLongitude()));
                map.put("differenceByAndroid", String.valueOf(difference));
                map.put("locationHistoryString", locationHistoryString);
                map.put("geoAddress", ClassGlobal.getGeoAddress(ActHome.this, lat, longtd));

                return map;
            }
        };
        // A 60000 ms timeout with Volley's default of one retry and a backoff multiplier of 1. The
        // retry therefore waits 60000 + 60000 × 1 = 120000 ms before failing.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getRequestQueue(this).add(request);
    }

    /**
     * Turns the first location broadcast after refreshLocation into a punch upload. It cancels the
     * showDialog timeout first, so whichever comes first, a real reading or the timeout broadcast,
     * is the one that posts.
     */
    BroadcastReceiver localBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (progressRunnable != null && pdCanceller != null) {
                    pdCanceller.removeCallbacks(progressRunnable);
                }
                if (callAddInOutFunction) {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();

                    // A missing latitude or longitude extra becomes 0, and the punch is still
                    // uploaded with that value.
                    double receivedLatitude = intent.getDoubleExtra("latitude", 0);
                    double receivedLongitude = intent.getDoubleExtra("longitude", 0);

                    add_in_out_details(receivedLatitude, receivedLongitude);
                    callAddInOutFunction = false;

                } else {
                    // A broadcast that arrives when no punch is pending changes nothing except
                    // leaving the flag false.
                    callAddInOutFunction = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the location wait and arms a fallback. If the dialog is still up when the delay ends,
     * the last known coordinates from getLocation go to utilities.broadcastLocation instead of a
     * fresh reading.
     */
    private void showDialog() {
        dialog = new ProgressDialog(this);
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Getting your current location..!");
        dialog.setCancelable(false);
        dialog.show();
        final Context mContext = this;
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The fallback acts only while the waiting dialog is showing. A receiver that
                    // already dismissed it and removed the callback leaves nothing for this
                    // runnable to do.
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
        pdCanceller = new Handler();
        // The delay is locationTryTimeout seconds, so the default of 30 from onCreate waits 30 s
        // for a fix before this fallback runs.
        pdCanceller.postDelayed(progressRunnable, locationTryTimeout * 1000);
    }

    /**
     * The receiver is registered before the dialog and the location request, so a reading that
     * comes back quickly is not missed. A failure to register is only printed.
     */
    private void refreshLocation() {
        try {
            ContextCompat.registerReceiver(this, localBroadcastReceiver, new IntentFilter(ClassGlobal.BROADCAST_NAME), ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showDialog();
        // The helper's static counters are reset before each request so that its counting for this
        // punch starts from zero.
        GetLocationUsingGoogleApi.locationCallCount = 0;
        GetLocationUsingGoogleApi.locationRequestCount = 0;
        GetLocationUsingGoogleApi.checkLocationForCount = true;
        locationHelper.requestLocationUpdate();

        // Set last, but still in time. The receiver runs on the main thread only after this method
        // returns, so no broadcast can be handled before the flag is true.
        callAddInOutFunction = true;
    }

    /**
     * Requests organization details with an empty parameter map. It stores the page texts through
     * SharedPreferencesGlobal and the contact fields in the main preferences file; a network error
     * is only logged.
     */
    private void getOrganizationDetails() {
        try {
            StringRequest versionReq = new StringRequest(Request.Method.POST,
                    ClassGlobal.Base_Url + "getOrganizationDetails",
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonMainObject = new JSONObject(response);
                                String organizationName, organizationAddress, organizationEmail, organizationContact, organizationLat, organizationLang;
                                String organizationHome, organizationContactUs, organizationAboutUs;

                                // JSONObject.get throws when a key is missing, which ends the
                                // whole save in the catch. A JSON null value is not an error and
                                // is stored as the text "null".
                                organizationName = jsonMainObject.get("organizationName").toString();
                                organizationAddress = jsonMainObject.get("organizationAddress").toString();
                                organizationEmail = jsonMainObject.get("organizationEmail").toString();
                                organizationContact = jsonMainObject.get("organizationContact").toString();
                                organizationLat = jsonMainObject.get("organizationLat").toString();
                                organizationLang = jsonMainObject.get("organizationLang").toString();

                                organizationHome = jsonMainObject.get("organizationHome").toString();
                                organizationContactUs = jsonMainObject.get("organizationContactUs").toString();
                                organizationAboutUs = jsonMainObject.get("organizationAboutUs").toString();

                                // The three page texts go through SharedPreferencesGlobal, while
                                // the contact fields go into the "Tornetix" preferences below.
                                SharedPreferencesGlobal.getInstance(getApplicationContext()).saveAboutUsData(organizationAboutUs);
                                // The saves are not all-or-nothing. If the Hindi or Marathi key is
                                // missing, About Us is already saved, but Contact Us, the home
                                // text and the contact fields are not, so the next launch requests
                                // the details again.
                                SharedPreferencesGlobal.getInstance(getApplicationContext()).saveAboutUsHindiData(jsonMainObject.get("organizationAboutUsHindi").toString());
                                SharedPreferencesGlobal.getInstance(getApplicationContext()).saveAboutUsMarathiData(jsonMainObject.get("organizationAboutUsMarathi").toString());
                                SharedPreferencesGlobal.getInstance(getApplicationContext()).saveContactUsData(organizationContactUs);
                                SharedPreferencesGlobal.getInstance(getApplicationContext()).saveHomeData(organizationHome);

                                @SuppressLint("CommitPrefEdits")
                                SharedPreferences.Editor editor = getSharedPreferences("Tornetix", Context.MODE_PRIVATE).edit();
                                editor.putString("organizationName", organizationName);
                                editor.putString("organizationAddress", organizationAddress);
                                editor.putString("organizationEmail", organizationEmail);
                                editor.putString("organizationContact", organizationContact);
                                editor.putString("organizationLat", organizationLat);
                                editor.putString("organizationLang", organizationLang);
                                editor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("VolleyError", error.toString());
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    return new HashMap<>();
                }
            };
            versionReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            App.getRequestQueue(this).add(versionReq);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateActionBarTitle(Fragment currentFragment) {
        String fragmentName = currentFragment.getClass().getName();//fragment full name

        if (fragmentName.equals(FragmentEditFarmer.class.getName())) {
        } else if (fragmentName.equals(FragmentPinLocation.class.getName())) {
        }
    }

    /**
     * Every menu screen goes through here. The drawer is closed if present, the whole back stack
     * is dropped, and the new fragment is added as the single entry that onBack treats as "one
     * screen deep".
     */
    private void replaceFragment(Fragment fragment) {

        if (drawer != null)
            drawer.closeDrawer(Gravity.LEFT);
        FragmentManager manager = getSupportFragmentManager();
        // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every entry. Opening
        // Schemes and then Gallery therefore leaves only Gallery, and Back goes to home instead of
        // Schemes.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.content_frame, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * A non-cancelable progress dialog blocks the home screen until the banner call succeeds,
     * fails or throws. Every one of those paths dismisses it.
     */
    public void getBannerImages() {

        //-----progress dialog in activity--------
        final ProgressDialog loading = new ProgressDialog(ActHome.this);
        loading.setTitle(R.string.app_name);
        loading.setMessage("Wait while loading..!!");
        loading.setCancelable(false);
        loading.show();

        try {
            HashMap<String, String> map = new HashMap<>();
            Call<BaseRetroResponse<ArrayList<BannerImages>>> call = RetrofitClient.getRetrofitAPI().getBannerImages(map);

            call.enqueue(new Callback<BaseRetroResponse<ArrayList<BannerImages>>>() {
                @Override
                public void onResponse(Call<BaseRetroResponse<ArrayList<BannerImages>>> call, retrofit2.Response<BaseRetroResponse<ArrayList<BannerImages>>> response) {
                    loading.dismiss();
                    try {

                        // The old list is cleared before the status is checked, so a failed or
                        // false-status response leaves RemindTask with zero items, and it stops
                        // moving pages.
                        bannerImages.clear();
                        if (response.body() != null && response.body().getStatus()) {
                            // The field is replaced by the server's list. A null result throws
                            // inside the try and ends in the generic error toast instead of the
                            // "no banners" message.
                            bannerImages = response.body().getResult();

                            if (bannerImages.size() > 0) {
                                sliderPagerAdapter = new SliderPagerAdapter(ActHome.this, bannerImages);
                                viewPager.setAdapter(sliderPagerAdapter);
                                circlePagerIndicator.setViewPager(viewPager);
                                // The timer starts only when at least one banner arrived; with an
                                // empty list the slider has no adapter and no timer.
                                pageSwitcher(3);
                            } else {
                                Toast.makeText(ActHome.this, "No Banner Images found.!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (sliderPagerAdapter != null) sliderPagerAdapter.notifyDataSetChanged();
                            Toast.makeText(ActHome.this, "No Banner Images found.!", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {
                        loading.dismiss();
                        Toast.makeText(ActHome.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<BaseRetroResponse<ArrayList<BannerImages>>> call, Throwable t) {
                    loading.dismiss();
                    Toast.makeText(ActHome.this, R.string.error_message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            loading.dismiss();
            ex.printStackTrace();
            Toast.makeText(ActHome.this, R.string.error_message, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailureLoc(Exception ex) {

    }

    @Override
    public void onStartLoc() {

    }

    @Override
    public void onUpdateLoc(Location location) {

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Only a Flag 0 screen is rebuilt. Flag is set to 1 before the restart so the new
        // instance, which resets Flag to 0 in onCreate, starts clean, while a Flag 1 form is left
        // as the user left it.
        if (Flag == 0) {
            Flag = 1;
            startActivity(new Intent(ActHome.this, ActHome.class));
            finish();
        }
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }

    /**
     * Loads the screen-refresh setting and cancels the call if it is still pending after 60000 ms.
     * A failure or cancellation is ignored and refMinutes keeps its old value.
     */
    private void getRefreshmentData() {
        HashMap<String, String> map = new HashMap<>();
        Call<BaseRetroResponse<List<RefreshAllowData>>> call = RetrofitClient.getRetrofitAPI().getRefreshmentData(map);
        call.enqueue(new Callback<BaseRetroResponse<List<RefreshAllowData>>>() {
            @Override
            public void onResponse(Call<BaseRetroResponse<List<RefreshAllowData>>> call, retrofit2.Response<BaseRetroResponse<List<RefreshAllowData>>> response) {
                try {
                    if (response.body() != null) {
                        if (response.body().getStatus()) {
                            List<RefreshAllowData> refreshAllowData = response.body().getResult();
                            if (refreshAllowData.size() > 0) {
                                // Every entry overwrites refMinutes, so only the last one counts.
                                // For a list whose values are 5 and 10, refMinutes ends as 10.
                                for (RefreshAllowData refreshAllowData1 : refreshAllowData) {
                                    refMinutes = refreshAllowData1.getFld_screen_refresh_mobile();
                                }
                            } else {
                                Toast.makeText(ActHome.this, "No Record Found..!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseRetroResponse<List<RefreshAllowData>>> call, Throwable t) {

            }
        });

        // Cancelling a call that has already finished has no effect. If the call is still waiting
        // after 60 s, cancelling it ends in onFailure, which does nothing.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        if (call != null) {
                            call.cancel();
                        }
                    }
                }, 60000);
    }

}
