// Stand-in for TopOn's ATInterstitial: loads nothing and answers no fill, unless a test asked for a fill.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private ATInterstitialExListener listener;
    private final String placementId;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        ATSDK.answer(() -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        }, () -> listener.onInterstitialAdLoadFail(AdError.NO_FILL));
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Shows nothing: a filled ad is shown and at once closed. */
    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        listener.onInterstitialAdShow(new ATAdInfo(placementId));
        listener.onInterstitialAdClose(new ATAdInfo(placementId));
    }
}
