// Stand-in for TopOn's ATSplashAd: loads nothing and answers no fill, unless a test asked for a fill.
package com.anythink.splashad.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private final ATSplashAdListener listener;

    public ATSplashAd(Activity activity, String placementId, ATSplashAdListener listener, int timeout) {
        this.listener = listener;
    }

    public void loadAd() {
        ATSDK.answer(() -> listener.onAdLoaded(false), () -> listener.onNoAdError(AdError.NO_FILL));
    }

    /** Shows nothing: the splash is shown and at once dismissed. */
    public void show(Activity activity, ViewGroup container) {
        listener.onAdShow(new ATAdInfo());
        listener.onAdDismiss(new ATAdInfo(), new ATSplashAdExtraInfo());
    }

    public void onDestory() {
    }
}
