// Stand-in for Sigmob's WindSplashAD: loads nothing and answers no fill, unless a test asked for a fill.
package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

public class WindSplashAD {
    private final WindSplashADListener listener;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        WindAds.answer(() -> listener.onSplashAdLoadSuccess(""), () -> listener.onSplashAdLoadFail(WindAdError.NO_FILL, ""));
    }

    /** Shows nothing: the splash is shown and at once closed. */
    public void show(ViewGroup container) {
        listener.onSplashAdShow("");
        listener.onSplashAdClose("");
    }
}
