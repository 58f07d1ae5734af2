/*
 * Checks MainTabActivity after a later launch: the fragment swap behind the tabs, the agreement
 * rows that open XYActivity, the one-time guide overlays and the two-press Back exit. setUp calls
 * launchApp first, so consent is stored and the tool config is fetched before any screen opens.
 * Each test opens its screens through start(), which records the controllers so tearDown can
 * destroy every one.
 */
package com.yr.wifiyx;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yr.wifiyx.ui.home.activity.OneKeySpeedActivity;
import com.yr.wifiyx.ui.home.fragment.HomeFragment;
import com.yr.wifiyx.ui.news.fragment.NewsFragment;
import com.yr.wifiyx.ui.splash.activity.XYActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.yr.wifiyx.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tabs, the first-launch guides and the double Back exit. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {
    /**
     * Holds every controller built in the current test. There can be more than one, since
     * firstLaunchShowsGuidesLaterLaunchesDoNot opens the screen twice.
     */
    private final List<ActivityController<MainTabActivity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        launchApp();
    }

    @After
    public void tearDown() {
        cleanUp(started.toArray(new ActivityController<?>[0]));
    }

    private MainTabActivity start() {
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        started.add(c);
        return c.get();
    }

    /**
     * Only the ACTION_DOWN event is sent; no ACTION_UP follows it.
     */
    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void tabsSwitchFragmentsAndAboutRowsOpenAgreements() {
        MainTabActivity main = start();
        List<Fragment> fs = main.getFragmentManager().getFragments();
        // Before any tab is clicked, only the home fragment exists in the manager.
        assertEquals(1, fs.size());
        assertTrue(fs.get(0) instanceof HomeFragment && fs.get(0).isVisible());

        ((ViewGroup) main.findViewById(android.R.id.tabs)).getChildAt(1).performClick();
        // After tab 1 is clicked, NewsFragment must be the only visible fragment. HomeFragment
        // stays in the manager but hidden, so the count becomes 2.
        for (Fragment f : main.getFragmentManager().getFragments()) {
            assertEquals(f instanceof NewsFragment, f.isVisible());
        }
        assertEquals(2, main.getFragmentManager().getFragments().size());

        // The rows map in order to the extra xy: tv_yh gives 1 and tv_ys gives 2.
        int[] rows = {R.id.tv_yh, R.id.tv_ys};
        for (int i = 0; i < 2; i++) {
            main.findViewById(rows[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(XYActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(i + 1, next.getIntExtra("xy", 0));
        }
    }

    @Test
    public void firstLaunchShowsGuidesLaterLaunchesDoNot() {
        MainTabActivity main = start();
        View oneKey = main.findViewById(R.id.fl_one_key_speed);
        View cooling = main.findViewById(R.id.fl_phone_cooling);
        // On a first launch only the one-key guide is shown; the cooling guide stays hidden.
        assertEquals(View.VISIBLE, oneKey.getVisibility());
        assertEquals(View.GONE, cooling.getVisibility());

        oneKey.performClick();
        assertEquals(OneKeySpeedActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After the click and 300 ms of looper time, the two guides have swapped.
        idle(300);
        assertEquals(View.GONE, oneKey.getVisibility());
        assertEquals(View.VISIBLE, cooling.getVisibility());

        // A second MainTabActivity in the same test shows neither guide, so the seen state
        // outlives the first instance.
        MainTabActivity again = start();
        assertEquals(View.GONE, visibility(again, R.id.fl_one_key_speed));
        assertEquals(View.GONE, visibility(again, R.id.fl_phone_cooling));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainTabActivity main = start();
        // Timeline: the press at 0 shows the confirm toast. The press at 2001 ms falls outside the
        // two-second window, so it does not exit. The press 1900 ms after that falls inside the
        // window and finishes the activity.
        back(main);
        assertEquals(main.getString(R.string.back_confirm), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        idle(2001);
        back(main);
        assertFalse(main.isFinishing());
        idle(1900);
        back(main);
        assertTrue(main.isFinishing());
    }
}
