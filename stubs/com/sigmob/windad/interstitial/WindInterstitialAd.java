// Stand-in for Sigmob's WindInterstitialAd: loads nothing and answers no fill, unless a test asked for a fill.
package com.sigmob.windad.interstitial;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.HashMap;

public class WindInterstitialAd {
    private WindInterstitialAdListener listener;
    private boolean ready;

    public WindInterstitialAd(WindInterstitialAdRequest request) {
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        WindAds.answer(() -> {
            ready = true;
            listener.onInterstitialAdLoadSuccess("");
        }, () -> listener.onInterstitialAdLoadError(WindAdError.NO_FILL, ""));
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows nothing: a filled ad starts, ends and closes at once. */
    public void show(HashMap<String, String> options) {
        if (!ready) return;
        ready = false;
        listener.onInterstitialAdPlayStart("");
        listener.onInterstitialAdPlayEnd("");
        listener.onInterstitialAdClosed("");
    }
}
