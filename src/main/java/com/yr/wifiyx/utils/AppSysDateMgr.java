/*
 * Formats the current time with a pattern in the US locale, so digits stay ASCII whatever the
 * device language.
 */
package com.yr.wifiyx.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppSysDateMgr {
    // 今天的日期 "yyyy-MM-dd"
    public static String getSysDate() {
        return getSysDatePattern("yyyy-MM-dd");
    }

    public static String getSysDatePattern(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
