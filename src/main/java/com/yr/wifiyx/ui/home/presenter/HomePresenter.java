/*
 * Concrete HomeContract.Presenter whose onStart override has an empty body.
 */
package com.yr.wifiyx.ui.home.presenter;

import com.yr.wifiyx.ui.home.contract.HomeContract;

public class HomePresenter extends HomeContract.Presenter {


    @Override
    public void onStart()
    {

    }

}
