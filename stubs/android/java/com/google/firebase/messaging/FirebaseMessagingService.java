package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service (its messages come from Google's servers, which
 * nothing here reaches): the app's subclass, declared in the manifest for the MESSAGING_EVENT
 * action, is handed each message through onMessageReceived. Here the host does the handing.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
