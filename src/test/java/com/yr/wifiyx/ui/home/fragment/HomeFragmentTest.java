/*
 * Exercises the home tab of MainTabActivity. It checks the boost header, which reads SLOW or FAST
 * around a countdown, and the tool cards, whose icon, text colour, and warning layout or arrow
 * follow values in SPUtil. It also covers a 3 s timer whose posted runs the tests step by hand on
 * the main looper, and the About screen. Every activity is built through start(), which records
 * its controller so that tearDown can clean up all of them and reset the AppConfig statics the
 * tests change. Values meant for the open tab are written between pause() and resume(), because
 * the tab reads them when it resumes.
 */
package com.yr.wifiyx.ui.home.fragment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.wifiyx.MainTabActivity;
import com.yr.wifiyx.R;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.ui.home.activity.AboutActivity;
import com.yr.wifiyx.ui.home.activity.NetworkSpeedActivity;
import com.yr.wifiyx.ui.home.activity.OneKeySpeedActivity;
import com.yr.wifiyx.ui.splash.bean.ToolConfigBean;
import com.yr.wifiyx.utils.AppSysDateMgr;
import com.yr.wifiyx.utils.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.yr.wifiyx.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The boost header, the home cards and About, through the home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * The two header texts: SLOW is expected with no boost countdown running, FAST while one runs.
     */
    private static final String SLOW = "当前网络速度待提升", FAST = "网络速度已提升";
    /**
     * Every controller built by start() in a test, including repeated MainTabActivity opens, so
     * none is left running after tearDown.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private Application app;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        launchApp();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        cleanUp(started.toArray(new ActivityController<?>[0]));
        AppConfig.isNetConnected = false;
        // Restores the cooling moment that passCoolingMomentBetweenRuns overwrites.
        AppConfig.phoneCoolDDTimeOne = "12:00:00";
    }

    private ActivityController<? extends Activity> start(Class<? extends Activity> cls, Intent i) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, i).setup();
        started.add(c);
        return c;
    }

    private ActivityController<? extends Activity> startMain() {
        ActivityController<? extends Activity> c = start(MainTabActivity.class, null);
        main = c.get();
        return c;
    }

    /**
     * Clicks a view, asserts that the click started the expected activity, and returns that intent
     * so the caller can build it. getNextStartedActivity takes the intent off Robolectric's queue,
     * so each call sees only the next start.
     */
    private Intent clickFor(int id, Class<?> next) {
        main.findViewById(id).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(next.getName(), i.getComponent().getClassName());
        return i;
    }

    private void today() {
        // Storing today's date keeps the tab from treating the open as a new day, which would
        // reset the cards; newDayResetsCardsToFirstDayState uses an old date to trigger that
        // reset.
        SPUtil.setString(app, "time_start_app", AppSysDateMgr.getSysDate());
    }

    /** A card: icon drawable, text colour, and the warning layout (ll) vs the arrow (enter). */
    private void assertCard(int icon, int iconRes, int text, int colour, int ll, int enter, boolean arrow) {
        // getCreatedFromResId tells which drawable resource the ImageView was given, such as the
        // plain icon or its red form.
        assertEquals(iconRes, shadowOf(((ImageView) main.findViewById(icon)).getDrawable()).getCreatedFromResId());
        assertEquals(app.getColor(colour), ((TextView) main.findViewById(text)).getCurrentTextColor());
        assertEquals(arrow ? View.GONE : View.VISIBLE, visibility(main, ll));
        assertEquals(arrow ? View.VISIBLE : View.GONE, visibility(main, enter));
    }

    private void assertCooling(int iconRes, int colour, boolean arrow) {
        assertCard(R.id.iv_sj_jw, iconRes, R.id.tv_content_sj_jw, colour, R.id.ll_sj_jw, R.id.iv_enter_sj_jw, arrow);
    }

    /** Waits (real time) until the 3 s Timer has posted doTimer's next run to the main looper. */
    private void awaitTimerPost() throws InterruptedException {
        // Polls in real time, because the Timer runs on its own thread: up to 800 sleeps of 5 ms,
        // about 4 s, which is more than one 3 s period. It stops as soon as a message is waiting
        // on the main looper, and if none arrives it simply falls through.
        for (int i = 0; i < 800 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(5);
        }
    }

    /** Runs doTimer's next run and returns about when it ran. */
    private long nextTimerRun() throws InterruptedException {
        awaitTimerPost();
        // The time is read just before the looper is idled, so it approximates when the posted run
        // executes.
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
        return now;
    }

    /** Sets the cooling moment 1.5 s after a doTimer run, a second that no run falls on, and runs the next one. */
    private void passCoolingMomentBetweenRuns() throws InterruptedException {
        // The first call lines up with the timer; the second gives a run time. Adding 1500 ms puts
        // the moment halfway between runs 3 s apart, so its second is never a run's own second.
        // For example, a run at 12:00:00.200 gives "12:00:01", and the runs fall at 12:00:00 and
        // 12:00:03. The third call is the first run after the moment has passed.
        nextTimerRun();
        long run = nextTimerRun();
        AppConfig.phoneCoolDDTimeOne = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(run + 1500));
        nextTimerRun();
    }

    @Test
    public void secondBoostPressKeepsHeaderGreenUntilItsOwnCountdownEnds() {
        ActivityController<? extends Activity> c = startMain();
        assertEquals(SLOW, text(main, R.id.tv_net_tip));
        // Offline, the button opens the speed test; the configured 300 s countdown starts anyway.
        clickFor(R.id.tv_one_key_speed, NetworkSpeedActivity.class);
        idle(30_000);
        AppConfig.isNetConnected = true;
        Intent boost = clickFor(R.id.tv_one_key_speed, OneKeySpeedActivity.class);
        // The tab is paused while the boost screen goes through its whole lifecycle, and resume()
        // makes it read the new state.
        c.pause();
        Robolectric.buildActivity(OneKeySpeedActivity.class, boost).setup().pause().stop().destroy();
        c.resume();
        assertEquals(FAST, text(main, R.id.tv_net_tip));
        // Clock: the first countdown started at 0 s and ends at 300 s; the second started at 30 s
        // and ends at 330 s. At 320 s the header is still FAST, so the first end did not clear it;
        // at 331 s it is SLOW.
        idle(290_000); // past the first countdown's end
        assertEquals(FAST, text(main, R.id.tv_net_tip));
        idle(11_000);
        assertEquals(SLOW, text(main, R.id.tv_net_tip));
    }

    @Test
    public void storedBoostRemainderDecidesHeaderAfterRestart() {
        // Left = stored remainder - time since it was saved.
        SPUtil.setBoolean(app, "use_one_key_speed", true);
        SPUtil.setLong(app, "time_one_key_speed", System.currentTimeMillis() - 5000);
        SPUtil.setLong(app, "time_rest_one_key_speed", 20000);
        startMain();
        // 20000 - 5000 leaves 15000 ms, so the header is FAST now and SLOW after 16 s.
        assertEquals(FAST, text(main, R.id.tv_net_tip));
        idle(16_000);
        assertEquals(SLOW, text(main, R.id.tv_net_tip));

        SPUtil.setLong(app, "time_one_key_speed", System.currentTimeMillis() - 5000);
        SPUtil.setLong(app, "time_rest_one_key_speed", 3000);
        // 3000 - 5000 is below zero, so a fresh open starts SLOW.
        startMain();
        assertEquals(SLOW, text(main, R.id.tv_net_tip));
    }

    @Test
    public void finishFlagsSetCardLooksOnce() {
        // Flags come from the tool screens while the home tab is open; initData drops older ones.
        today();
        ActivityController<? extends Activity> c = startMain();
        // phone_cool_finish 1 gives the cooling text with the plain icon, black text and the
        // arrow, and it is read back as 0 afterwards, so the flag is used once. The default of -1
        // tells a stored 0 from a missing key. privacy_risks_finish 2 swaps the privacy warning
        // for the arrow.
        SPUtil.setInt(app, "phone_cool_finish", 1);
        SPUtil.setInt(app, "privacy_risks_finish", 2);
        c.pause().resume();
        assertEquals("正在为您的手机持续降温中", text(main, R.id.tv_content_sj_jw));
        assertCooling(R.drawable.ic_sj_jw, R.color.color_333333, true);
        assertEquals(View.GONE, visibility(main, R.id.ll_privacy_risks));
        assertEquals(View.VISIBLE, visibility(main, R.id.iv_enter_privacy_risks));
        assertEquals(0, SPUtil.getInt(app, "phone_cool_finish", -1));

        // Flag 2 keeps the arrow but turns the icon and the text colour red.
        SPUtil.setInt(app, "phone_cool_finish", 2);
        c.pause().resume();
        assertEquals("手机温度过高，建议立即降温", text(main, R.id.tv_content_sj_jw));
        assertCooling(R.drawable.ic_sj_jw_red, R.color.color_EA2F2F, true);
    }

    @Test
    public void cleanerFinishStaysRedOnlyWhenCardWasRed() {
        today();
        // With the same finish flag 2, the look depends on the stored view state: state 1 keeps
        // the red icon and colour, while state 3 gives the plain icon, black text and the fixed
        // text below.
        SPUtil.setInt(app, "c_cleaner_view_state", 1);
        ActivityController<? extends Activity> c = startMain();
        SPUtil.setInt(app, "c_cleaner_finish", 2);
        c.pause().resume();
        assertCard(R.id.iv_lj_ql, R.drawable.ic_lj_ql_red, R.id.tv_content_c_cleaner, R.color.color_EA2F2F,
                R.id.ll_c_cleaner, R.id.iv_enter_c_cleaner, true);

        SPUtil.setInt(app, "c_cleaner_view_state", 3);
        SPUtil.setInt(app, "c_cleaner_finish", 2);
        c.pause().resume();
        assertCard(R.id.iv_lj_ql, R.drawable.ic_lj_ql, R.id.tv_content_c_cleaner, R.color.color_333333,
                R.id.ll_c_cleaner, R.id.iv_enter_c_cleaner, true);
        assertEquals("每天戳一戳，空间会更多", text(main, R.id.tv_content_c_cleaner));
    }

    @Test
    public void newDayResetsCardsToFirstDayState() {
        ActivityController<? extends Activity> c = startMain();
        // An old date in time_start_app makes the resume act as a new day, even though the finish
        // flags and the finish time say the tools were done. The cards go back to red with their
        // warning layouts, the privacy finish time is removed (the read returns the default -1),
        // and the stored date becomes today.
        SPUtil.setString(app, "time_start_app", "2000-01-01");
        SPUtil.setInt(app, "phone_cool_finish", 1);
        SPUtil.setInt(app, "privacy_risks_finish", 1);
        SPUtil.setLong(app, "privacy_risks_finish_time", 1L);
        c.pause().resume();
        assertCooling(R.drawable.ic_sj_jw_red, R.color.color_EA2F2F, false);
        assertEquals(View.VISIBLE, visibility(main, R.id.ll_privacy_risks));
        assertEquals(View.GONE, visibility(main, R.id.iv_enter_privacy_risks));
        assertEquals(-1, SPUtil.getLong(app, "privacy_risks_finish_time", -1));
        assertEquals(AppSysDateMgr.getSysDate(), SPUtil.getString(app, "time_start_app", ""));
    }

    @Test
    public void equalConfigBoundsGiveTheMinimum() {
        ToolConfigBean c = AppConfig.mToolConfigBean;
        // Setting each max equal to its min leaves one possible value per range, so the card text
        // can be compared exactly.
        c.TOOL_MOBILE_ACCELERATION.max = c.TOOL_MOBILE_ACCELERATION.min;
        c.TOOL_SUPER_POWER_SAVING.electricityMax = c.TOOL_SUPER_POWER_SAVING.electricityMin;
        c.TOOL_SUPER_POWER_SAVING.useTimeMax = c.TOOL_SUPER_POWER_SAVING.useTimeMin;
        startMain();
        assertEquals("当前手机内存已占用40%", text(main, R.id.tv_content_sj_js));
    }

    @Test
    public void coolingInProgressEndsAfterConfiguredTime() throws Exception {
        today();
        SPUtil.setInt(app, "phone_cool_view_state", 5);
        // TOOL_MOBILE_PHONE_COOLING.time is 1800 s; System.currentTimeMillis is the real clock here.
        SPUtil.setLong(app, "phone_cool_view_state_five_time", System.currentTimeMillis() - 1801_000);
        startMain();
        await(() -> SPUtil.getInt(app, "phone_cool_view_state", 0) == 4);
        assertEquals("每天清理降温，手机寿命加倍", text(main, R.id.tv_content_sj_jw));
        assertCooling(R.drawable.ic_sj_jw, R.color.color_333333, true);
    }

    @Test
    public void configuredMomentTurnsCoolingCardRed() throws Exception {
        today();
        SPUtil.setInt(app, "phone_cool_view_state", 3);
        startMain();
        // Before the moment, state 3 shows the plain icon and black text with the warning layout
        // rather than the arrow.
        assertCooling(R.drawable.ic_sj_jw, R.color.color_333333, false);
        passCoolingMomentBetweenRuns();
        assertCooling(R.drawable.ic_sj_jw_red, R.color.color_EA2F2F, true);
    }

    @Test
    public void cardCountdownEndsQuietlyAfterMainScreenCloses() throws Exception {
        today();
        // Cooling finished just now, so the configured moment starts a 1800 s countdown.
        SPUtil.setLong(app, "phone_cool_finish_time", System.currentTimeMillis());
        SPUtil.setInt(app, "phone_cool_view_state", 3);
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        // A finish time of now makes the passed moment start a 1800 s countdown. The screen is
        // then destroyed, and the clock is moved one second past the countdown's end; view state 3
        // must be unchanged, and nothing may throw.
        passCoolingMomentBetweenRuns();
        c.pause().stop().destroy();
        idle(1_801_000);
        assertEquals(3, SPUtil.getInt(app, "phone_cool_view_state", 0));
    }

    @Test
    public void timerRunQueuedAtCloseIsDropped() throws Exception {
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class).setup();
        // A timer run is waiting on the looper when the screen is destroyed. Idling afterwards
        // runs it after the close, and the test passes only if that run throws nothing.
        awaitTimerPost();
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutOpensFromHomeAndShowsNameAndVersion() {
        startMain();
        // The intent from the home click is built into a real AboutActivity, which start() records
        // for cleanup.
        Activity about = start(AboutActivity.class, clickFor(R.id.ll_about, AboutActivity.class)).get();
        assertEquals("版本 1.0.0", text(about, R.id.tv_version));
        // The content view's first child is the layout root. Its direct children are scanned for a
        // TextView whose text equals the app_name string.
        ViewGroup root = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        boolean name = false;
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            name |= v instanceof TextView && ((TextView) v).getText().toString().equals(about.getString(R.string.app_name));
        }
        assertTrue(name);
    }
}
