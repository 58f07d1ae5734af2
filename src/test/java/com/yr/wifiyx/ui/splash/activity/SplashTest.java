/*
 * Covers the splash screen's first-launch consent dialog and the agreement pages. firstLaunch sets
 * up the test support and then clears the tool config, so the dialog shows and the tests can tell
 * whether the splash loaded a config. Accepting stores consent, a user id and a token, loads the
 * tool config and opens MainTabActivity. Declining finishes the splash with no preferences written
 * and no config. A later launch skips the dialog. The two dialog links open XYActivity with an xy
 * extra of 1 or 2, which sets its title and loaded URL, and without the extra the page stays
 * blank.
 */
package com.yr.wifiyx.ui.splash.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.yr.wifiyx.AppTestSupport;
import com.yr.wifiyx.MainTabActivity;
import com.yr.wifiyx.R;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.widget.titlebar.CommonTitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The tests read the "config" preferences directly to see what consent and login stored.
     */
    private final SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);

    @After
    public void tearDown() {
        // The tool config is a static field, so it is cleared to keep one test's loaded config out
        // of the next.
        AppConfig.mToolConfigBean = null;
    }

    private static SplashActivity firstLaunch() throws Exception {
        AppTestSupport.start();
        // Cleared after start(), so the later checks see only what the splash itself loads.
        AppConfig.mToolConfigBean = null;
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void firstLaunchConsentLogsInAndOpensMain() throws Exception {
        SplashActivity splash = firstLaunch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Back is swallowed by the dialog and by the screen
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        // onKeyDown returning true means the splash consumed the back key instead of closing.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());

        dialog.findViewById(R.id.tv_confirm).performClick();
        // The splash finishes only after the consent path completes, so the test waits for
        // isFinishing before it checks stored values. The uid and token are only checked to be
        // non-empty, since their values come from the login reply.
        AppTestSupport.await(splash::isFinishing);
        assertFalse(dialog.isShowing());
        assertTrue(sp.getBoolean("xy_confirm", false));
        assertFalse(sp.getString("user_uid", "").isEmpty());
        assertFalse(sp.getString("user_token", "").isEmpty());
        assertEquals(300, AppConfig.mToolConfigBean.TOOL_ONE_KEY_ACCELERATION.time);
        assertEquals(MainTabActivity.class.getName(), next(splash));
    }

    @Test
    public void laterLaunchSkipsDialog() throws Exception {
        Activity splash = AppTestSupport.launchApp();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainTabActivity.class.getName(), next(splash));
    }

    @Test
    public void declineClosesAndSendsNothing() throws Exception {
        SplashActivity splash = firstLaunch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        Thread.sleep(300); // time for a reply, were a request sent
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(next(splash));
        // getAll() being empty means no key at all was written, not even the consent flag.
        assertTrue(sp.getAll().isEmpty());
        assertNull(AppConfig.mToolConfigBean);
    }

    @Test
    public void dialogLinksOpenAgreementPages() throws Exception {
        SplashActivity splash = firstLaunch();
        TextView tvXy = ShadowDialog.getLatestDialog().findViewById(R.id.tv_xy);
        Spanned text = (Spanned) tvXy.getText();
        // Exactly two clickable spans are expected, in text order. Each covers its page name in 《》
        // brackets, and span i starts XYActivity with xy set to i + 1.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] pages = {{"用户协议", "http://agreements.example/treaty/wifi-jl/yhxy.html"},
                {"隐私协议", "http://agreements.example/treaty/wifi-jl/ysxy.html"}};
        assertEquals(2, spans.length);
        for (int i = 0; i < 2; i++) {
            assertEquals("《" + pages[i][0] + "》",
                    text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            spans[i].onClick(tvXy);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(i + 1, intent.getIntExtra("xy", 0));
            // The started intent is built into a real page, so the title and the URL shown by the
            // shadow WebView can be checked against the expected page name and address.
            XYActivity page = Robolectric.buildActivity(XYActivity.class, intent).setup().get();
            assertEquals(pages[i][0], title(page));
            assertEquals(pages[i][1], shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        }
    }

    @Test
    public void agreementPageWithoutExtraStaysEmpty() {
        // Built with no intent, so there is no xy extra: the title is empty and the WebView has
        // loaded no URL (getLastLoadedUrl is null).
        XYActivity page = Robolectric.buildActivity(XYActivity.class).setup().get();
        assertEquals("", title(page));
        assertNull(shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
    }

    private static String title(Activity page) {
        // Reads the centre text of the page's CommonTitleBar.
        return ((CommonTitleBar) page.findViewById(R.id.title_bar)).getCenterTextView().getText().toString();
    }
}
