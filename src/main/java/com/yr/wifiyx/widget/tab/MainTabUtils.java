/*
 * Creates a tab item in code, a vertical icon-over-label column, and appends it to the given row.
 */
package com.yr.wifiyx.widget.tab;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MainTabUtils {

    /** Adds one tab item (icon over label, equal width) to tabs; the selected one shows blue. */
    public static void buildTabItemView(LinearLayout tabs, String label, int iconRes) {
        LinearLayout item = new LinearLayout(tabs.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(tabs.getContext());
        icon.setImageResource(iconRes);
        item.addView(icon);
        TextView text = new TextView(tabs.getContext());
        text.setText(label);
        text.setTextSize(12);
        // The colour list picks blue in the selected state and grey otherwise; the empty state set
        // is the fallback and must come last, because the first matching set wins.
        text.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#1E88E5"), Color.parseColor("#888888")}));
        item.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 shares the row evenly among all items; e.g. two tabs get half
        // each.
        tabs.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }
}
