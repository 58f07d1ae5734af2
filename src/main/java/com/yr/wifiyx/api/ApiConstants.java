/*
 * Resolves base URLs by host type and holds HOST_BASE with related flags.
 */
package com.yr.wifiyx.api;

public class ApiConstants {

    public static final String HOST_BASE = "https://api.example/mobile-server/";
    public static boolean isNeedEncrypt = false;
    public static String mChannelId = "wifils_yyb";

    public static String getHost(int type) {
        String host = "";
        switch (type) {
            case HostType.TYPE_BASE:
                // The "api.host" system property, when set, overrides HOST_BASE; any other type
                // returns an empty string.
                host = System.getProperty("api.host", HOST_BASE);
                break;
        }
        return host;
    }

}
