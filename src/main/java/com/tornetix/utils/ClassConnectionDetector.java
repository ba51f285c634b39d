/*
 * Reports whether the device has an active network that is connected, using the
 * ConnectivityManager of the context given at construction.
 */
package com.tornetix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ClassConnectionDetector {

    private Context mContext;

    public ClassConnectionDetector(Context context) {
        this.mContext = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // No active network and a network that is still connecting both count as offline.
            return info != null && info.isConnected();
        }
        return false;
    }
}
