package com.yr.wifiyx;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.yr.stubserver.StandInServer;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.ui.splash.activity.SplashActivity;
import com.yr.wifiyx.utils.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The tests' shared set-up: the stand-in server (started once per JVM), app launch, looper and view helpers. */
public final class AppTestSupport {
    /**
     * Shared by every test in the JVM. It is started once, and api.host is set only then.
     */
    private static HttpServer server;

    /** Starts the stand-in server and points the app's host setting at it. */
    public static synchronized void start() throws Exception {
        // Port 0 takes any free port. api.host must be set before the app first builds its client,
        // so this has to run before any launch.
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("api.host",
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/mobile-server/");
        }
        // A handset has an ANDROID_ID; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    /**
     * A later launch (consent given before): SplashActivity fetches login and the tool config from
     * the stand-in, as the app does, and finishes on its way to the main screen.
     */
    public static Activity launchApp() throws Exception {
        start();
        // Stored consent, so the splash shows no dialog and goes straight to its requests.
        SPUtil.setBoolean(RuntimeEnvironment.getApplication(), "xy_confirm", true);
        // Cleared so that the config the tests use is the one this launch fetches.
        AppConfig.mToolConfigBean = null;
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash finishes only after its requests have answered.
        await(splash::isFinishing);
        return splash;
    }

    /** Idles the main looper until the condition holds (the reply comes on an IO thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Gives up without error after 400 rounds of 25 ms sleep (about 10 s of wall time),
        // leaving the caller's assertions to fail.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** For @After: destroys the screens a test started (nulls skipped) and drops the fetched tool config. */
    public static void cleanUp(ActivityController<?>... screens) {
        for (ActivityController<?> c : screens) {
            // Null entries let tests pass a controller they never opened or already destroyed.
            if (c != null) c.pause().stop().destroy();
        }
        AppConfig.mToolConfigBean = null;
    }

    /**
     * Otherwise frames of running animations move the clock inside setup(). Robolectric runs view
     * animations one frame delay per frame, so with this frames come one per idleInFrames() step.
     */
    public static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(10));
    }

    /** Moves the main looper's clock by ms in one jump (System.currentTimeMillis() is not moved). */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Moves the main looper's clock by ms in 10 ms steps: one frame each after pauseFrames(). */
    public static void idleInFrames(long ms) {
        // Rounds up to whole 10 ms steps: ms = 15 gives 2 steps (20 ms), and ms <= 0 gives none.
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    public static String text(Activity a, int id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }
}
