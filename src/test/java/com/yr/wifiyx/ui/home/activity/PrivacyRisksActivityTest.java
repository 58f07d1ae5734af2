/*
 * Drives the privacy-risk screen under Robolectric along two paths. A fresh open scans its rows,
 * shows the button only after about five seconds, and after the click moves through two result
 * panels while storing a finish flag and a wall-clock finish time. An open with a stored finish
 * time jumps straight to the result. The privacy_risks_finish flag reads 2 while the scan runs and
 * 1 once it is done. Each test opens one activity through open(), which keeps its controller for
 * tearDown.
 */
package com.yr.wifiyx.ui.home.activity;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.yr.wifiyx.R;
import com.yr.wifiyx.utils.SPUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.yr.wifiyx.AppTestSupport.*;
import static org.junit.Assert.*;

// No tool config is read by this screen. System.currentTimeMillis() is the real clock here;
// the fake uptime clock moves inside setup() while the spinners draw, so waits count from t0.
@RunWith(RobolectricTestRunner.class)
public class PrivacyRisksActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the activity built by open(); tearDown passes it to cleanUp after each test.
     */
    private ActivityController<PrivacyRisksActivity> c;

    @After
    public void tearDown() {
        cleanUp(c);
    }

    private PrivacyRisksActivity open() {
        c = Robolectric.buildActivity(PrivacyRisksActivity.class).setup();
        return c.get();
    }

    @Test
    public void rowsScanThenButtonLeadsToFinish() {
        long before = System.currentTimeMillis();
        long t0 = SystemClock.uptimeMillis();
        PrivacyRisksActivity a = open();
        assertEquals(View.VISIBLE, visibility(a, R.id.rl_dh_a));
        assertEquals(View.GONE, visibility(a, R.id.tv_btn));
        assertEquals(2, SPUtil.getInt(app, "privacy_risks_finish", 0));
        // The target is t0 + 4900, not a plain 4900, because setup() has already moved the uptime
        // clock. Subtracting the current uptime puts this check 4900 ms after t0, and idle(200)
        // below moves to 5100 ms, so the button's appearance is bracketed between the two.
        idle(t0 + 4900 - SystemClock.uptimeMillis());
        assertEquals(View.GONE, visibility(a, R.id.tv_btn));
        idle(200);
        assertEquals(View.VISIBLE, visibility(a, R.id.tv_btn));
        assertEquals(View.GONE, visibility(a, R.id.iv_ys_loading));
        assertEquals(View.VISIBLE, visibility(a, R.id.tv_jk));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_state));

        // The click starts the result sequence: 3 s later the first result panel replaces rl_dh_a
        // and the flag turns to 1, and 3 s after that ll_dh_c replaces ll_dh_b.
        a.findViewById(R.id.tv_btn).performClick();
        idle(3000);
        assertEquals(View.GONE, visibility(a, R.id.rl_dh_a));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_dh_b));
        assertEquals(1, SPUtil.getInt(app, "privacy_risks_finish", 0));
        long t = SPUtil.getLong(app, "privacy_risks_finish_time", 0L);
        // The finish time is wall-clock milliseconds, so it must lie between the real time read
        // before open() and now.
        assertTrue(t >= before && t <= System.currentTimeMillis());
        idle(3000);
        assertEquals(View.GONE, visibility(a, R.id.ll_dh_b));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_dh_c));
    }

    @Test
    public void laterOpenGoesStraightToResult() {
        // Any stored finish time, here 1234, counts as an earlier run; the last assertion shows
        // the reopen keeps that value rather than writing a new one.
        SPUtil.setLong(app, "privacy_risks_finish_time", 1234L);
        PrivacyRisksActivity a = open();
        assertEquals(View.GONE, visibility(a, R.id.rl_dh_a));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_dh_b));
        assertEquals(1, SPUtil.getInt(app, "privacy_risks_finish", 0));
        idle(3000);
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_dh_c));
        assertEquals(1234L, SPUtil.getLong(app, "privacy_risks_finish_time", 0L));
    }
}
