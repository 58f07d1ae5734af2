package com.yr.wifiyx.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to the wrapped listener unless it comes within 500 ms of the last one passed.
 */
public class ClickRepeat implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private final View.OnClickListener listener;
    /**
     * Starting at -500 lets the first click through even when elapsedRealtime is still below 500.
     */
    private long lastTime = -INTERVAL;

    public ClickRepeat(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // elapsedRealtime is not affected by wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        if (now - lastTime >= INTERVAL) {
            lastTime = now;
            listener.onClick(v);
        }
    }
}
