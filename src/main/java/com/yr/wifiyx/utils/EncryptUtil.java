package com.yr.wifiyx.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Each value whose key is not listed becomes its Base64 (UTF-8, no wrap) form. Only used when
 * ApiConstants.isNeedEncrypt is true.
 */
public class EncryptUtil {
    /**
     * Values are replaced in place and the same map is returned. Every value that gets encoded
     * must be non-null.
     */
    public static Map<String, String> Encrypt(Context context, List<String> excludeKeys, Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!excludeKeys.contains(entry.getKey())) {
                entry.setValue(Base64.encodeToString(entry.getValue().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
            }
        }
        return params;
    }
}
