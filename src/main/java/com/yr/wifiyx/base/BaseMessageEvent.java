/*
 * Carries an event name and an optional object through EventBus; NetWorkStateReceiver posts
 * "network_state_info" with the network type string as its object. The one-argument constructor
 * leaves object null.
 */
package com.yr.wifiyx.base;

/**
 * EventBus message: a name and an optional payload.
 */
public class BaseMessageEvent {
    private String message;
    private Object object;

    public BaseMessageEvent(String message) {
        this.message = message;
    }

    public BaseMessageEvent(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
