/*
 * Keys for Api's per-host cache and for ApiConstants.getHost.
 */
package com.yr.wifiyx.api;

/**
 * 域名类型，支持多域名
 */
public class HostType {
    public static final int TYPE_BASE = 1;     // 普通接口
    public static final int TYPE_COUNT = 1;

}
