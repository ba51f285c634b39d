/*
 * Holds app-wide static settings and helpers: server and image URL roots, preference and database
 * names, a broadcast action, and utilities for reverse geocoding, rounding numbers, hiding the
 * soft keyboard and timing how long the app was paused. The pause pair shares two static fields.
 * getOnPouseBackground sets the flag to "Yes" and stamps the time, and getOnResumeBackground later
 * reads both to decide whether to reopen ActHome. Both methods format and parse with the same
 * pattern, so the two must change together.
 */
package com.tornetix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tornetix.making.activity.ActHome;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ClassGlobal {

    public static String Base_Url = "https://backend.example/app/mobileapi/mobile_app/";
    public static String[] IMAGES_FOR_ZOOM;
    public static String IMAGE_URL = "https://backend.example/app/uploads/";
    public static final String PREFERENCES = "Tornetix";
    public static final String PREFERENCES_COUNT = "count";
    public static String strPauseTime = "null";
    public static String strPausestatusIs = "No";

    /**
     * This is built once when the class loads, so a later change to IMAGE_URL does not reach this
     * value.
     */
    public static String NOTIFICATION_IMAGE = IMAGE_URL+"notification_attachment/";

    public static String GREENDAO = "db_tornetix";
    public static String BROADCAST_NAME = "com.tornetix.ON_LOCATION_CHANGED";
    public static String SIGNATURE_IMAGE_NAME = "";


    /**
     * Asks the platform Geocoder for at most one match and returns that match's first address
     * line. An empty or null result, or any thrown exception, leaves the fallback text.
     */
    public static String getGeoAddress(Context context, double lat, double lng) {

        String add = "No Address Found";
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                add = address.getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return add;
    }

    /**
     * Rounds by formatting to text and parsing it back, e.g. round(3.14159, 2) formats "3.14" and
     * returns 3.14. If formatting throws, the default string is parsed and the result is 0.0.
     */
    public static Double round(double d, int decimalPlace) {
        String str = "0.00";
        try {
            // Locale.US writes the decimal point that parseDouble reads, in any phone locale.
            str = String.format(Locale.US, "%." + decimalPlace + "f", d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Double.parseDouble(str);
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            //Find the currently focused view, so we can grab the correct window token from it.
            View view = activity.getCurrentFocus();
            //If no view currently has focus, create a new one, just so we can grab a window token from it
            if (view == null) {
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same formatting as round but returns the text and uses the default locale, so the
     * decimal separator follows the phone's language.
     */
    public static String roundTarget(double d, int decimalPlace) {
        String str = "0.00";
        try {
            str = String.format("%." + decimalPlace + "f", d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Does nothing unless the pause flag is "Yes". The pattern keeps only minutes and drops
     * seconds. For example, a pause at 10:15 and a resume at 10:47 give a diff of 1,920,000 ms,
     * which is 32 minutes, and ActHome starts if that exceeds ActHome.refMinutes.
     */
    public static void getOnResumeBackground(Context context) {

        if (strPausestatusIs.equals("Yes")) {

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MM yyyy, HH:mm a");

            SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MM yyyy, HH:mm a");
            // The current time goes through the same format and parse as the stored stamp, so both
            // values have the same minute precision.
            String strCurrentTime = dateFormat.format(Calendar.getInstance().getTime());

            try {
                // Date and time are compared, so a pause across midnight counts its whole length.
                Date currentTime = dateFormat1.parse(strCurrentTime);
                Date previousTime = dateFormat1.parse(strPauseTime);

                // If the resume time is not after the pause time, e.g. both fall in the same
                // minute, nothing happens.
                if (currentTime.after(previousTime)) {
                    long diff = currentTime.getTime() - previousTime.getTime();
                    long minutes = diff / 60000L;
                    if ((int) minutes > ActHome.refMinutes) {
                        // call Auto home activity

                        context.startActivity(new Intent(context, ActHome.class));

                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the app as paused and stores the time as text in the pattern that
     * getOnResumeBackground parses.
     */
    public static void getOnPouseBackground() {
        strPausestatusIs = "Yes";
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MM yyyy, HH:mm a");
        strPauseTime = dateFormat.format(Calendar.getInstance().getTime());
    }
}
