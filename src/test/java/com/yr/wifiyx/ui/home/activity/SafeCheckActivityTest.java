package com.yr.wifiyx.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yr.wifiyx.MainTabActivity;
import com.yr.wifiyx.R;
import com.yr.wifiyx.TestServer;
import com.yr.wifiyx.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafeCheckActivityTest {
    private ActivityController<? extends Activity> c;

    @Before
    public void setUp() throws Exception {
        TestServer.launchApp();
        // Otherwise frames of running animations move the clock inside setup(). Robolectric runs
        // view animations one frame delay per frame, so frames come one per idle() step.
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

    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Test
    public void homeCardOpensSafeCheckOnlineAndSpeedTestOffline() throws Exception {
        c = Robolectric.buildActivity(MainTabActivity.class).setup();
        Activity main = c.get();
        AppConfig.isNetConnected = true;
        main.findViewById(R.id.ll_safe_check).performClick();
        assertEquals(SafeCheckActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        idle(600);  // past ClickRepeat's 500 ms
        AppConfig.isNetConnected = false;
        main.findViewById(R.id.ll_safe_check).performClick();
        assertEquals(NetworkSpeedActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsNetworkRunsRowsEndsOnFinishPanel() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        AppConfig.isNetConnected = true;
        AppConfig.netType = "WiFi";
        c = Robolectric.buildActivity(SafeCheckActivity.class).setup();
        Activity a = c.get();
        assertEquals("\"HomeNet\"", ((TextView) a.findViewById(R.id.tv_net_type)).getText().toString());
        assertEquals("WiFi已经连上", ((TextView) a.findViewById(R.id.tv_net_type_title)).getText().toString());
        idle(1000);
        assertEquals(1f, a.findViewById(R.id.ll_py_b).getAlpha(), 0);
        idle(2000);  // row d's animation ends at 2.8 s
        assertEquals(View.GONE, a.findViewById(R.id.fl_safe_check_a).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_safe_check_b).getVisibility());
        idle(8000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_dh_b).getVisibility());
        idle(3000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_safe_check_finish).getVisibility());
    }
}
