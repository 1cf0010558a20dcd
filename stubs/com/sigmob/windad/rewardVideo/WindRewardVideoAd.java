// Stand-in for Sigmob's WindRewardVideoAd: loads nothing and answers no fill, unless a test asked for a fill.
package com.sigmob.windad.rewardVideo;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;

public class WindRewardVideoAd {
    private WindRewardVideoAdListener listener;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        WindAds.answer(() -> {
            ready = true;
            listener.onRewardAdLoadSuccess("");
        }, () -> listener.onRewardAdLoadError(WindAdError.NO_FILL, ""));
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays nothing: a filled video starts, ends and closes at once. */
    public void show(HashMap<String, String> options) {
        if (!ready) return;
        ready = false;
        listener.onRewardAdPlayStart("");
        listener.onRewardAdPlayEnd("");
        listener.onRewardAdClosed("");
    }
}
