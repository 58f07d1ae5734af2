/*
 * Serializable pair of uid and token, delivered through SplashActivity.setUserInfo.
 */
package com.yr.wifiyx.ui.splash.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    public String uid;
    public String token;


}
