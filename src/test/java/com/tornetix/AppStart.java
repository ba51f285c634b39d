package com.tornetix;

import com.tornetix.making.activity.ActHome;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * The start: `mvn -Pstart test` (README). Starts the server stand-in, the launcher activity
 * ActSplash and the ActHome it opens, then saves a picture of the home screen under target/ and
 * prints its path and the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        final ActHome home = Host.launch();
        Host.waitUntil("the banners", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewPager pager = (ViewPager) home.findViewById(R.id.viewPagerSlider);
                return pager.getChildCount() > 0
                        && ((ImageView) pager.getChildAt(0).findViewById(R.id.ivSliderImage)).getDrawable() != null;
            }
        });
        File picture = Host.picture(home, new File("target/start/home.png"));
        System.out.println("Server stand-in: " + Host.server.baseUrl());
        System.out.println("Picture of the screen: " + picture.getAbsolutePath());
        System.out.println("Texts on the screen: " + Host.texts(home.getWindow().getDecorView()));
    }
}
