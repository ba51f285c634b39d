package com.tornetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.tornetix.making.activity.ActHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FieldStaffTest {

    @Test
    public void punchInAndOut() throws Exception {
        ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        System.out.println("LABEL " + label(home));
        Host.feedLocation(18.5204, 73.8567);
        Host.tapRow(home, R.id.tr_in_out);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("CONFIRM " + org.robolectric.Shadows.shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        Host.feedLocation(18.5204, 73.8567);
        final ActHome h = home;
        Host.waitUntil("the punch", () -> org.robolectric.Shadows.shadowOf(h).peekNextStartedActivity() != null);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> posted = Host.server.posted("add_in_out_details");
        System.out.println("POSTED " + posted.get(posted.size() - 1));
        home = (ActHome) Host.next(home);
        System.out.println("LABEL " + label(home));
    }

    private static String label(ActHome home) {
        return ((TextView) home.findViewById(R.id.nav_view).findViewById(R.id.tv_in_out)).getText().toString();
    }
}
