package com.yr.wifiyx;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;
import com.yr.stubserver.StandInServer;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.ui.splash.activity.SplashActivity;
import com.yr.wifiyx.utils.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server once per JVM and points the app's host setting at it. */
public final class TestServer {
    private static HttpServer server;

    public static synchronized void start() throws Exception {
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
        SPUtil.setBoolean(RuntimeEnvironment.getApplication(), "xy_confirm", true);
        AppConfig.mToolConfigBean = null;
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        await(splash::isFinishing);
        return splash;
    }

    /** Idles the main looper until the condition holds (the reply comes on an IO thread). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
