package com.tornetix.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesGlobalTest {

    @Test
    public void aboutTextsAreKeptPerLanguageAndSurviveLogout() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesGlobal prefs = SharedPreferencesGlobal.getInstance(context);
        prefs.saveAboutUsData("<p>About</p>");
        prefs.saveAboutUsHindiData("<p>Hindi</p>");
        prefs.saveAboutUsMarathiData("<p>Marathi</p>");

        // Logout clears the "Tornetix" preferences; the texts live in their own file.
        context.getSharedPreferences("Tornetix", 0).edit().clear().commit();

        assertEquals("<p>About</p>", prefs.getAboutUsData());
        assertEquals("<p>Hindi</p>", prefs.getAboutUsHindiData());
        assertEquals("<p>Marathi</p>", prefs.getAboutUsMarathiData());
    }
}
