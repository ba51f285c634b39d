package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseInitProvider (Firebase only works against Google's servers).
 * Declared in the manifest, it is created before the Application, as the real one is, and keeps
 * the application context for the stand-in FirebaseInstallations and FirebaseMessaging, whose
 * getInstance() takes none. It serves no data.
 */
public class FirebaseInitProvider extends ContentProvider {
    private static Context appContext;
    private static final Map<String, String> processValues = new HashMap<>();

    @Override
    public boolean onCreate() {
        appContext = getContext().getApplicationContext();
        return true;
    }

    /**
     * A random value made on the device once per key and kept in the app's preferences, so it
     * stays the same on this device. Without the provider it lasts for this process only.
     */
    public static synchronized String deviceValue(String key) {
        if (appContext == null) {
            String value = processValues.get(key);
            if (value == null) {
                value = UUID.randomUUID().toString();
                processValues.put(key, value);
            }
            return value;
        }
        SharedPreferences preferences = appContext.getSharedPreferences("firebase_stand_in", Context.MODE_PRIVATE);
        String value = preferences.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString();
            preferences.edit().putString(key, value).commit();
        }
        return value;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
