package com.tornetix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tornetix.making.activity.ActHome;
import com.tornetix.making.activity.ActSplash;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The host's part, as Android plays it on a device: the server stand-in on loopback with the app
 * pointed at it, the launcher activity started, and each activity that the app starts brought up.
 * Used by the start (AppStart) and by the tests.
 */
public final class Host {

    public static StubServer server;

    private Host() {
    }

    /** Starts the server stand-in once and points the app at it, before the app starts. */
    public static StubServer startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        ClassGlobal.Base_Url = server.baseUrl();
        ClassGlobal.IMAGE_URL = server.imageUrl();
        ClassGlobal.NOTIFICATION_IMAGE = ClassGlobal.IMAGE_URL + "notification_attachment/";
        return server;
    }

    /**
     * Starts ActSplash, lets its timer run and brings up the ActHome that it opens. As Android
     * does, the app runs on the "Dalvik" VM (Retrofit then answers on the main thread) and the
     * content providers of the manifest are created for it.
     */
    public static ActHome launch() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS);
        ActSplash splash = Robolectric.buildActivity(ActSplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return (ActHome) next(splash);
    }

    /** Brings up the activity that the given one started last (ActHome restarts itself so). */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity was started by " + from);
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    /**
     * Turns the phone: the system recreates the activity with the screens that it shows, as Android
     * does on a configuration change; answers the new activity.
     */
    public static Activity turn(Activity activity) {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        controller.recreate();
        idle();
        return controller.get();
    }

    /**
     * Hands a push message to the app as the phone's Firebase client does: to the service that the
     * manifest declares for the MESSAGING_EVENT action.
     */
    public static void deliver(Map<String, String> data) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(event, 0);
        Class<? extends FirebaseMessagingService> type = Class.forName(services.get(0).serviceInfo.name)
                .asSubclass(FirebaseMessagingService.class);
        FirebaseMessagingService service = Robolectric.buildService(type).create().get();
        service.onMessageReceived(new RemoteMessage.Builder(app.getPackageName()).setData(data).build());
        idle();
    }

    /** Taps a row of the drawer, after opening it with the menu icon as a user does. */
    public static void tapRow(ActHome home, int rowId) {
        home.findViewById(R.id.ivMenu).performClick();
        idle();
        home.findViewById(R.id.nav_view).findViewById(rowId).performClick();
        idle();
    }

    /** Logs in through the drawer's Login row; answers the ActHome that a login restarts. */
    public static ActHome login(final ActHome home, String username, String password) throws Exception {
        tapRow(home, R.id.tr_login);
        ((EditText) home.findViewById(R.id.etUsername)).setText(username);
        ((EditText) home.findViewById(R.id.etPassword)).setText(password);
        home.findViewById(R.id.btnLogin).performClick();
        waitUntil("the login", () -> shadowOf(home).peekNextStartedActivity() != null);
        return (ActHome) next(home);
    }

    /** The form fields of the app's latest request to that path of the server stand-in. */
    public static Map<String, String> lastPosted(String path) {
        List<Map<String, String>> posted = server.posted(path);
        return posted.get(posted.size() - 1);
    }

    /** Runs what the main looper has due, including replies posted by the network threads. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the app's network replies until the condition holds (10 s at most), moving the
     * device's clock on with real time, as on a phone.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            advance(20);
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Lets the app's own delays (dialogs, fallbacks, debounces) run by moving the clock on. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The threads of the java.util.Timers alive now. */
    public static Set<Thread> timerThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /**
     * Makes the activity's window the visible, focused front window, as on a phone (the host
     * leaves it hidden and unfocused; an AutoCompleteTextView shows its suggestions only then).
     */
    public static void focusWindow(Activity activity) {
        ViewRootImpl root = activity.getWindow().getDecorView().getViewRootImpl();
        root.dispatchAppVisibility(true);
        ((ShadowViewRootImpl) Shadow.extract(root)).callWindowFocusChanged(true);
        idle();
    }

    /** Lets the drawer's slide run: half a second of frames, each drawn as the device draws them. */
    public static void frames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            advance(16);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The device's GPS: a fix fed through the location manager, as the phone would give it. */
    public static void feedLocation(double latitude, double longitude) {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setAccuracy(5);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(location);
        }
        idle();
    }

    /** The fragment shown in ActHome's content_frame (the one added last). */
    public static Fragment content(ActHome home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The text of the TextView with that id under the view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts that the visible views of the tree show, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File picture(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
