/*
 * Empty AboutContract.Model implementation whose constructor only calls Object's constructor.
 */
package com.yr.wifiyx.ui.home.model;

import com.yr.wifiyx.ui.home.contract.AboutContract;

public class AboutModel implements AboutContract.Model {

    public AboutModel() {
        super();
    }


}
