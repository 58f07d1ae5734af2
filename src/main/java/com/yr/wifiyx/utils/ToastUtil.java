/*
 * Shows short toasts with the application context from BaseApplication, so callers need no Context
 * of their own.
 */
package com.yr.wifiyx.utils;

import android.widget.Toast;

import com.yr.wifiyx.base.BaseApplication;

public class ToastUtil {
    public static void showShort(String msg) {
        Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(BaseApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
