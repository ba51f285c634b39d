package com.tornetix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.tornetix.ClassGlobal;
import com.tornetix.greendaodb.TblLocationMaster;

/**
 * Location source of the app, over android.location.LocationManager (the application context's).
 *
 * mRequestLocationUpdates listens to the GPS and network providers. Each fix received while
 * checkLocationForCount is true is stored as a route point in TblLocationMaster and counted in
 * locationCallCount. The first fix whose accuracy is within MIN_LOCATION_RADIUS metres (a fix
 * without accuracy counts as accurate), or the fix that brings the count to
 * MIN_LOCATION_CHECK_COUNT, is delivered through Utilities.broadcastLocation, which sets
 * checkLocationForCount back to false; the updates are then removed. MyLocationHelper requests
 * through this class too.
 */
public class GetLocationUsingGoogleApi {

    public static int locationCallCount = 0;
    public static int locationRequestCount = 0;
    public static boolean checkLocationForCount = false;
    public static int MIN_LOCATION_RADIUS = 0;
    public static int MIN_LOCATION_CHECK_COUNT = 0;

    private Context mContext;
    private LocationManager locationManager;
    MyLocationHelper.LocationUpdateListener updateListener;

    public GetLocationUsingGoogleApi(Context context, Activity activity) {
        mContext = context.getApplicationContext();
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        // FragmentLogin sets the two limits at login and stores them; after a restart they come
        // back from the preferences.
        SharedPreferences preferences = mContext.getSharedPreferences(ClassGlobal.PREFERENCES, Context.MODE_PRIVATE);
        MIN_LOCATION_RADIUS = preferences.getInt("minLocationRadius", MIN_LOCATION_RADIUS);
        MIN_LOCATION_CHECK_COUNT = preferences.getInt("minLocationCheckCount", MIN_LOCATION_CHECK_COUNT);
    }

    /**
     * True when the GPS or the network provider is switched on.
     */
    public boolean canGetLocation() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The last known GPS fix, else the last known network fix, else null.
     */
    public Location getLocation() {
        try {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location;
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when GPS is already on. Otherwise false, and the caller offers the location settings.
     */
    public boolean enableGps(Activity activity, int requestCode) {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void mRequestLocationUpdates() {
        try {
            locationRequestCount++;
            if (updateListener != null) {
                updateListener.onStartLoc();
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener, Looper.getMainLooper());
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener, Looper.getMainLooper());
        } catch (Exception e) {
            e.printStackTrace();
            if (updateListener != null) {
                updateListener.onFailureLoc(e);
            }
        }
    }

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Another request already delivered a location, so this one is done.
            if (!checkLocationForCount) {
                locationManager.removeUpdates(this);
                return;
            }

            App app = (App) mContext;
            app.getDaoSession().getTblLocationMasterDao().insert(new TblLocationMaster(null,
                    location.getLatitude(), location.getLongitude(), location.getAccuracy(),
                    location.getProvider(), location.getTime()));

            if (updateListener != null) {
                updateListener.onUpdateLoc(location);
            }

            locationCallCount++;
            boolean isAccurate = !location.hasAccuracy() || location.getAccuracy() <= MIN_LOCATION_RADIUS;
            if (isAccurate || locationCallCount >= MIN_LOCATION_CHECK_COUNT) {
                locationManager.removeUpdates(this);
                new Utilities(mContext).broadcastLocation(mContext, location.getLatitude(), location.getLongitude());
            }
        }
    };
}
