/*
 * Reads Settings.Secure.ANDROID_ID through the context's content resolver.
 */
package com.yr.wifiyx.utils;

import android.content.Context;
import android.provider.Settings;

public class SystemUtils {
    // 设备硬件码 (ANDROID_ID)
    public static String getPhoneCode(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
