package com.yr.wifiyx.ui.home.activity;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.TestServer;
import com.yr.wifiyx.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkSpeedActivityTest {
    private ActivityController<NetworkSpeedActivity> c;

    @Before
    public void setUp() throws Exception {
        TestServer.launchApp();
        // The clock moves only by idle(), one frame per step (see SafeCheckActivityTest)
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(10));
    }

    @After
    public void tearDown() {
        if (c != null) c.pause().stop().destroy();
        AppConfig.isNetConnected = false;
        AppConfig.netType = "";
        AppConfig.mToolConfigBean = null;
    }

    private NetworkSpeedActivity open(boolean online, String type) {
        AppConfig.isNetConnected = online;
        AppConfig.netType = type;
        c = Robolectric.buildActivity(NetworkSpeedActivity.class).setup();
        return c.get();
    }

    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static String text(NetworkSpeedActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int vis(NetworkSpeedActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void onlineClimbsShowsMaxThenResultThenAd() {
        NetworkSpeedActivity a = open(true, "WiFi");
        assertEquals(View.VISIBLE, vis(a, R.id.ll_cs));
        idle(500);
        double half = Double.parseDouble(text(a, R.id.tv_net_speed));
        idle(500);
        assertTrue(half > 0 && half < Double.parseDouble(text(a, R.id.tv_net_speed)));
        String max = text(a, R.id.tv_max_progress);
        assertEquals("最大网速20.00MB/s", max);
        idle(3000);
        assertEquals(View.GONE, vis(a, R.id.ll_cs));
        assertEquals(View.VISIBLE, vis(a, R.id.ll_cs_finish));
        assertEquals(max, text(a, R.id.tv_max_progress_finish));
        idle(3000);
        assertEquals(View.GONE, vis(a, R.id.ll_cs_finish));
        assertEquals(View.VISIBLE, vis(a, R.id.ll_cs_finish_ad));
    }

    @Test
    public void offlineShowsNoNetPanelAndDialog() {
        NetworkSpeedActivity a = open(false, "");
        assertEquals(View.VISIBLE, vis(a, R.id.fl_no_net));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.ll_confirm).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertTrue(d.isShowing());
        d.findViewById(R.id.ll_cancel).performClick();
        assertFalse(d.isShowing());
    }
}
