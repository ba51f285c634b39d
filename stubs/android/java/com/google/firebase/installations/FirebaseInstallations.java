package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.provider.FirebaseInitProvider;

/**
 * Stand-in for Firebase Installations (Firebase only works against Google's servers): the
 * installation id is made on the device and stays the same there.
 */
public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<String> getId() {
        return Tasks.forResult(FirebaseInitProvider.deviceValue("installation_id"));
    }
}
