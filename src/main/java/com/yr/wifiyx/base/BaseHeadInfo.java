package com.yr.wifiyx.base;

import com.yr.wifiyx.BuildConfig;
import com.yr.wifiyx.api.ApiConstants;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.utils.SystemUtils;

/**
 * Values of the request headers Api adds. WZ-IMEI and OAID are empty: the IMEI is not readable
 * on Android 10+ and OAID needs the maker's identifier service.
 */
public class BaseHeadInfo {
    /**
     * Names not listed, such as WZ-IMEI and OAID, give "" rather than null.
     */
    public static String getHeaderValue(String name) {
        switch (name) {
            case "CHANNEL":
                return ApiConstants.mChannelId;
            case "WZ-MODULE":
                return BuildConfig.FLAVOR;
            case "WZ-VERSION":
                return BuildConfig.VERSION_NAME;
            case "WZ_TOKEN":
                // The token is read on every call, so a saved or removed token applies to the next
                // request. The value is "" when none is stored.
                return SPUtil.getString(BaseApplication.getAppContext(), "user_token", "");
            case "ANDROID_ID":
                return SystemUtils.getPhoneCode(BaseApplication.getAppContext());
            default:
                return "";
        }
    }
}
