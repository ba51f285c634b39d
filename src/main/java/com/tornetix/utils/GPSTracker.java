/*
 * Takes a one-time snapshot, at construction, of whether a location provider is on and of the last
 * known network and GPS coordinates, kept as separate pairs. The getters only return these stored
 * values and never refresh them.
 */
package com.tornetix.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the last known fixes of the network and GPS providers separately, once, when created.
 * A provider without a fix gives 0.
 */
public class GPSTracker {

    /**
     * If the constructor catches an exception, for instance a SecurityException when location
     * permission is missing, fields set before it keep their values and the rest stay at false or
     * 0.
     */
    private boolean canGetLocation = false;
    private double networkLatitude = 0;
    private double networkLongitude = 0;
    private double gpsLatitude = 0;
    private double gpsLongitude = 0;

    public GPSTracker(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            canGetLocation = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            Location networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (networkLocation != null) {
                networkLatitude = networkLocation.getLatitude();
                networkLongitude = networkLocation.getLongitude();
            }

            // Read independently of the network fix, so the tracker can hold real network
            // coordinates alongside 0, 0 for GPS, or the other way round.
            Location gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gpsLocation != null) {
                gpsLatitude = gpsLocation.getLatitude();
                gpsLongitude = gpsLocation.getLongitude();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the GPS or the network provider is switched on.
     */
    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getNetworkLatitude() {
        return networkLatitude;
    }

    public double getNetworkLongitude() {
        return networkLongitude;
    }

    public double getGPSLatitude() {
        return gpsLatitude;
    }

    public double getGPSLongitude() {
        return gpsLongitude;
    }
}
