/*
 * Drives the app's home screen and account flows end to end under Robolectric, against the
 * StubServer that Host starts on loopback. Each test begins with Host.launch(), which runs the
 * splash screen and brings up ActHome, and then works the screen as a user would: drawer rows,
 * tiles, the login form and the bell. Many actions make ActHome start a fresh copy of itself, so
 * Host.next() is called to bring that copy up, and later steps must use the returned activity.
 * Host.waitUntil polls in real time while advancing the main looper, because replies come back
 * from network threads. The private helpers at the end are shared across tests and read the drawer
 * rows, WebView HTML, toasts and the server's recorded form posts.
 */
package com.tornetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.google.firebase.provider.FirebaseInitProvider;
import com.tornetix.making.activity.ActHome;
import com.tornetix.making.fragment.FragmentAboutUs;
import com.tornetix.making.fragment.FragmentCategoryProduct;
import com.tornetix.making.fragment.FragmentCrops;
import com.tornetix.making.fragment.FragmentFullScreenViewImage;
import com.tornetix.utils.SharedPreferencesGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The jobs of the home screen and the account (issue 9), run from the launcher on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndAccountTest {

    /**
     * Drawer labels in table order for a user who is not logged in. Host.texts skips views that
     * are not VISIBLE, so only the rows shown are compared, and the last row reads LOGIN rather
     * than LOGOUT.
     */
    private static final List<String> LOGGED_OUT_ROWS = Arrays.asList("Home", "Products", "Crop Schedule", "Enquiry",
            "Notifications", "Gallery", "Social Media", "About Us", "Contact Us", "LOGIN");

    /**
     * Checks the banner pager, its indicator, the version text in the drawer header and the three
     * tiles, each of which opens its screen.
     */
    @Test
    public void homeShowsTurningBannersTilesAndDrawerHeader() throws Exception {
        final ActHome home = Host.launch();
        final ViewPager pager = home.findViewById(R.id.viewPagerSlider);
        Host.waitUntil("the banners", () -> pager.getAdapter() != null);
        // The server returns two banners, so the adapter has two pages and the timer can move from
        // page 0 to page 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.circlePagerIndicator).getVisibility());
        // ActHome's Timer runs in real time: the next banner comes up 3 s later.
        Host.waitUntil("the second banner", () -> pager.getCurrentItem() == 1);

        View nav = home.findViewById(R.id.nav_view);
        assertEquals("V 3.7", ((TextView) nav.findViewById(R.id.tvVersion)).getText().toString());

        // Waits for the organization texts before tapping tiles, since tile() expects the opened
        // screen to finish loading within 10 s.
        waitForOrganizationTexts(home);
        // Each tile() call ends with Back, which starts a new ActHome; the next tile is tapped on
        // that returned activity, not on the old one.
        ActHome next = tile(home, R.id.flProductRange, FragmentCategoryProduct.class);
        next = tile(next, R.id.flCropSchedule, FragmentCrops.class);
        tile(next, R.id.flAboutTornetix, FragmentAboutUs.class);
    }

    /** A closed home stops turning its banners: its Timer goes with it. */
    @Test
    public void aClosedHomeStopsTurningItsBanners() throws Exception {
        // Home is first reopened through the drawer so that the copy under test runs from an
        // ActivityController, which is what lets the test destroy it.
        ActHome first = Host.launch();
        first.findViewById(R.id.nav_view).findViewById(R.id.tr_home).performClick();
        ActivityController<ActHome> controller = Robolectric.buildActivity(ActHome.class,
                shadowOf(first).getNextStartedActivity()).setup();
        final ViewPager pager = controller.get().findViewById(R.id.viewPagerSlider);
        Host.waitUntil("the banners", () -> pager.getAdapter() != null);
        // Destroying the activity should stop its Timer; idling afterwards runs anything the Timer
        // had already posted before the page is sampled.
        controller.pause().stop().destroy();
        Host.idle();
        int shown = pager.getCurrentItem();
        // Two banners turning every 3 s change the one shown at least every 6 s.
        final long end = System.currentTimeMillis() + 6500;
        Host.waitUntil("6.5 s", () -> System.currentTimeMillis() > end);
        assertEquals(shown, pager.getCurrentItem());
    }

    @Test
    public void drawerShowsTheRowsOfEachKindOfUser() throws Exception {
        // The drawer is read once logged out and again after a dealer login, which swaps the row
        // set and puts the user's name in the header.
        ActHome home = Host.launch();
        assertEquals(LOGGED_OUT_ROWS, rows(home));
        home = Host.login(home, "krishna", "krishna@123");
        assertEquals(Arrays.asList("Home", "Products", "Crop Schedule", "Place Order", "Order History",
                "Order Complaints", "Schemes", "Outstanding", "Notifications", "Gallery", "Social Media", "About Us",
                "Contact Us", "LOGOUT"), rows(home));
        assertEquals("Krishna Agro Agencies", ((TextView) home.findViewById(R.id.tv_navUserName)).getText().toString());
    }

    @Test
    public void loginWithTheRightPasswordShowsTheLoggedInHome() throws Exception {
        // An employee login: the form fields sent to user_login are checked, then the name in the
        // header, the employee row set and the user_id kept in the "Tornetix" preferences.
        ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        Map<String, String> sent = Host.lastPosted("user_login");
        assertEquals("ramesh", sent.get("username"));
        assertEquals("ramesh@123", sent.get("password"));
        View nav = home.findViewById(R.id.nav_view);
        assertEquals("Ramesh Patil", ((TextView) nav.findViewById(R.id.tv_navUserName)).getText().toString());
        assertEquals(Arrays.asList("Home", "Products", "Crop Schedule", "IN PUNCH", "Dealer Visits", "Farmer",
                "Place Order", "Order History", "Order Complaints", "Add Stock", "Schemes", "Dealer Outstanding",
                "Target & Achievement", "Employee Of The Month", "Notifications", "Gallery", "Social Media", "About Us",
                "Contact Us", "LOGOUT"), rows(home));
        assertEquals("101", home.getSharedPreferences("Tornetix", 0).getString("user_id", ""));
    }

    /** A login keeps no password on the device, an employee's as a dealer's. */
    @Test
    public void loginKeepsNoPasswordOnTheDevice() throws Exception {
        // Both kinds of login are checked in turn; the dealer logs in on the ActHome that the
        // logout returns.
        ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        assertFalse(home.getSharedPreferences("Tornetix", 0).contains("userPassword"));
        home = Host.login(logout(home), "krishna", "krishna@123");
        assertFalse(home.getSharedPreferences("Tornetix", 0).contains("userPassword"));
    }

    @Test
    public void loginRefusesWrongPasswordDeactivatedUserAndEmptyFields() throws Exception {
        ActHome home = Host.launch();
        // The drawer's login row opens the form; all four refusals below reuse that same form and
        // activity.
        Host.tapRow(home, R.id.tr_login);
        // A wrong password and a deactivated account are refused by the server, so each answer
        // arrives as a toast after a network round trip.
        assertEquals("Invalid Username or password..!!", refusal(home, "ramesh", "wrong"));
        assertEquals("Account Activation is required by Admin.!!", refusal(home, "suresh", "suresh@123"));

        // Records how many login posts exist before the empty-field cases. An unchanged count
        // afterwards shows that empty fields are refused on the device and never sent.
        int sent = Host.server.posted("user_login").size();
        assertEquals("Please Enter Username", refusal(home, "", "ramesh@123"));
        assertEquals("Please Enter Password", refusal(home, "ramesh", ""));
        assertEquals(sent, Host.server.posted("user_login").size());
        // A refused login starts no new ActHome and leaves is_login false.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.getSharedPreferences("Tornetix", 0).getBoolean("is_login", false));
    }

    @Test
    public void logoutAfterConfirmingLogsOut() throws Exception {
        // After the confirmed logout the drawer is back to the logged-out rows, and user_id is
        // cleared to the empty string.
        ActHome home = logout(Host.login(Host.launch(), "ramesh", "ramesh@123"));
        assertEquals(LOGGED_OUT_ROWS, rows(home));
        assertFalse(home.getSharedPreferences("Tornetix", 0).getBoolean("is_login", false));
        assertEquals("", home.getSharedPreferences("Tornetix", 0).getString("user_id", ""));
    }

    @Test
    public void aboutUsAndContactUsShowTheServersTexts() throws Exception {
        ActHome home = Host.launch();
        waitForOrganizationTexts(home);
        // About Us loads its HTML into a WebView; shown() decodes the last base64 payload, so each
        // check sees the text loaded most recently.
        Host.tapRow(home, R.id.tr_about_us);
        WebView web = Host.content(home).getView().findViewById(R.id.webview);
        assertTrue(shown(web).contains("आमच्याबद्दल"));
        // The tvHin and tvEng buttons reload the same WebView with another language's text, so the
        // WebView found above is read again.
        Host.content(home).getView().findViewById(R.id.tvHin).performClick();
        assertTrue(shown(web).contains("हमारे बारे में"));
        Host.content(home).getView().findViewById(R.id.tvEng).performClick();
        assertTrue(shown(web).contains("<h2>About Us</h2>"));

        // Contact Us reuses the WebView layout, but its tvEng button is GONE, so the page has no
        // language switch.
        Host.tapRow(home, R.id.tr_contactus);
        web = Host.content(home).getView().findViewById(R.id.webview);
        assertTrue(shown(web).contains("Phone: 020-25500000"));
        assertEquals(View.GONE, Host.content(home).getView().findViewById(R.id.tvEng).getVisibility());
    }

    @Test
    public void notificationsFromTheDrawerShowTheListAndAnAttachmentFullScreen() throws Exception {
        final ActHome home = Host.launch();
        Host.tapRow(home, R.id.tr_notifications);
        final RecyclerView list = Host.content(home).getView().findViewById(R.id.recyclerView);
        Host.waitUntil("the notifications", () -> list.getAdapter() != null);
        // A RecyclerView makes view holders only during layout, so it is measured and laid out at
        // 1080x1920 before findViewHolderForAdapterPosition is used.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Arrays.asList("01-12-2026 10:30 AM", "New product launch",
                "Growmax Plus is now available with all dealers."), Host.texts(first).subList(0, 3));
        // The second notification has no attachment, so its image view is hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgNotification).getVisibility());

        final ImageView attachment = first.findViewById(R.id.imgNotification);
        // The click is made only after the attachment has loaded, so the full-screen screen opens
        // for a shown image.
        Host.waitUntil("the attachment", () -> attachment.getDrawable() != null);
        attachment.performClick();
        Host.idle();
        Fragment full = Host.content(home);
        assertTrue(full instanceof FragmentFullScreenViewImage);
        // The full-screen fragment gets the attachment's full address, built from the server's
        // image URL plus notification_attachment/.
        assertEquals(Host.server.imageUrl() + "notification_attachment/launch.png", full.getArguments().getString("imagePath"));
        final ImageView photo = full.getView().findViewById(R.id.photoView);
        // Waits until the decoded bitmap is 120 px wide, which shows that the image at that
        // address was really loaded into the photo view.
        Host.waitUntil("the full-screen image", () -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 120);
    }

    @Test
    public void aPushRaisesTheBadgeAndTheBellOpensTheListAndMarksItRead() throws Exception {
        // A push for user 101 must post a system notification whose tap intent carries
        // fromNotifications=true.
        ActHome home = Host.login(Host.launch(), "ramesh", "ramesh@123");
        Host.deliver(Host.server.push("101", "2"));
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertTrue(shadowOf(posted.contentIntent).getSavedIntent().getBooleanExtra("fromNotifications", false));

        // The badge count is read by a new ActHome, so Home is reopened through the drawer and the
        // restarted copy is used.
        Host.tapRow(home, R.id.tr_home);
        home = (ActHome) Host.next(home);
        TextView badge = home.findViewById(R.id.tvNotificationCount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        // Tapping the bell hides the badge and opens the list; the list should then hold two rows.
        home.findViewById(R.id.notificationCount).performClick();
        Host.idle();
        assertEquals(View.GONE, badge.getVisibility());
        final RecyclerView list = Host.content(home).getView().findViewById(R.id.recyclerView);
        Host.waitUntil("the notifications", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Waits until ActHome's static notificationsArrayUpdate list is empty, then checks that
        // the last updateNotificationId post names notification 2.
        Host.waitUntil("the read marks", () -> ActHome.notificationsArrayUpdate.isEmpty());
        assertTrue(Host.lastPosted("updateNotificationId").get("updateNotificationIdArray").contains("\"fldUnreadNotificationId\":\"2\""));
        // Row 1 reads as read for user 101 but still unread for user 102, so read marks are kept
        // per user.
        assertEquals("1", readFlag("101", 1));
        assertEquals("0", readFlag("102", 1));
    }

    /** fld_is_notification_read of the list's row, as the server stand-in answers that user. */
    private static String readFlag(String userId, int row) throws Exception {
        // setDoOutput makes the request a POST. Its body is the form field userId, and the reply
        // is a JSON array with one object per notification.
        HttpURLConnection connection = (HttpURLConnection) new URL(Host.server.baseUrl() + "getNotificationList").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("userId=" + userId).getBytes(StandardCharsets.UTF_8));
        String reply = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(reply).getAsJsonArray().get(row).getAsJsonObject().get("fld_is_notification_read").getAsString();
    }

    @Test
    public void aPauseLongerThanTheRefreshTimeGoesBackHome() throws Exception {
        ActHome first = Host.launch();
        // Waits until ActHome's refMinutes has been set to 15 before the pause is timed.
        Host.waitUntil("the refresh time", () -> ActHome.refMinutes == 15);
        first.findViewById(R.id.nav_view).findViewById(R.id.tr_home).performClick();
        ActivityController<ActHome> controller = Robolectric.buildActivity(ActHome.class,
                shadowOf(first).getNextStartedActivity()).setup();
        ActHome home = controller.get();
        // Host.idle runs what the new ActHome posted at start, before the login row is tapped.
        Host.idle();
        Host.tapRow(home, R.id.tr_login);

        // ClassGlobal compares the wall clock's text to the minute; the zone puts it at noon, then moves it on.
        TimeZone zone = TimeZone.getDefault();
        // Milliseconds since UTC midnight. Example: at 09:00 UTC this is 32,400,000, so noon =
        // 43,200,000 − 32,400,000 = 10,800,000 (+3 h), and local time reads 12:00. Later in the
        // day the offset is negative; at 18:00 UTC it is −6 h.
        long sinceMidnight = System.currentTimeMillis() % 86400000L;
        int noon = (int) (43200000L - sinceMidnight);
        try {
            TimeZone.setDefault(new SimpleTimeZone(noon, "noon"));
            // A resume at the same local minute as the pause is within the refresh time, so
            // ActHome starts nothing.
            controller.pause().stop().restart().start().resume();
            Host.idle();
            assertNull(shadowOf(home).getNextStartedActivity());

            controller.pause().stop();
            // Moving the zone 16 minutes ahead makes the resume look 16 minutes after the pause,
            // which is more than refMinutes (15), so ActHome should restart itself.
            TimeZone.setDefault(new SimpleTimeZone(noon + 16 * 60000, "noon+16"));
            controller.restart().start().resume();
            Host.idle();
        } finally {
            // The default zone is process-wide, so it is put back even when an assertion above
            // fails.
            TimeZone.setDefault(zone);
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActHome.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theDeviceRegistersOncePerUser() throws Exception {
        ActHome home = Host.launch();
        // The installation id and messaging token that FirebaseInitProvider.deviceValue returns
        // are what the app should send to updateMobileInfo.
        final String fid = FirebaseInitProvider.deviceValue("installation_id");
        Host.waitUntil("the registration", () -> registrations(fid, "").size() == 1);
        Map<String, String> sent = registrations(fid, "").get(0);
        assertEquals(FirebaseInitProvider.deviceValue("messaging_token"), sent.get("fcmId"));
        assertEquals("android", sent.get("mobileFlag"));
        // After a restart the count stays 1, so a device and user pair that is already registered
        // is not posted again.
        home = restart(home);
        assertEquals(1, registrations(fid, "").size());

        // Logging in adds a second registration under user 101 with userType Employee; it is
        // likewise not repeated after a restart.
        home = Host.login(home, "ramesh", "ramesh@123");
        Host.waitUntil("the user's registration", () -> registrations(fid, "101").size() == 1);
        assertEquals("Employee", registrations(fid, "101").get(0).get("userType"));
        restart(home);
        assertEquals(1, registrations(fid, "101").size());
    }

    @Test
    public void theUpdateCheckFindsNoUpdateAndHomeGoesOn() throws Exception {
        ActHome home = Host.launch();
        // One second of looper time lets the update check finish. No intent-sender request and no
        // started activity mean that no update flow began.
        Host.advance(1000);
        assertNull(shadowOf(home).getLastIntentSenderRequest());
        assertNull(shadowOf(home).getNextStartedActivity());
        Host.tapRow(home, R.id.tr_products);
        assertTrue(Host.content(home) instanceof FragmentCategoryProduct);
    }

    @Test
    public void backWithTheDrawerOpenClosesIt() throws Exception {
        ActHome home = Host.launch();
        Host.tapRow(home, R.id.tr_products);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The header icon of the Products screen opens the drawer; Host.frames draws 30 frames so
        // the slide animation completes.
        Host.content(home).getView().findViewById(R.id.ivFragmentHeader).performClick();
        Host.frames(home);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // The first Back only closes the drawer: the Products screen stays, nothing starts and the
        // activity does not finish.
        home.onBackPressed();
        Host.frames(home);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertTrue(Host.content(home) instanceof FragmentCategoryProduct);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());

        // With the drawer closed, Back leaves the screen (one entry: home is rebuilt).
        home.onBackPressed();
        // With the drawer closed, Back finishes this ActHome and starts a new one.
        assertTrue(home.isFinishing());
        assertEquals(ActHome.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    /** Taps a home tile, checks the screen it opens, lets it load and goes Back to a new home. */
    private static ActHome tile(ActHome home, int tileId, Class<? extends Fragment> screen) throws Exception {
        home.findViewById(tileId).performClick();
        Host.idle();
        assertEquals(screen, Host.content(home).getClass());
        // Assumes the screen showed a loading dialog; the wait ends when the latest dialog is no
        // longer showing.
        Host.waitUntil("the screen's load", () -> !ShadowDialog.getLatestDialog().isShowing());
        home.onBackPressed();
        // Back from a tile's screen starts a new ActHome, which the caller must use from here on.
        return (ActHome) Host.next(home);
    }

    /** Home from the drawer (ActHome starts anew), then a second of real time for its requests. */
    private static ActHome restart(ActHome home) throws Exception {
        home.findViewById(R.id.nav_view).findViewById(R.id.tr_home).performClick();
        ActHome next = (ActHome) Host.next(home);
        final long end = System.currentTimeMillis() + 1000;
        // Real time, not looper time, so requests sent from network threads have a chance to reach
        // the server.
        Host.waitUntil("a second", () -> System.currentTimeMillis() > end);
        return next;
    }

    /** The updateMobileInfo requests of this device for that user. */
    private static List<Map<String, String>> registrations(String fid, String userId) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> f : Host.server.posted("updateMobileInfo")) {
            // Both ids must match; logged-out registrations carry the empty userId, so
            // registrations(fid, "") counts only those.
            if (fid.equals(f.get("fId")) && userId.equals(f.get("userId"))) found.add(f);
        }
        return found;
    }

    /** The labels of the drawer rows shown. */
    private static List<String> rows(ActHome home) {
        // The rows share tr_home's parent table; only TableRow children count, and each one adds
        // the texts of its visible views.
        ViewGroup table = (ViewGroup) home.findViewById(R.id.tr_home).getParent();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            if (table.getChildAt(i) instanceof TableRow) labels.addAll(Host.texts(table.getChildAt(i)));
        }
        return labels;
    }


    /**
     * Blocks until the home data in SharedPreferencesGlobal is set, with the usual 10 s limit.
     */
    private static void waitForOrganizationTexts(ActHome home) throws Exception {
        Host.waitUntil("the organization texts", () -> SharedPreferencesGlobal.getInstance(home).getHomeData() != null);
    }

    /** The HTML that the WebView was last given (base64, as the screens load it). */
    private static String shown(WebView web) {
        ShadowWebView.LoadData data = shadowOf(web).getLastLoadData();
        // The screens load their HTML as base64, so the payload is decoded and read as UTF-8.
        return new String(Base64.decode(data.data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * Opens the logout confirmation from the same row as login, checks its message, confirms it
     * and returns the ActHome that the logout starts.
     */
    private static ActHome logout(ActHome home) {
        Host.tapRow(home, R.id.tr_login);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure to logout?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        return (ActHome) Host.next(home);
    }

    /** Fills the login form, presses Login and answers the toast it gives. */
    private static String refusal(ActHome home, String username, String password) throws Exception {
        ((EditText) home.findViewById(R.id.etUsername)).setText(username);
        ((EditText) home.findViewById(R.id.etPassword)).setText(password);
        // Takes the toast count before the click, so the wait ends only on a new toast, even when
        // its text matches an earlier one.
        final int toasts = ShadowToast.shownToastCount();
        home.findViewById(R.id.btnLogin).performClick();
        Host.waitUntil("the answer", () -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }
}
