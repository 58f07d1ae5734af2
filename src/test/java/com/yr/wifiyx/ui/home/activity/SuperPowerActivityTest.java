/*
 * Tests the power-saving screen, launched with a power_time extra of 25. A fresh run lasts about
 * 14 s and keeps super_power_finish at 2 while it runs. At the end tv_num reads "100", fl_fx is
 * hidden, the result panel shows the extra's minutes, and the flag becomes 1 with a wall-clock
 * finish time. A stored finish time inside the configured 3600 s shows the result at once, and one
 * older than that runs again. A zero time or a null tool config runs nothing and stores nothing.
 */
package com.yr.wifiyx.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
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

// System.currentTimeMillis() is the real clock here (idleFor does not move it); the fake
// uptime clock moves inside setup() while the entry animations draw, so waits count from t0.
@RunWith(RobolectricTestRunner.class)
public class SuperPowerActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<SuperPowerActivity> c;

    @Before
    public void setUp() throws Exception {
        // launchApp runs before every test, so each test starts from the tool config it loads.
        launchApp();  // config time 3600 s
    }

    @After
    public void tearDown() {
        cleanUp(c);
    }

    private SuperPowerActivity open() {
        // power_time 25 is the number expected in the result text; the run length is not taken
        // from it.
        c = Robolectric.buildActivity(SuperPowerActivity.class,
                new Intent(app, SuperPowerActivity.class).putExtra("power_time", 25)).setup();
        return c.get();
    }

    @Test
    public void runsFourteenSecondsThenShowsResult() {
        long before = System.currentTimeMillis();
        long t0 = SystemClock.uptimeMillis();
        SuperPowerActivity a = open();
        assertEquals(2, SPUtil.getInt(app, "super_power_finish", 0));
        // As in the privacy test, the wait is measured from t0 because setup() has already
        // advanced uptime. The checks land at 13.9 s, when the count reads 100 but the result is
        // still hidden, and at 14.1 s, when it shows.
        idle(t0 + 13900 - SystemClock.uptimeMillis());
        assertEquals("100", text(a, R.id.tv_num));
        assertEquals(View.GONE, visibility(a, R.id.rl_super_power));
        idle(200);
        assertEquals(View.GONE, visibility(a, R.id.fl_fx));
        assertEquals(View.VISIBLE, visibility(a, R.id.rl_super_power));
        assertEquals("已延长使用时间25分钟", text(a, R.id.tv_content));
        assertEquals(1, SPUtil.getInt(app, "super_power_finish", 0));
        long t = SPUtil.getLong(app, "super_power_finish_time", 0L);
        assertTrue(t >= before && t <= System.currentTimeMillis());
    }

    @Test
    public void withinCooldownShowsResultAtOnceAndPastItRunsAgain() {
        long now = System.currentTimeMillis();
        SPUtil.setLong(app, "super_power_finish_time", now);
        SuperPowerActivity a = open();
        assertEquals(View.VISIBLE, visibility(a, R.id.rl_super_power));
        assertEquals("已延长使用时间25分钟", text(a, R.id.tv_content));
        assertEquals(1, SPUtil.getInt(app, "super_power_finish", 0));
        assertEquals(now, SPUtil.getLong(app, "super_power_finish_time", 0L));
        // The first screen is closed before the reopen so that only the second instance is
        // running; open() then replaces c.
        c.pause().stop().destroy();

        // 3601 s ago is one second past the 3600 s cooldown, so the screen hides the result and
        // runs the full 14 s sequence; idle(14100) covers it.
        SPUtil.setLong(app, "super_power_finish_time", now - 3601 * 1000L);
        a = open();
        assertEquals(View.GONE, visibility(a, R.id.rl_super_power));
        idle(14100);
        assertEquals(View.VISIBLE, visibility(a, R.id.rl_super_power));
    }

    @Test
    public void noConfigOrNonPositiveTimeRunsNothing() {
        // Changes the shared config bean in place, then sets the whole bean to null, and checks
        // each case with the same helper.
        AppConfig.mToolConfigBean.TOOL_SUPER_POWER_SAVING.time = 0;
        assertNothingRuns();
        AppConfig.mToolConfigBean = null;
        assertNothingRuns();
    }

    /**
     * Idles 15 s, longer than a full 14 s run, then checks that no result showed, that the flag
     * stayed at 2 and that no finish time was written.
     */
    private void assertNothingRuns() {
        SuperPowerActivity a = open();
        idle(15000);
        assertEquals(View.GONE, visibility(a, R.id.rl_super_power));
        assertEquals(2, SPUtil.getInt(app, "super_power_finish", 0));
        assertEquals(0L, SPUtil.getLong(app, "super_power_finish_time", 0L));
        c.pause().stop().destroy();
        // The controller is already destroyed here; clearing c keeps tearDown from cleaning it a
        // second time.
        c = null;
    }
}
