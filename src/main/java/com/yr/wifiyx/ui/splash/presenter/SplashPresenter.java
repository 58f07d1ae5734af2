/*
 * Runs the splash screen's two network calls. Login builds parameters from a stored token, a
 * hardware code and the channel, posts them, saves the returned uid and token, and passes the user
 * to the view. getToolConfig stores the config globally and passes it to the view. Failures are
 * only logged.
 */
package com.yr.wifiyx.ui.splash.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.yr.wifiyx.api.Api;
import com.yr.wifiyx.api.ApiConstants;
import com.yr.wifiyx.api.RxDefaultObserver;
import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.config.AppConfig;
import com.yr.wifiyx.ui.splash.bean.ToolConfigBean;
import com.yr.wifiyx.ui.splash.bean.UserInfoBean;
import com.yr.wifiyx.ui.splash.contract.SplashContract;
import com.yr.wifiyx.utils.EncryptUtil;
import com.yr.wifiyx.utils.SPUtil;
import com.yr.wifiyx.utils.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashPresenter extends SplashContract.Presenter {
    @Override
    public void onStart() {
    }

    public void login() {
        String userToken = SPUtil.getString(mContext, "user_token", "");
        Map<String, String> params = new HashMap<>();
        // On a first launch no token is stored, so only the hardware code and channel are sent.
        if (!TextUtils.isEmpty(userToken)) {
            params.put("sessionToken", userToken);
        }
        params.put("hardwareInfo", SystemUtils.getPhoneCode(mContext));
        params.put("channel", ApiConstants.mChannelId);
        if (ApiConstants.isNeedEncrypt) {
            // The list holds the channel and hardware values themselves, not map keys, and an
            // empty value is left out.
            List<String> excludeKeys = new ArrayList<>();
            if (!TextUtils.isEmpty(ApiConstants.mChannelId)) {
                excludeKeys.add(ApiConstants.mChannelId);
            }
            if (!TextUtils.isEmpty(SystemUtils.getPhoneCode(mContext))) {
                excludeKeys.add(SystemUtils.getPhoneCode(mContext));
            }
            params = EncryptUtil.Encrypt(mContext, excludeKeys, params);
        }
        mModel.login(Api.getRequestBody(params)).subscribe(new RxDefaultObserver<BaseResponse<UserInfoBean>>() {

            @Override
            protected void onSuccess(BaseResponse<UserInfoBean> respose) {
                // A null response or null data skips storage and the view update; the token saved
                // here becomes sessionToken on the next login.
                if (respose != null && respose.data != null) {
                    SPUtil.setString(mContext, "user_uid", respose.data.uid);
                    SPUtil.setString(mContext, "user_token", respose.data.token);
                    mView.setUserInfo(respose.data);
                }
                Log.i("devtag", "login------------>onSuccess");
            }

            @Override
            protected void onFailure(String msg) {
                Log.i("devtag", "login------------>onFailure" + msg);
            }
        });
    }

    public void getToolConfig() {
        mModel.getToolConfig().subscribe(new RxDefaultObserver<BaseResponse<ToolConfigBean>>() {

            @Override
            protected void onSuccess(BaseResponse<ToolConfigBean> respose) {
                if (respose != null && respose.data != null) {
                    // Kept in AppConfig so other code can read the config after the view has been
                    // updated.
                    AppConfig.mToolConfigBean = respose.data;
                    mView.setToolConfigInfo(respose.data);
                }
                Log.i("devtag", "getToolConfig------------>onSuccess");
            }

            @Override
            protected void onFailure(String msg) {
                Log.i("devtag", "getToolConfig------------>onFailure" + msg);
            }
        });
    }
}
