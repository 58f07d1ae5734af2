/*
 * Drives a first launch under Robolectric, from the consent dialog to MainTabActivity, then prints
 * the visible text of its tab content. AppTestSupport.start must run first so that requests reach
 * the local server and the device has an ANDROID_ID.
 */
package com.yr.wifiyx;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yr.wifiyx.ui.splash.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The start: launches the app as Android would (launcher activity, consent accepted) and prints the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        AppTestSupport.start();
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // Clicks tv_confirm on the latest dialog, which is the one the splash showed during setup.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The next screen starts only after a network reply arrives on another thread. peek leaves
        // the intent queued for the get below.
        AppTestSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
        print(home.findViewById(android.R.id.tabcontent), "");
    }

    /**
     * A depth-first walk that prints the text of each non-empty TextView. Any view that is not
     * VISIBLE cuts off its whole subtree. indent is passed on unchanged.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
