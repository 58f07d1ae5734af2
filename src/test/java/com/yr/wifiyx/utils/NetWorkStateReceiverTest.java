/*
 * Sends connectivity-change broadcasts under Robolectric and checks that the static AppConfig
 * network fields and the boost screen's labels follow each one. The test walks the real launch
 * path: splash, then the main tab screen, then the boost screen, each built from the intent its
 * predecessor started. broadcast installs an active network on the shadow ConnectivityManager,
 * fires CONNECTIVITY_ACTION and drains the main looper so receivers have run before any assertion.
 * tearDown resets AppConfig because its static fields outlive a single test.
 */
package com.yr.wifiyx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.yr.wifiyx.MainTabActivity;
import com.yr.wifiyx.R;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.ui.home.activity.OneKeySpeedActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.yr.wifiyx.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetWorkStateReceiverTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<MainTabActivity> main;
    private ActivityController<OneKeySpeedActivity> boost;

    @After
    public void tearDown() {
        cleanUp(boost, main);
        // Static state persists across tests in one JVM, so without these resets a later test
        // would start out "connected" with this test's last network type.
        AppConfig.isNetConnected = false;
        AppConfig.netType = "";
    }

    /**
     * The active network must be set before sending, so receivers that query ConnectivityManager
     * see it. The idle call runs the queued deliveries on the main looper. Passing null means
     * there is no active network.
     */
    private void broadcast(NetworkInfo info) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Subtype matters only for mobile types: TYPE_MOBILE with NETWORK_TYPE_LTE is expected to
     * yield "4G".
     */
    private static NetworkInfo connected(int type, int subtype) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype,
                true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void broadcastSetsStateAndRelabelsBoostScreen() throws Exception {
        Activity splash = launchApp();
        main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        // the first-launch guide opens the boost screen
        main.get().findViewById(R.id.fl_one_key_speed).performClick();
        boost = Robolectric.buildActivity(OneKeySpeedActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        // The views are looked up once, so later assertions show that the open screen updates in
        // place.
        TextView title = boost.get().findViewById(R.id.tv_title_net);
        TextView ssid = boost.get().findViewById(R.id.tv_wifi_name);

        broadcast(connected(ConnectivityManager.TYPE_WIFI, 0));
        assertTrue(AppConfig.isNetConnected);
        assertEquals("WiFi", AppConfig.netType);
        // The title is netType, then two spaces, then a fixed suffix. With netType "" it therefore
        // begins with the two spaces.
        assertEquals("WiFi  网速优化", title.getText().toString());
        assertFalse(ssid.getText().toString().isEmpty()); // the WiFi name

        broadcast(connected(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        assertTrue(AppConfig.isNetConnected);
        assertEquals("4G", AppConfig.netType);
        assertEquals("4G  网速优化", title.getText().toString());
        assertEquals("", ssid.getText().toString());

        broadcast(null);
        assertFalse(AppConfig.isNetConnected);
        assertEquals("", AppConfig.netType);
        assertEquals("  网速优化", title.getText().toString());
    }
}
