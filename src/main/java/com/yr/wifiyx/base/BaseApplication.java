/*
 * Stores the Application in a static field so code without a Context, such as ToastUtil, can get
 * one; the field is null before onCreate.
 */
package com.yr.wifiyx.base;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getAppContext() {
        return sContext;
    }
}
