/*
 * Checks the network speed screen in its online and offline states, which are set through
 * AppConfig.isNetConnected and AppConfig.netType before the activity is built. setUp pauses
 * frames, so the speed animation moves only through idleInFrames, one 10 ms frame per step.
 * tearDown resets both static fields so they do not carry into later tests.
 */
package com.yr.wifiyx.ui.home.activity;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;

import com.yr.wifiyx.R;
import com.yr.wifiyx.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.yr.wifiyx.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkSpeedActivityTest {
    private ActivityController<NetworkSpeedActivity> c;

    @Before
    public void setUp() throws Exception {
        launchApp();
        pauseFrames();
    }

    @After
    public void tearDown() {
        cleanUp(c);
        AppConfig.isNetConnected = false;
        AppConfig.netType = "";
    }

    private NetworkSpeedActivity open(boolean online, String type) {
        AppConfig.isNetConnected = online;
        AppConfig.netType = type;
        c = Robolectric.buildActivity(NetworkSpeedActivity.class).setup();
        return c.get();
    }

    @Test
    public void onlineClimbsShowsMaxThenResultThenAd() {
        NetworkSpeedActivity a = open(true, "WiFi");
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_cs));
        // The speed read after the first 500 ms must be positive and below the value after the
        // second 500 ms, so the figure is climbing.
        idleInFrames(500);
        double half = Double.parseDouble(text(a, R.id.tv_net_speed));
        idleInFrames(500);
        assertTrue(half > 0 && half < Double.parseDouble(text(a, R.id.tv_net_speed)));
        // The max label is already final after one second and is reused below.
        String max = text(a, R.id.tv_max_progress);
        assertEquals("最大网速20.00MB/s", max);
        // 3 s more shows the finish panel with the same max label. Another 3 s replaces it with
        // the ad panel.
        idleInFrames(3000);
        assertEquals(View.GONE, visibility(a, R.id.ll_cs));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_cs_finish));
        assertEquals(max, text(a, R.id.tv_max_progress_finish));
        idleInFrames(3000);
        assertEquals(View.GONE, visibility(a, R.id.ll_cs_finish));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_cs_finish_ad));
    }

    @Test
    public void offlineShowsNoNetPanelAndDialog() {
        NetworkSpeedActivity a = open(false, "");
        assertEquals(View.VISIBLE, visibility(a, R.id.fl_no_net));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.ll_confirm).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        // Confirm opens the Wi-Fi settings but leaves the dialog showing; only cancel dismisses
        // it.
        assertTrue(d.isShowing());
        d.findViewById(R.id.ll_cancel).performClick();
        assertFalse(d.isShowing());
    }
}
