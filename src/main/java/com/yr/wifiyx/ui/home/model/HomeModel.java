/*
 * Empty HomeContract.Model implementation whose constructor only calls Object's constructor.
 */
package com.yr.wifiyx.ui.home.model;

import com.yr.wifiyx.ui.home.contract.HomeContract;

public class HomeModel implements HomeContract.Model {

    public HomeModel() {
        super();
    }


}
