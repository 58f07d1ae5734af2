/*
 * Declares the splash screen's model-view-presenter contract: the model returns observables for a
 * login request and a tool-config fetch, and the view receives the resulting user info and tool
 * configuration.
 */
package com.yr.wifiyx.ui.splash.contract;

import com.yr.wifiyx.base.BaseModel;
import com.yr.wifiyx.base.BasePresenter;
import com.yr.wifiyx.base.BaseResponse;
import com.yr.wifiyx.base.BaseView;
import com.yr.wifiyx.ui.splash.bean.ToolConfigBean;
import com.yr.wifiyx.ui.splash.bean.UserInfoBean;

import io.reactivex.ObservableSource;

import okhttp3.RequestBody;

public interface SplashContract {
    interface Model extends BaseModel {
        ObservableSource<BaseResponse<UserInfoBean>> login(RequestBody info);
        ObservableSource<BaseResponse<ToolConfigBean>> getToolConfig();
    }

    interface View extends BaseView {
        void setUserInfo(UserInfoBean mUserInfoBean);
        void setToolConfigInfo(ToolConfigBean bean);
    }

    /**
     * Adds no abstract methods; it only binds View and Model as the type arguments of
     * BasePresenter.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

    }
}
