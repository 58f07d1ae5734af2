/*
 * Checks the one-key boost screen. With netType set to 4G it covers the title and the three tips
 * that change each second, then the final panel and its percentage. That percentage must fall
 * within TOOL_ONE_KEY_ACCELERATION, with min inclusive and max exclusive. Each test calls
 * launchApp itself to get the config, and tearDown destroys the screen and resets
 * AppConfig.netType.
 */
package com.yr.wifiyx.ui.home.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.yr.wifiyx.R;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.ui.splash.bean.ToolConfigBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.yr.wifiyx.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The boost screen's tips, panels and configured percentage. */
@RunWith(RobolectricTestRunner.class)
public class OneKeySpeedActivityTest {
    private ActivityController<OneKeySpeedActivity> controller;

    @After
    public void tearDown() {
        cleanUp(controller);
        AppConfig.netType = "";
    }

    @Test
    public void stepsThroughTipsAndShowsConfiguredBoost() throws Exception {
        launchApp();
        // Set before setup(), so the title and tips use 4G.
        AppConfig.netType = "4G";
        controller = Robolectric.buildActivity(OneKeySpeedActivity.class).setup();
        Activity a = controller.get();
        TextView tip = a.findViewById(R.id.tv_tip);
        assertEquals("4G  网速优化", text(a, R.id.tv_title_net));
        String[] tips = {"4G信号增强中...", "准备进入网络加速通道...", "正在加速4G网络..."};
        // One tip per second, read after 1, 2 and 3 s of looper time.
        for (String t : tips) {
            idle(1000);
            assertEquals(t, tip.getText().toString());
        }
        // Countdown end, panel b at +3 s, panel c at +10 s. Robolectric's vsync clock steps skip
        // through panel b within one idle, so only the end state is checked.
        idle(1000 + 10000 + 100);
        assertEquals(View.GONE, visibility(a, R.id.ll_dh_b));
        assertEquals(View.VISIBLE, visibility(a, R.id.ll_dh_c));

        String done = text(a, R.id.tv_speed_num);
        assertTrue(done, done.matches("已加速\\d+%"));
        // Strips every non-digit, which leaves only the percentage.
        int n = Integer.parseInt(done.replaceAll("\\D", ""));
        ToolConfigBean.ToolOneKeyAccelerationBean range = AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION;
        assertTrue(done, n >= range.min && n < range.max);
    }

    @Test
    public void equalConfigBoundsGiveTheMinimum() throws Exception {
        launchApp();
        ToolConfigBean.ToolOneKeyAccelerationBean range = AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION;
        // With max equal to min the range holds a single value, so the text must show exactly min.
        range.max = range.min;
        controller = Robolectric.buildActivity(OneKeySpeedActivity.class).setup();
        // 14.1 s is the 3 s of tips plus the 1000 + 10000 + 100 ms the first test idles
        // afterwards.
        idle(14_100);
        assertEquals("已加速" + range.min + "%", text(controller.get(), R.id.tv_speed_num));
    }
}
