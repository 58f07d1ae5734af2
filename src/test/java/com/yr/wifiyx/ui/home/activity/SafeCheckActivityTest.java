/*
 * Checks how the safe-check flow is entered and how it plays. On the main tab, the safe-check card
 * starts SafeCheckActivity when AppConfig.isNetConnected is true and NetworkSpeedActivity when it
 * is false. The screen itself shows the SSID set on the shadow WifiManager, then steps through its
 * row animations, a second panel and a finish panel. setUp launches the app and calls pauseFrames
 * before any screen is built, and the tests then move time with idleInFrames. tearDown puts back
 * the AppConfig statics the tests write, because static fields outlive a single test.
 */
package com.yr.wifiyx.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.yr.wifiyx.MainTabActivity;
import com.yr.wifiyx.R;
import com.yr.wifiyx.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import static com.yr.wifiyx.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SafeCheckActivityTest {
    /**
     * Wildcard type, because one test holds a MainTabActivity controller and the other a
     * SafeCheckActivity controller.
     */
    private ActivityController<? extends Activity> c;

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

    @Test
    public void homeCardOpensSafeCheckOnlineAndSpeedTestOffline() throws Exception {
        c = Robolectric.buildActivity(MainTabActivity.class).setup();
        Activity main = c.get();
        // The flag is set after setup() and before the click, so only the value at click time
        // decides which screen opens.
        AppConfig.isNetConnected = true;
        main.findViewById(R.id.ll_safe_check).performClick();
        assertEquals(SafeCheckActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Without this wait the second click would fall inside the repeat guard and start nothing,
        // and getNextStartedActivity would return null.
        idleInFrames(600);  // past ClickRepeat's 500 ms
        AppConfig.isNetConnected = false;
        main.findViewById(R.id.ll_safe_check).performClick();
        assertEquals(NetworkSpeedActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void showsNetworkRunsRowsEndsOnFinishPanel() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is stored without quotes, but the screen's text is expected in quotes, because
        // Android's WifiInfo.getSSID returns a UTF-8 name wrapped in double quotes.
        shadowOf(info).setSSID("HomeNet");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        AppConfig.isNetConnected = true;
        AppConfig.netType = "WiFi";
        c = Robolectric.buildActivity(SafeCheckActivity.class).setup();
        Activity a = c.get();
        assertEquals("\"HomeNet\"", text(a, R.id.tv_net_type));
        assertEquals("WiFi已经连上", text(a, R.id.tv_net_type_title));
        // Waits add up from setup: at 1 s row b is fully faded in, at 3 s the first panel has
        // given way to ll_safe_check_b, at 11 s ll_dh_b shows, and at 14 s the finish panel shows.
        idleInFrames(1000);
        assertEquals(1f, a.findViewById(R.id.ll_py_b).getAlpha(), 0);
        idleInFrames(2000);  // row d's animation ends at 2.8 s
        assertEquals(View.GONE, visibility(a, R.id.fl_safe_check_a));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_safe_check_b));
        idleInFrames(8000);
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_dh_b));
        idleInFrames(3000);
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_safe_check_finish));
    }
}
