package com.yr.wifiyx.ui.home.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
public class PhoneCoolingActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ActivityController<PhoneCoolingActivity> c;

    @Before
    public void setUp() throws Exception {
        TestServer.launchApp();  // cooling: time 1800 s, min 3, max 8
        // The clock moves only by idle(), one frame per step (see SafeCheckActivityTest)
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(10));
    }

    @After
    public void tearDown() {
        if (c != null) c.pause().stop().destroy();
        AppConfig.mToolConfigBean = null;
    }

    private PhoneCoolingActivity open() {
        c = Robolectric.buildActivity(PhoneCoolingActivity.class).setup();
        return c.get();
    }

    // 10 ms steps: as fast as the ring's timer ticks
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static String text(PhoneCoolingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int vis(PhoneCoolingActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    // Sweep of the ring's filled arc as drawn (after the track)
    private static float ringSweep(PhoneCoolingActivity a) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        a.findViewById(R.id.circle_progress).draw(canvas);
        return shadowOf(canvas).getDrawnArc(1).sweepAngle;
    }

    @Test
    public void coolsWithinConfiguredDropFillsRingRecordsFinish() {
        long before = System.currentTimeMillis();
        PhoneCoolingActivity a = open();
        assertEquals(View.VISIBLE, vis(a, R.id.fl_phone_cool_a));
        int drop = Integer.parseInt(text(a, R.id.tv_cool_num).replace(".0", ""));
        assertTrue(drop >= 3 && drop < 8);
        assertEquals(2, SPUtil.getInt(app, "phone_cool_finish", 0));
        idle(3300);
        assertEquals(View.VISIBLE, vis(a, R.id.ll_phone_cool_b));
        assertEquals("已降温", text(a, R.id.tv_title));
        assertEquals(1, SPUtil.getInt(app, "phone_cool_finish", 0));
        long t = SPUtil.getLong(app, "phone_cool_finish_time", 0);
        assertTrue(t >= before && t <= System.currentTimeMillis());
        idle(1500);
        assertEquals(360, ringSweep(a), 0);
        idle(3000);
        assertEquals(View.VISIBLE, vis(a, R.id.ll_temp));
        assertEquals(drop + ".0", text(a, R.id.tv_cool_num_finish));
    }

    @Test
    public void withinCooldownShowsJustOptimisedPastItCoolsAgain() {
        long now = System.currentTimeMillis();
        SPUtil.setLong(app, "phone_cool_finish_time", now);
        PhoneCoolingActivity a = open();
        assertEquals("刚刚优化完毕，当前手机温度", text(a, R.id.tv_title));
        assertEquals(View.GONE, vis(a, R.id.fl_phone_cool_a));
        assertEquals(1, SPUtil.getInt(app, "phone_cool_finish", 0));
        idle(4600);
        assertEquals(View.VISIBLE, vis(a, R.id.ll_finish));
        assertEquals(now, SPUtil.getLong(app, "phone_cool_finish_time", 0));

        c.pause().stop().destroy();
        SPUtil.setLong(app, "phone_cool_finish_time", now - 1801 * 1000L);
        a = open();
        assertEquals(View.VISIBLE, vis(a, R.id.fl_phone_cool_a));
        assertEquals(2, SPUtil.getInt(app, "phone_cool_finish", 0));
    }

    @Test
    public void noConfigRunsNothing() {
        AppConfig.mToolConfigBean = null;
        PhoneCoolingActivity a = open();
        idle(5000);
        assertEquals(View.GONE, vis(a, R.id.fl_phone_cool_a));
        assertEquals(2, SPUtil.getInt(app, "phone_cool_finish", 0));
        assertEquals(0, SPUtil.getLong(app, "phone_cool_finish_time", 0));
    }
}
