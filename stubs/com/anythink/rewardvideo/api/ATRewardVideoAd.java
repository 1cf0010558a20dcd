// Stand-in for TopOn's ATRewardVideoAd: loads nothing and answers no fill, unless a test asked for a fill.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATRewardVideoAd {
    private ATRewardVideoExListener listener;
    private final String placementId;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATSDK.answer(() -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        }, () -> listener.onRewardedVideoAdFailed(AdError.NO_FILL));
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Plays nothing: a filled video starts, rewards and closes at once. */
    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        listener.onRewardedVideoAdPlayStart(new ATAdInfo(placementId));
        listener.onReward(new ATAdInfo(placementId));
        listener.onRewardedVideoAdClosed(new ATAdInfo(placementId));
    }
}
