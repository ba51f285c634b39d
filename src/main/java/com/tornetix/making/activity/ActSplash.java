/*
 * Shows the splash layout and clears the app icon badge, then waits a fixed delay before opening
 * ActHome and closing itself.
 */
package com.tornetix.making.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.tornetix.R;
import com.tornetix.utils.BadgeUtils;

public class ActSplash extends AppCompatActivity {

    ImageView ivSplash;
    /**
     * Delay in milliseconds, so the splash stays for 3.5 seconds.
     */
    private static int SPLASH_TIME_OUT = 3500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xml_splash);
        BadgeUtils.clearBadge(ActSplash.this);//just for remove Badge
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                Intent i = new Intent(ActSplash.this, ActHome.class);
                startActivity(i);
                // Finishing removes the splash from the back stack, so pressing back in ActHome
                // does not return here.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
