/*
 * Wrapper with a single public field, data, of the type argument.
 */
package com.yr.wifiyx.base;

public class BaseResponse<T> {
    public T data;
}
