/*
 * Checks the garbage-clean screen opened with a trash extra of 700. It covers the count-down in
 * tv_num, the swap from the cleaning panel to the result panel, and the c_cleaner_finish flag and
 * c_cleaner_finish_time stamp kept in SPUtil. The flag reads 2 while cleaning and 1 once done. A
 * stored finish time within the configured 3600 s goes straight to the result. Only the looper
 * clock moves, so the stored time is checked against real-clock readings taken before and after.
 */
package com.yr.wifiyx.ui.home.activity;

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

// System.currentTimeMillis() is the real clock here (idleFor does not move it).
@RunWith(RobolectricTestRunner.class)
public class CCleanerActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The one controller a test has open. Tests that open a second screen destroy the first
     * themselves, and assertNothingRuns nulls it so tearDown skips it.
     */
    private ActivityController<CCleanerActivity> c;

    @Before
    public void setUp() throws Exception {
        launchApp();  // config time 3600 s
    }

    @After
    public void tearDown() {
        cleanUp(c);
    }

    private CCleanerActivity open() {
        c = Robolectric.buildActivity(CCleanerActivity.class,
                new Intent(app, CCleanerActivity.class).putExtra("trash", 700)).setup();
        return c.get();
    }

    @Test
    public void countsTrashDownThenShowsResult() {
        long before = System.currentTimeMillis();
        CCleanerActivity a = open();
        // setup() already ran the first tick, so the number is at most 700 but above 650.
        int first = Integer.parseInt(text(a, R.id.tv_num));  // first tick already ran
        assertTrue(first > 650 && first <= 700);
        // At 1.5 s the count is still running: it lies between 0 and the first value, the cleaning
        // panel shows and the flag is still 2.
        idle(1500);
        int mid = Integer.parseInt(text(a, R.id.tv_num));
        assertTrue(mid > 0 && mid < first);
        assertEquals(View.VISIBLE, visibility(a, R.id.fl_c_cleaner));
        assertEquals(View.GONE, visibility(a, R.id.rl_c_cleaner));
        assertEquals(2, SPUtil.getInt(app, "c_cleaner_finish", 0));
        // 1.6 s more, 3.1 s in all, ends the count at 0, shows the result panel and sets the flag
        // to 1.
        idle(1600);
        assertEquals("0", text(a, R.id.tv_num));
        assertEquals(View.GONE, visibility(a, R.id.fl_c_cleaner));
        assertEquals(View.VISIBLE, visibility(a, R.id.rl_c_cleaner));
        assertEquals("已清理700MB垃圾", text(a, R.id.tv_content));
        assertEquals(1, SPUtil.getInt(app, "c_cleaner_finish", 0));
        long t = SPUtil.getLong(app, "c_cleaner_finish_time", 0L);
        assertTrue(t >= before && t <= System.currentTimeMillis());
    }

    @Test
    public void withinCooldownShowsResultAtOnceAndPastItRunsAgain() {
        long now = System.currentTimeMillis();
        SPUtil.setLong(app, "c_cleaner_finish_time", now);
        CCleanerActivity a = open();
        assertEquals(View.GONE, visibility(a, R.id.fl_c_cleaner));
        assertEquals(View.VISIBLE, visibility(a, R.id.rl_c_cleaner));
        assertEquals("已清理700MB垃圾", text(a, R.id.tv_content));
        assertEquals(1, SPUtil.getInt(app, "c_cleaner_finish", 0));
        assertEquals(now, SPUtil.getLong(app, "c_cleaner_finish_time", 0L));
        c.pause().stop().destroy();

        // 3601 s back is one second past the 3600 s window, so the cleaning runs again.
        SPUtil.setLong(app, "c_cleaner_finish_time", now - 3601 * 1000L);
        a = open();
        assertEquals(View.VISIBLE, visibility(a, R.id.fl_c_cleaner));
        assertEquals(View.GONE, visibility(a, R.id.rl_c_cleaner));
    }

    @Test
    public void noConfigOrNonPositiveTimeRunsNothing() {
        // Both a zero time and a missing config must leave both panels hidden and no finish time
        // stored.
        AppConfig.mToolConfigBean.TOOL_GARBAGE_CLEAN_TIME.time = 0;
        assertNothingRuns();
        AppConfig.mToolConfigBean = null;
        assertNothingRuns();
    }

    private void assertNothingRuns() {
        CCleanerActivity a = open();
        // 3.5 s is longer than the full run in countsTrashDownThenShowsResult, so a run would have
        // finished by now. The flag still reads 2.
        idle(3500);
        assertEquals(View.GONE, visibility(a, R.id.fl_c_cleaner));
        assertEquals(View.GONE, visibility(a, R.id.rl_c_cleaner));
        assertEquals(2, SPUtil.getInt(app, "c_cleaner_finish", 0));
        assertEquals(0L, SPUtil.getLong(app, "c_cleaner_finish_time", 0L));
        c.pause().stop().destroy();
        c = null;
    }
}
