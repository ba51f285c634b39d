/*
 * Handles each incoming push data message. It increments a stored counter, adds the message to
 * ActHome's static notification list, and posts a system notification whose tap brings ActHome
 * back with fromNotifications set. The new count is used as both the PendingIntent request code
 * and the notification id, so each message keeps its own notification and intent rather than
 * replacing the previous one.
 */
package com.tornetix.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.Notifications;

import java.util.Map;

/**
 * The app's push handler. Each message raises the badge count that ActHome shows, queues the
 * notification for the read marks that FragmentNotifications sends, and posts a notification whose
 * tap opens the notifications list.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The channel is created under this id on Android 8 and later, and the builder uses it on
     * every version.
     */
    private static final String CHANNEL_ID = "notifications";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();

        SharedPreferences countPref = getSharedPreferences(ClassGlobal.PREFERENCES_COUNT, Context.MODE_PRIVATE);
        // With no stored count it starts from 0, so the first message stores and uses 1.
        int count = countPref.getInt("count", 0) + 1;
        // commit writes synchronously, so the new count is saved before the notification that uses
        // it is posted.
        countPref.edit().putInt("count", count).commit();

        Notifications notification = new Notifications();
        // A key missing from the data map gives a null field, which is stored as it is.
        notification.setFldUnreadNotificationId(data.get("fld_notification_id"));
        notification.setFld_title(data.get("fld_title"));
        notification.setFld_message(data.get("fld_message"));
        ActHome.notificationsArrayUpdate.add(notification);

        // SINGLE_TOP and CLEAR_TOP bring a running ActHome back through onNewIntent.
        Intent intent = new Intent(this, ActHome.class);
        intent.putExtra("fromNotifications", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required from Android 12 on; FLAG_UPDATE_CURRENT refreshes the extras
        // if a request code ever repeats.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, count, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset the user's settings for it, so
            // this runs on every message.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // setAutoCancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(data.get("fld_title"))
                .setContentText(data.get("fld_message"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(count, builder.build());
    }
}
