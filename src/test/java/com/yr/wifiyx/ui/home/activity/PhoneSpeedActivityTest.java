/*
 * Checks the phone speed-up screen opened with a RAM figure in the ram extra. It covers the two
 * counts to that figure, the result panel, the panel after it, and the phone_speed_finish flag and
 * phone_speed_finish_time stamp in SPUtil. Frames are paused, so animations advance one 10 ms
 * frame per idleInFrames step. The flag reads 2 while the run is going and 1 once it finishes. A
 * finish time within 1800 s shows the best-speed state at once.
 */
package com.yr.wifiyx.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yr.wifiyx.R;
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

import static com.yr.wifiyx.AppTestSupport.*;
import static org.junit.Assert.*;

// System.currentTimeMillis() is the real clock (idleInFrames() does not move it)
@RunWith(RobolectricTestRunner.class)
public class PhoneSpeedActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<PhoneSpeedActivity> c;

    @Before
    public void setUp() throws Exception {
        launchApp();  // acceleration: time 1800 s, min 40, max 70
        pauseFrames();
    }

    @After
    public void tearDown() {
        cleanUp(c);
    }

    // As the home card opens it, with the RAM figure as extra "ram"
    private Activity open(int ram) {
        // Destroys the screen from an earlier open in the same test, so tearDown only has the last
        // one to clean up.
        if (c != null) c.pause().stop().destroy();
        c = Robolectric.buildActivity(PhoneSpeedActivity.class,
                new Intent(app, PhoneSpeedActivity.class).putExtra("ram", ram)).setup();
        return c.get();
    }

    @Test
    public void countsToRamShowsResultRecordsFinish() {
        long before = System.currentTimeMillis();
        Activity a = open(55);
        assertEquals(View.VISIBLE, visibility(a, R.id.fl_dh_a));
        assertEquals(2, SPUtil.getInt(app, "phone_speed_finish", 0));
        // Timeline for a ram of 55: at 6 s the first count shows 55.0. At 11.5 s the result panel
        // appears and the flag is 1. At 15 s the second figure shows 55.0, and at 16 s panel c
        // appears.
        idleInFrames(6000);  // first count ends at ram
        assertEquals("55.0", text(a, R.id.tv_speed_num));
        idleInFrames(5500);  // second count done: result panel
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_dh_b));
        assertEquals(1, SPUtil.getInt(app, "phone_speed_finish", 0));
        long t = SPUtil.getLong(app, "phone_speed_finish_time", 0);
        assertTrue(t >= before && t <= System.currentTimeMillis());
        idleInFrames(3500);
        assertEquals("55.0", text(a, R.id.tv_speed_num_second));
        idleInFrames(1000);
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_dh_c));
    }

    @Test
    public void withinCooldownShowsBestAtOncePastItRunsAgain() {
        long now = System.currentTimeMillis();
        SPUtil.setLong(app, "phone_speed_finish_time", now);
        Activity a = open(50);
        assertEquals("手机速度已达最佳", text(a, R.id.tv_title_js));
        assertEquals(View.GONE, visibility(a, R.id.rl_js_num));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_dh_b));
        assertEquals(1, SPUtil.getInt(app, "phone_speed_finish", 0));
        assertEquals(now, SPUtil.getLong(app, "phone_speed_finish_time", 0));

        // 1801 s back is one second past the 1800 s window, so the reopened screen runs the count
        // again.
        SPUtil.setLong(app, "phone_speed_finish_time", now - 1801 * 1000L);
        a = open(50);
        assertEquals(View.VISIBLE, visibility(a, R.id.fl_dh_a));
        assertEquals(2, SPUtil.getInt(app, "phone_speed_finish", 0));
    }

    @Test
    public void noConfigRunsNothing() {
        AppConfig.mToolConfigBean = null;
        Activity a = open(50);
        // 16 s matches the full run in the first test, yet nothing shows and no time is stored.
        idleInFrames(16000);
        assertEquals(View.GONE, visibility(a, R.id.fl_dh_a));
        assertEquals(2, SPUtil.getInt(app, "phone_speed_finish", 0));
        assertEquals(0, SPUtil.getLong(app, "phone_speed_finish_time", 0));
    }
}
