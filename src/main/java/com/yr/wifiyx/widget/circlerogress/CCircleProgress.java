/*
 * Draws a faint full ring and a green arc over it whose sweep is the progress share of 360
 * degrees; setProgress stores the value and redraws.
 */
package com.yr.wifiyx.widget.circlerogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring filled clockwise from the top to the given share (0..100). */
public class CCircleProgress extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;

    public CCircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width is 8 dp in pixels; e.g. density 3 gives 24 px.
        float sw = 8 * getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(sw);
        mBgPaint.setColor(Color.parseColor("#40FFFFFF"));
        // The arc paint copies the track's style and width, then gets its own round caps and
        // colour.
        mPaint.set(mBgPaint);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.parseColor("#62D595"));
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mBgPaint.getStrokeWidth() / 2;
        // Inset by half the stroke so the ring's outer edge touches the view bounds instead of
        // being cut off.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // Starts at -90 degrees, the top; e.g. progress 25 sweeps 90 degrees clockwise.
        canvas.drawArc(mRect, -90, 360 * mProgress / 100, false, mPaint);
    }
}
