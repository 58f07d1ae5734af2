/*
 * Opens the system Wi-Fi settings screen from the given context.
 */
package com.yr.wifiyx.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class AppPhoneMgr {
    public static void toWIFISettingActivity(Context context) {
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
