/*
 * Robolectric tests of three app rules: location fixes fed through GetLocationUsingGoogleApi, the
 * date format sent to the server, and rounding under a decimal-comma locale. The location test
 * depends on static state in GetLocationUsingGoogleApi, so it sets that state before starting
 * updates. Each fix goes through feed, and the test counts broadcasts by latitude and reads the
 * row count of the location table.
 */
package com.tornetix.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.tornetix.ClassGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LocationAndDateRulesTest {

    @Test
    public void everyFixGoesToTheRouteTableAndTheFirstCloseEnoughOneIsBroadcast() {
        App app = (App) RuntimeEnvironment.getApplication();
        final List<Double> broadcastLatitudes = new ArrayList<>();
        ContextCompat.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcastLatitudes.add(intent.getDoubleExtra("latitude", 0));
            }
        }, new IntentFilter(ClassGlobal.BROADCAST_NAME), ContextCompat.RECEIVER_NOT_EXPORTED);
        // commit writes synchronously, so the radius and check count are stored before location
        // updates start.
        app.getSharedPreferences(ClassGlobal.PREFERENCES, 0).edit()
                .putInt("minLocationRadius", 50).putInt("minLocationCheckCount", 3).commit();
        // These fields are static, so they are set here rather than left at whatever an earlier
        // test set them to.
        GetLocationUsingGoogleApi.locationCallCount = 0;
        GetLocationUsingGoogleApi.checkLocationForCount = true;

        new GetLocationUsingGoogleApi(app, null).mRequestLocationUpdates();
        // The test expects a 500 m accuracy fix to produce no broadcast under the 50 m radius set
        // above.
        feed(app, 18.5300, 500);
        assertEquals(0, broadcastLatitudes.size());
        feed(app, 18.5204, 10);
        feed(app, 18.5100, 10);

        // Of the two 10 m fixes, only the first (18.5204) is broadcast, yet the table holds two
        // rows and the count flag ends false.
        assertEquals(1, broadcastLatitudes.size());
        assertEquals(18.5204, broadcastLatitudes.get(0), 1e-9);
        assertEquals(2, app.getDaoSession().getTblLocationMasterDao().count());
        assertEquals(false, GetLocationUsingGoogleApi.checkLocationForCount);
    }

    @Test
    public void datesGoToTheServerAsYearMonthDay() {
        assertEquals("2024-01-31", DateUtils.getDatabaseDateFormat("31-01-2024"));
    }

    @Test
    public void amountsRoundAlsoOnAPhoneThatWritesADecimalComma() {
        Locale locale = Locale.getDefault();
        try {
            // Germany's locale writes 1234,57, and round must still give 1234.57; finally restores
            // the default so later tests keep it.
            Locale.setDefault(Locale.GERMANY);
            assertEquals(1234.57, ClassGlobal.round(1234.5678, 2), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static void feed(Context context, double latitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(73.8567);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix, and idling the main looper runs the queued callbacks
        // and the broadcast before feed returns.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
