/*
 * Retrofit interface for the base host: login posts a JSON body to user/userlogin, getToolConfig
 * posts with no body, and both emit results wrapped in BaseResponse.
 */
package com.yr.wifiyx.api;

import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.ui.splash.bean.ToolConfigBean;
import com.yr.wifiyx.ui.splash.bean.UserInfoBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    @POST("user/userlogin")
    Observable<BaseResponse<UserInfoBean>> login(@Body RequestBody accountRequest);

    @POST("appOutConfig/queryDefaultConfig")
    Observable<BaseResponse<ToolConfigBean>> getToolConfig();
}
