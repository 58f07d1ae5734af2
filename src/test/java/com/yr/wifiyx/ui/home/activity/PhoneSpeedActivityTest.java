package com.yr.wifiyx.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.TestServer;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// System.currentTimeMillis() is the real clock (idle() does not move it)
@RunWith(RobolectricTestRunner.class)
public class PhoneSpeedActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<PhoneSpeedActivity> c;

    @Before
    public void setUp() throws Exception {
        TestServer.launchApp();  // acceleration: time 1800 s, min 40, max 70
        // The clock moves only by idle(), one frame per step (see SafeCheckActivityTest)
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(10));
    }

    @After
    public void tearDown() {
        if (c != null) c.pause().stop().destroy();
        AppConfig.mToolConfigBean = null;
    }

    // As the home card opens it, with the RAM figure as extra "ram"
    private Activity open(int ram) {
        if (c != null) c.pause().stop().destroy();
        c = Robolectric.buildActivity(PhoneSpeedActivity.class,
                new Intent(app, PhoneSpeedActivity.class).putExtra("ram", ram)).setup();
        return c.get();
    }

    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void countsToRamShowsResultRecordsFinish() {
        long before = System.currentTimeMillis();
        Activity a = open(55);
        assertEquals(View.VISIBLE, vis(a, R.id.fl_dh_a));
        assertEquals(2, SPUtil.getInt(app, "phone_speed_finish", 0));
        idle(6000);  // first count ends at ram
        assertEquals("55.0", text(a, R.id.tv_speed_num));
        idle(5500);  // second count done: result panel
        assertEquals(View.VISIBLE, vis(a, R.id.ll_dh_b));
        assertEquals(1, SPUtil.getInt(app, "phone_speed_finish", 0));
        long t = SPUtil.getLong(app, "phone_speed_finish_time", 0);
        assertTrue(t >= before && t <= System.currentTimeMillis());
        idle(3500);
        assertEquals("55.0", text(a, R.id.tv_speed_num_second));
        idle(1000);
        assertEquals(View.VISIBLE, vis(a, R.id.ll_dh_c));
    }

    @Test
    public void withinCooldownShowsBestAtOncePastItRunsAgain() {
        long now = System.currentTimeMillis();
        SPUtil.setLong(app, "phone_speed_finish_time", now);
        Activity a = open(50);
        assertEquals("手机速度已达最佳", text(a, R.id.tv_title_js));
        assertEquals(View.GONE, vis(a, R.id.rl_js_num));
        assertEquals(View.VISIBLE, vis(a, R.id.ll_dh_b));
        assertEquals(1, SPUtil.getInt(app, "phone_speed_finish", 0));
        assertEquals(now, SPUtil.getLong(app, "phone_speed_finish_time", 0));

        SPUtil.setLong(app, "phone_speed_finish_time", now - 1801 * 1000L);
        a = open(50);
        assertEquals(View.VISIBLE, vis(a, R.id.fl_dh_a));
        assertEquals(2, SPUtil.getInt(app, "phone_speed_finish", 0));
    }

    @Test
    public void noConfigRunsNothing() {
        AppConfig.mToolConfigBean = null;
        Activity a = open(50);
        idle(16000);
        assertEquals(View.GONE, vis(a, R.id.fl_dh_a));
        assertEquals(2, SPUtil.getInt(app, "phone_speed_finish", 0));
        assertEquals(0, SPUtil.getLong(app, "phone_speed_finish_time", 0));
    }
}
