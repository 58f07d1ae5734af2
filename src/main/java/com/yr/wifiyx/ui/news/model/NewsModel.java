/*
 * Empty NewsContract.Model implementation whose constructor only calls Object's constructor.
 */
package com.yr.wifiyx.ui.news.model;

import com.yr.wifiyx.ui.news.contract.NewsContract;

public class NewsModel implements NewsContract.Model {
    public NewsModel() {
        super();
    }


}
