/*
 * Supplies the splash model by forwarding each contract call to the API client and returning the
 * resulting observable unsubscribed, so the presenter decides when the request runs and handles
 * its results.
 */
package com.yr.wifiyx.ui.splash.model;

import com.yr.wifiyx.api.Api;
import com.yr.wifiyx.api.HostType;
import com.yr.wifiyx.api.RxSchedulers;
import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.ui.splash.bean.ToolConfigBean;
import com.yr.wifiyx.ui.splash.bean.UserInfoBean;
import com.yr.wifiyx.ui.splash.contract.SplashContract;

import io.reactivex.ObservableSource;

import okhttp3.RequestBody;

/**
 * Both requests use Api.getDefault(HostType.TYPE_BASE) and pass through
 * RxSchedulers.rxSchedulerHelper before the presenter subscribes.
 */
public class SplashModel implements SplashContract.Model {
    @Override
    public ObservableSource<BaseResponse<UserInfoBean>> login(RequestBody info) {
        // The body is sent as given; the presenter builds the parameters and applies any
        // encryption.
        return Api.getDefault(HostType.TYPE_BASE).login(info).compose(RxSchedulers.rxSchedulerHelper());
    }

    @Override
    public ObservableSource<BaseResponse<ToolConfigBean>> getToolConfig() {
        // Takes no arguments, so this request sends no parameters from here.
        return Api.getDefault(HostType.TYPE_BASE).getToolConfig().compose(RxSchedulers.rxSchedulerHelper());
    }
}
