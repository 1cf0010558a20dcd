// Stand-in for Sigmob's WindInterstitialAdRequest: an interstitial request's settings.
package com.sigmob.windad.interstitial;

import java.util.Map;

public class WindInterstitialAdRequest {
    public WindInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
    }
}
