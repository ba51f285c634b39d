package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.provider.FirebaseInitProvider;

/**
 * Stand-in for Firebase Cloud Messaging (Firebase only works against Google's servers): the
 * registration token is made on the device and stays the same there. Messages reach the app
 * through FirebaseMessagingService.
 */
public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(FirebaseInitProvider.deviceValue("messaging_token"));
    }
}
