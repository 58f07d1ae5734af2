/*
 * Title bar built in code from XML attributes; getCenterTextView lets a screen change the title
 * after inflation.
 */
package com.yr.wifiyx.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.wifiyx.R;

/**
 * Title bar: a back arrow on the left that finishes the activity, and a centre title
 * (app:centerText, app:showBack).
 */
public class CommonTitleBar extends RelativeLayout {
    private TextView mCenterText;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read here and recycled at the end of the constructor, after every value
        // has been taken.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        // Sizes are in dp times density; e.g. at density 2 the 48 dp button is 96 px wide with 24
        // px padding.
        float d = getResources().getDisplayMetrics().density;

        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.ic_title_back);
        back.setPadding((int) (12 * d), (int) (12 * d), (int) (12 * d), (int) (12 * d));
        // The click casts the context to Activity, so the bar must be inflated with an Activity
        // context.
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        // showBack defaults to true; GONE removes the button from layout while the title stays
        // centred in the parent.
        if (!a.getBoolean(R.styleable.CommonTitleBar_showBack, true)) {
            back.setVisibility(View.GONE);
        }
        LayoutParams lp = new LayoutParams((int) (48 * d), LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(back, lp);

        mCenterText = new TextView(context);
        mCenterText.setTextColor(Color.WHITE);
        mCenterText.setTextSize(18);
        // A missing centerText gives null, which shows an empty title.
        mCenterText.setText(a.getString(R.styleable.CommonTitleBar_centerText));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mCenterText, lp);
        a.recycle();
    }

    public TextView getCenterTextView() {
        return mCenterText;
    }
}
