package com.tornetix.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The launcher badge follows the app's notifications, so clearing them removes it.
 */
public class BadgeUtils {

    public static void clearBadge(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }
}
