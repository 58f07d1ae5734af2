/*
 * Concrete AboutContract.Presenter whose onStart override has an empty body.
 */
package com.yr.wifiyx.ui.home.presenter;

import com.yr.wifiyx.ui.home.contract.AboutContract;

public class AboutPresenter extends AboutContract.Presenter {
    @Override
    public void onStart() {

    }


}
