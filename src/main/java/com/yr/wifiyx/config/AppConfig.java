package com.yr.wifiyx.config;

import com.yr.wifiyx.ui.splash.bean.ToolConfigBean;

/**
 * App-wide state. The *DDTime fields are the "HH:mm:ss" moments at which HomeFragment.doTimer
 * changes a card; the *JGTime fields are waiting periods in milliseconds.
 */
public class AppConfig {
    /**
     * This is null until it is set. CCleanerActivity checks for null before reading it.
     */
    public static ToolConfigBean mToolConfigBean;
    // NetWorkStateReceiver sets these; netType is "WiFi", "2G".."5G" or "" when offline
    public static boolean isNetConnected;
    /**
     * The initial values read as offline until the first connectivity broadcast arrives.
     */
    public static String netType = "";

    public static String phoneCoolDDTimeOne = "12:00:00";
    public static String phoneCoolDDTimeTwo = "18:00:00";
    public static String cCleanerDDTimeOne = "10:00:00";
    public static String cCleanerDDTimeTwo = "16:00:00";
    public static String privacyRisksDDTime = "15:00:00";
    public static String phoneSpeedDDTime = "11:00:00";
    public static String virusScanDDTimeOne = "09:00:00";
    public static String virusScanDDTimeTwo = "21:00:00";
    public static String superPowerDDTime = "19:00:00";

    /**
     * 2 h = 2 x 60 x 60 x 1000 = 7,200,000 ms.
     */
    public static long privacyRisksJGTime = 2 * 60 * 60 * 1000L;
    public static long virusScanJGTime = 2 * 60 * 60 * 1000L;
}
