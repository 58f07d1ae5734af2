/*
 * Marker type for models; it declares no methods.
 */
package com.yr.wifiyx.base;

public interface BaseModel {
}
