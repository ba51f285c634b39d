/*
 * Stores and reads cached about-us text in three languages, contact-us text and home text as
 * strings in one private preferences file.
 */
package com.tornetix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton over the preferences file named after the package, which is a separate file from the
 * "Tornetix" preferences used elsewhere.
 */
public class SharedPreferencesGlobal {

    /**
     * These are static, so the file opened by the first getInstance call stays in use for the life
     * of the process, and every save reuses the one editor.
     */
    private static SharedPreferences mMyPreferences;
    private static SharedPreferences.Editor editor;
    private static SharedPreferencesGlobal sharedPreferencesGlobal = new SharedPreferencesGlobal();

    private static final String ABOUT_US_DATA = "aboutUsData";
    private static final String ABOUT_US_DATA_HINDI = "aboutUsDataHindi";
    private static final String ABOUT_US_DATA_MARATHI = "aboutUsDataMarathi";
    private static final String CONTACT_US_DATA = "contactUsData";
    private static final String HOME_DATA = "homeData";

    private SharedPreferencesGlobal() {

    }

    public static SharedPreferencesGlobal getInstance(Context context) {
        // Only the first call's context is used; later calls just return the same instance.
        if (mMyPreferences == null) {
            mMyPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            editor = mMyPreferences.edit();
        }
        return sharedPreferencesGlobal;
    }

    public void saveAboutUsData(String aboutUsData) {
        editor.putString(ABOUT_US_DATA, aboutUsData);
        // commit() writes synchronously on the calling thread, so the value is on disk when the
        // method returns; the other save methods do the same.
        editor.commit();
    }

    public void saveAboutUsHindiData(String aboutUsData) {
        editor.putString(ABOUT_US_DATA_HINDI, aboutUsData);
        editor.commit();
    }

    public void saveAboutUsMarathiData(String aboutUsData) {
        editor.putString(ABOUT_US_DATA_MARATHI, aboutUsData);
        editor.commit();
    }

    public String getAboutUsData() {
        // Returns null until the matching save method has run; every getter here behaves the same
        // way.
        return mMyPreferences.getString(ABOUT_US_DATA, null);
    }

    public String getAboutUsHindiData() {
        return mMyPreferences.getString(ABOUT_US_DATA_HINDI, null);
    }

    public String getAboutUsMarathiData() {
        return mMyPreferences.getString(ABOUT_US_DATA_MARATHI, null);
    }

    public void saveContactUsData(String aboutUsData) {
        editor.putString(CONTACT_US_DATA, aboutUsData);
        editor.commit();
    }

    public String getContactUsData() {
        return mMyPreferences.getString(CONTACT_US_DATA, null);
    }


    public void saveHomeData(String homeData) {
        editor.putString(HOME_DATA, homeData);
        editor.commit();
    }

    public String getHomeData() {
        return mMyPreferences.getString(HOME_DATA, null);
    }

}
