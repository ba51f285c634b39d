package com.tornetix.utils;

import android.app.Activity;
import android.location.Location;

/**
 * Requests a fresh location for a screen. The work is done by GetLocationUsingGoogleApi; the fix
 * reaches the screen as the ClassGlobal.BROADCAST_NAME broadcast, and the listener hears about
 * each step.
 */
public class MyLocationHelper {

    private GetLocationUsingGoogleApi getLocationUsingGoogleApi;

    public interface LocationUpdateListener {
        void onStartLoc();

        void onUpdateLoc(Location location);

        void onFailureLoc(Exception ex);
    }

    public MyLocationHelper(Activity activity, LocationUpdateListener listener) {
        getLocationUsingGoogleApi = new GetLocationUsingGoogleApi(activity, activity);
        getLocationUsingGoogleApi.updateListener = listener;
    }

    public void requestLocationUpdate() {
        getLocationUsingGoogleApi.mRequestLocationUpdates();
    }
}
