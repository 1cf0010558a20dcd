// Stand-in for TopOn's ATAdInfo: the shown ad's network details, empty here but for the placement an ad passes on show.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo() {
        this("");
    }

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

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
        return placementId;
    }
}
