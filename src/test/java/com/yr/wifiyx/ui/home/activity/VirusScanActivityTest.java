/*
 * Tests the virus-scan screen along three paths. A fresh open shows fl_virus_scan_a with
 * virus_scan_finish at 2, counts tv_content up to "100", and about 500 ms later swaps to the
 * ll_dh_b result with the flag at 1 and a wall-clock finish time. Pressing cancel during the count
 * skips straight to that result. An open with a stored finish time shows the result at once and
 * keeps the stored value. assertResult holds the checks that the count path and the cancel path
 * share.
 */
package com.yr.wifiyx.ui.home.activity;

import android.content.Context;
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

// No tool config is read by this screen. System.currentTimeMillis() is the real clock here.
@RunWith(RobolectricTestRunner.class)
public class VirusScanActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<VirusScanActivity> c;

    @After
    public void tearDown() {
        cleanUp(c);
    }

    private VirusScanActivity open() {
        c = Robolectric.buildActivity(VirusScanActivity.class).setup();
        return c.get();
    }

    /**
     * before is the real time read before open(), so the stored finish time must fall between it
     * and now.
     */
    private void assertResult(VirusScanActivity a, long before) {
        assertEquals(View.GONE, visibility(a, R.id.fl_virus_scan_a));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_dh_b));
        assertEquals(1, SPUtil.getInt(app, "virus_scan_finish", 0));
        long t = SPUtil.getLong(app, "virus_scan_finish_time", 0L);
        assertTrue(t >= before && t <= System.currentTimeMillis());
    }

    @Test
    public void scanCountsToHundredThenShowsResult() {
        long before = System.currentTimeMillis();
        VirusScanActivity a = open();
        assertEquals(View.VISIBLE, visibility(a, R.id.fl_virus_scan_a));
        assertEquals(2, SPUtil.getInt(app, "virus_scan_finish", 0));
        idle(1800);  // 500 ms delay + 1200 ms count
        assertEquals("100", text(a, R.id.tv_content));
        assertEquals(View.GONE, visibility(a, R.id.ll_dh_b));
        // At 1800 ms the count has reached 100 but the result is still hidden; by 2300 ms the
        // panel has switched.
        idle(500);
        assertResult(a, before);
    }

    @Test
    public void cancelSkipsToResult() {
        long before = System.currentTimeMillis();
        VirusScanActivity a = open();
        // 700 ms is past the 500 ms start delay, so the count is under way when cancel is pressed.
        idle(700);
        a.findViewById(R.id.tv_cancel).performClick();
        idle(500);
        assertResult(a, before);
        // parseInt fails the test if the text is not a plain number. A value under 100 shows that
        // the count stopped when cancel was pressed.
        int shown = Integer.parseInt(text(a, R.id.tv_content));
        assertTrue(shown < 100);
    }

    @Test
    public void laterOpenShowsResultAtOnce() {
        SPUtil.setLong(app, "virus_scan_finish_time", 1234L);
        VirusScanActivity a = open();
        assertEquals(View.GONE, visibility(a, R.id.fl_virus_scan_a));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_dh_b));
        assertEquals(1, SPUtil.getInt(app, "virus_scan_finish", 0));
        assertEquals(1234L, SPUtil.getLong(app, "virus_scan_finish_time", 0L));
    }
}
