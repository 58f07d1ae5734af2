/*
 * Declares empty View and Model interfaces and an abstract Presenter that binds BasePresenter to
 * exactly those two types.
 */
package com.yr.wifiyx.ui.home.contract;

import com.yr.wifiyx.base.BaseModel;
import com.yr.wifiyx.base.BasePresenter;
import com.yr.wifiyx.base.BaseView;

public interface AboutContract {
    interface View extends BaseView {

    }
    interface Model extends BaseModel {

    }

    abstract class Presenter extends BasePresenter<View,Model> {


    }
}
