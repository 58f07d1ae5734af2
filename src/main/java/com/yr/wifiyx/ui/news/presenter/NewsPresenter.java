/*
 * Concrete NewsContract.Presenter whose onStart override has an empty body.
 */
package com.yr.wifiyx.ui.news.presenter;

import com.yr.wifiyx.ui.news.contract.NewsContract;

public class NewsPresenter extends NewsContract.Presenter {

    @Override
    public void onStart()
    {

    }

}
