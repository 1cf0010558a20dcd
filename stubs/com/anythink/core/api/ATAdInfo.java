// Stand-in for TopOn's ATAdInfo: the shown ad's network details, empty here.
package com.anythink.core.api;

public class ATAdInfo {
    public double getEcpm() {
        return 0;
    }

    public String getNetworkName() {
        return "stand-in";
    }

    public String getAdsourceId() {
        return "";
    }

    public String getPlacementId() {
        return "";
    }
}
