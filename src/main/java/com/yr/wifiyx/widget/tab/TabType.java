/*
 * Each constant pairs a lookup key with a drawable; getEnum finds a constant by key and returns
 * null when none matches, null included.
 */
package com.yr.wifiyx.widget.tab;

import com.yr.wifiyx.R;

/** The main screen's tabs and their icons. */
public enum TabType {
    HOME("home", R.drawable.tab_home),
    NEWS("news", R.drawable.tab_news);

    private final String type;
    public final int resId;

    TabType(String type, int resId) {
        this.type = type;
        this.resId = resId;
    }

    public static TabType getEnum(String type) {
        for (TabType t : values()) {
            if (t.type.equals(type)) {
                return t;
            }
        }
        return null;
    }
}
