/*
 * Registers this device with the backend whenever the device string or user changes.
 * initUploadInfo fetches the Firebase installation ID and then the messaging token, and only when
 * both succeed does updateMobileInfo compare a device string with the one saved in the "Tornetix"
 * preferences. A mismatch makes submitMobileInfo post the IDs with Volley. Only a reply containing
 * "success" saves the new string, so a failed post is tried again on the next run. Failures of
 * either Firebase task or of the post are logged to Crashlytics.
 */
package com.tornetix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.tornetix.ClassGlobal;

import java.util.HashMap;
import java.util.Map;

public class UpdateMobileInfo {

    private static final String TAG = "UpdateMobileInfo";

    /**
     * Compares getMobileInfo plus "_" and the user ID with the saved "mobileInfo" value, e.g.
     * "MODEL_Maker M1#APK_2.0#API_30#OS_11_42". The IDs are not part of the comparison, so a new
     * installation ID or token alone does not cause a resend.
     */
    private static void updateMobileInfo(final Context context, final String fid, final String fcm) {
        SharedPreferences mMyPreferences = context.getSharedPreferences("Tornetix", context.MODE_PRIVATE);
        final String user_id = mMyPreferences.getString("user_id", "");
        final String user_type = mMyPreferences.getString("user_type", "");
        String mobileInfo = mMyPreferences.getString("mobileInfo", "");
        String deviceModel = getMobileInfo(context) + "_" + user_id;
        if (!deviceModel.equals(mobileInfo)) {
            submitMobileInfo(context, user_id, user_type, deviceModel, fid, fcm);
        }

    }

    /**
     * The callbacks are nested so the token is requested only after the ID task succeeds. A failed
     * ID task reaches both listeners, but only the failure listener acts on it.
     */
    public static void initUploadInfo(final Context context) {
        FirebaseInstallations.getInstance().getId().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> idTask) {
                if (idTask.isSuccessful()) {
                    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {

                        @Override
                        public void onComplete(@NonNull Task<String> tokenTask) {
                            if (tokenTask.isSuccessful()) {
                                updateMobileInfo(context, idTask.getResult(), tokenTask.getResult());

                            }

                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            FirebaseCrashlytics.getInstance().log("Failed to get fcm");
                            FirebaseCrashlytics.getInstance().recordException(e);

                        }
                    });

                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                FirebaseCrashlytics.getInstance().log("Failed to get fId");
                FirebaseCrashlytics.getInstance().recordException(e);
                Log.e(TAG, "initUploadInfo: ", e);

            }
        });
    }

    private static void submitMobileInfo(final Context context, final String userId, final String userType, final String mobileInfo, final String fid, final String fcm) {
        SharedPreferences mMyPreferences = context.getSharedPreferences("Tornetix", context.MODE_PRIVATE);
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url + "updateMobileInfo", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any reply whose lowercase text contains "success" counts as accepted; the saved
                // "mobileInfo" then matches the next comparison in updateMobileInfo and stops
                // further posts.
                if (response != null && response.toLowerCase().contains("success")) {
                    SharedPreferences.Editor editor = mMyPreferences.edit();
                    editor.putString("userId", userId);
                    editor.putString("firebaseId", fid);
                    editor.putString("firebaseToken", fcm);
                    editor.putString("mobileInfo", mobileInfo);
                    editor.commit();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Nothing is saved on error, so the next initUploadInfo tries again.
                FirebaseCrashlytics.getInstance().log("Failed send mobile info");
                FirebaseCrashlytics.getInstance().recordException(error);
                Log.e(TAG, "submitMobileInfo: ", error);

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls getParams while building the body and sends these fields
                // form-encoded; "mobileFlag" is always "android".
                Map<String, String> params = new HashMap<String, String>();
                params.put("userId", userId);
                params.put("fId", fid);
                params.put("fcmId", fcm);
                params.put("mobileInfo", mobileInfo);
                params.put("userType", userType);
                params.put("mobileFlag", "android");
                return params;
            }
        };

        // Allows 25 seconds before the first timeout, with Volley's default retry count and
        // backoff multiplier.
        stringRequest.setRetryPolicy(new
                DefaultRetryPolicy(25000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        App.getRequestQueue(context).add(stringRequest);
    }

    /**
     * Joins manufacturer and model, app version name, SDK level and OS release. For manufacturer
     * "Maker", model "M1", version "2.0", SDK 30 and release "11" the result is "MODEL_Maker
     * M1#APK_2.0#API_30#OS_11". A lookup that throws leaves its part empty, so that segment is
     * dropped.
     */
    public static String getMobileInfo(Context context) {
        String manufactureInfo = "";
        String MODEL = "";
        String APK = "";
        String API = "";
        String OS = "";
        try {
            String MANUFACTURER = Build.MANUFACTURER;
            MODEL = Build.MODEL;
            manufactureInfo = MODEL.startsWith(MANUFACTURER) ? "MODEL_" + MODEL : "";
            manufactureInfo = "MODEL_" + MANUFACTURER + " " + MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            APK = "#APK_"
                    + context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            API = "#API_" + android.os.Build.VERSION.SDK_INT;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            OS = "#OS_" + android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        manufactureInfo += APK;
        manufactureInfo += API;
        manufactureInfo += OS;
        // trim removes only outer whitespace, for example from a blank release string; inner
        // spaces stay.
        manufactureInfo = manufactureInfo.trim();
        return manufactureInfo;
    }
}
