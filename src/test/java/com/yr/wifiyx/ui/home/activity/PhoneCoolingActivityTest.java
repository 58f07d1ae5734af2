/*
 * Checks the phone cooling screen: the temperature drop drawn from the configured range, the ring
 * filling to a full circle, the result and temperature panels, and the phone_cool_finish flag and
 * phone_cool_finish_time stamp in SPUtil. Frames are paused, so animations advance one 10 ms frame
 * per idleInFrames step. The flag reads 2 during cooling and 1 after. A finish time within 1800 s
 * shows the just-optimised state instead of cooling.
 */
package com.yr.wifiyx.ui.home.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import static org.robolectric.Shadows.shadowOf;

// System.currentTimeMillis() is the real clock (idleInFrames() does not move it). 10 ms steps:
// as fast as the ring's timer ticks.
@RunWith(RobolectricTestRunner.class)
public class PhoneCoolingActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<PhoneCoolingActivity> c;

    @Before
    public void setUp() throws Exception {
        launchApp();  // cooling: time 1800 s, min 3, max 8
        pauseFrames();
    }

    @After
    public void tearDown() {
        cleanUp(c);
    }

    private PhoneCoolingActivity open() {
        c = Robolectric.buildActivity(PhoneCoolingActivity.class).setup();
        return c.get();
    }

    // Sweep of the ring's filled arc as drawn (after the track)
    private static float ringSweep(PhoneCoolingActivity a) {
        // Only the recorded arc calls are read back, not pixels, so a small bitmap is enough.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        a.findViewById(R.id.circle_progress).draw(canvas);
        return shadowOf(canvas).getDrawnArc(1).sweepAngle;
    }

    @Test
    public void coolsWithinConfiguredDropFillsRingRecordsFinish() {
        long before = System.currentTimeMillis();
        PhoneCoolingActivity a = open();
        assertEquals(View.VISIBLE, visibility(a, R.id.fl_phone_cool_a));
        // The .0 suffix is removed before parsing. For example, 5.0 gives 5, which must lie from 3
        // inclusive up to 8 exclusive.
        int drop = Integer.parseInt(text(a, R.id.tv_cool_num).replace(".0", ""));
        assertTrue(drop >= 3 && drop < 8);
        assertEquals(2, SPUtil.getInt(app, "phone_cool_finish", 0));
        // 3.3 s of frames reaches the result panel, sets the flag to 1 and stores a finish time
        // within the real-clock window.
        idleInFrames(3300);
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_phone_cool_b));
        assertEquals("已降温", text(a, R.id.tv_title));
        assertEquals(1, SPUtil.getInt(app, "phone_cool_finish", 0));
        long t = SPUtil.getLong(app, "phone_cool_finish_time", 0);
        assertTrue(t >= before && t <= System.currentTimeMillis());
        // 1.5 s more, 4.8 s in all, and the filled arc sweeps 360 degrees. 3 s after that, the
        // temperature panel shows the same drop.
        idleInFrames(1500);
        assertEquals(360, ringSweep(a), 0);
        idleInFrames(3000);
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_temp));
        assertEquals(drop + ".0", text(a, R.id.tv_cool_num_finish));
    }

    @Test
    public void withinCooldownShowsJustOptimisedPastItCoolsAgain() {
        long now = System.currentTimeMillis();
        SPUtil.setLong(app, "phone_cool_finish_time", now);
        PhoneCoolingActivity a = open();
        assertEquals("刚刚优化完毕，当前手机温度", text(a, R.id.tv_title));
        assertEquals(View.GONE, visibility(a, R.id.fl_phone_cool_a));
        assertEquals(1, SPUtil.getInt(app, "phone_cool_finish", 0));
        // The just-optimised state still reaches ll_finish within 4.6 s, and the stored time stays
        // as it was.
        idleInFrames(4600);
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_finish));
        assertEquals(now, SPUtil.getLong(app, "phone_cool_finish_time", 0));

        c.pause().stop().destroy();
        // 1801 s back is one second past the 1800 s window, so cooling runs again.
        SPUtil.setLong(app, "phone_cool_finish_time", now - 1801 * 1000L);
        a = open();
        assertEquals(View.VISIBLE, visibility(a, R.id.fl_phone_cool_a));
        assertEquals(2, SPUtil.getInt(app, "phone_cool_finish", 0));
    }

    @Test
    public void equalMinAndMaxGivesThatDrop() {
        // min is 3 in the config, so a max of 3 leaves one value and the drop must read exactly
        // 3.0.
        AppConfig.mToolConfigBean.TOOL_MOBILE_PHONE_COOLING.max = 3;
        assertEquals("3.0", text(open(), R.id.tv_cool_num));
    }

    @Test
    public void noConfigRunsNothing() {
        AppConfig.mToolConfigBean = null;
        PhoneCoolingActivity a = open();
        // 5 s covers the whole run in the first test, yet no panel shows and no time is stored;
        // the flag still reads 2.
        idleInFrames(5000);
        assertEquals(View.GONE, visibility(a, R.id.fl_phone_cool_a));
        assertEquals(2, SPUtil.getInt(app, "phone_cool_finish", 0));
        assertEquals(0, SPUtil.getLong(app, "phone_cool_finish_time", 0));
    }
}
