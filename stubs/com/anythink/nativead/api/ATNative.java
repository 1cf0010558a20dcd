// Stand-in for TopOn's ATNative: loads nothing and answers no fill, unless a test asked for a fill.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    /** The last native ad a fill made, for a test to act on (tap its close button). */
    public static NativeAd lastFilled;

    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        ATSDK.answer(() -> {
            nativeAd = lastFilled = new NativeAd();
            listener.onNativeAdLoaded();
        }, () -> listener.onNativeAdLoadFail(AdError.NO_FILL));
    }

    public NativeAd getNativeAd() {
        NativeAd ad = nativeAd;
        nativeAd = null;
        return ad;
    }
}
