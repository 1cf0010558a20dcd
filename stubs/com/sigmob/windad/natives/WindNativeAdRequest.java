// Stand-in for Sigmob's WindNativeAdRequest: a native request's settings.
package com.sigmob.windad.natives;

import java.util.Map;

public class WindNativeAdRequest {
    public WindNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
    }
}
