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

    /** Test hook: when a test sets it, the user closes the next shown video before it ends (once). */
    public static boolean closeEarlyNext;

    /** Plays nothing: a filled video starts, ends, rewards and closes at once; closed early, it starts and closes. */
    public void show(HashMap<String, String> options) {
        if (!ready) return;
        ready = false;
        listener.onRewardAdPlayStart("");
        if (!closeEarlyNext) {
            listener.onRewardAdPlayEnd("");
            listener.onRewardAdRewarded(new WindRewardInfo(), "");
        }
        closeEarlyNext = false;
        listener.onRewardAdClosed("");
    }
}
