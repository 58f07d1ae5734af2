/*
 * Draws a pill-shaped track and a fill whose width is the progress share of the view width; the
 * setters change a colour or the progress and redraw.
 */
package com.yr.wifiyx.widget.lineprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A rounded horizontal bar filled from the left to the given share (0..100). */
public class LineProgress extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;

    /**
     * Both paints keep Paint's default colour, black, until setBgColor and setProgressColor are
     * called.
     */
    public LineProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBgColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height gives fully round ends.
        float r = getHeight() / 2f;
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, mBgPaint);
        // e.g. width 400 and progress 30 fill 120 px from the left.
        canvas.drawRoundRect(0, 0, getWidth() * mProgress / 100, getHeight(), r, r, mPaint);
    }
}
