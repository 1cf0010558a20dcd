// Stand-in for Sigmob's WindRewardAdRequest: a reward video request's settings.
package com.sigmob.windad.rewardVideo;

import java.util.Map;

public class WindRewardAdRequest {
    public WindRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
    }
}
