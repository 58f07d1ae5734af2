/*
 * Broadcast receiver that turns the active network into shared AppConfig fields and an EventBus
 * message, so screens can read the state from AppConfig or subscribe for changes. Wi-Fi is
 * recognised by type; any other connected network is named from its subtype through generation.
 */
package com.yr.wifiyx.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.yr.wifiyx.base.BaseMessageEvent;
import com.yr.wifiyx.config.AppConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * On each connectivity change: sets AppConfig.isNetConnected and netType ("WiFi", the mobile
 * generation, or "" offline) and posts "network_state_info" with the type.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; the next line treats that as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Checking isConnected too counts a network that is still connecting as offline.
        AppConfig.isNetConnected = info != null && info.isConnected();
        if (!AppConfig.isNetConnected) {
            AppConfig.netType = "";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            AppConfig.netType = "WiFi";
        } else {
            // Every connected non-Wi-Fi network lands here; one whose subtype is not listed below,
            // such as 0, is labelled 4G.
            AppConfig.netType = generation(info.getSubtype());
        }
        // Posted on every broadcast, even when the state did not change; subscribers get the same
        // string stored in netType.
        EventBus.getDefault().post(new BaseMessageEvent("network_state_info", AppConfig.netType));
    }

    /**
     * Maps TelephonyManager subtypes to a generation label by grouping the case labels; anything
     * unlisted falls through to the default.
     */
    private static String generation(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                // LTE, and subtypes the phone does not report
                return "4G";
        }
    }
}
