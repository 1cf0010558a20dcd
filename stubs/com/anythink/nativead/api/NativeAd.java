// Stand-in for TopOn's NativeAd: a filled native ad with empty material that draws nothing.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean valid = true;

    public ATNativeMaterial getAdMaterial() {
        return new ATNativeMaterial();
    }

    public boolean isNativeExpress() {
        return false;
    }

    public boolean isValid() {
        return valid;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
    }

    /** Once the ad is in its view, the impression is reported. */
    public void prepare(ATNativeAdView view, ATNativePrepareInfo info) {
        if (eventListener != null) eventListener.onAdImpressed(view, new ATAdInfo());
    }

    /** Test hook: the user taps the ad's close button. */
    public void clickCloseButton() {
        if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(null, new ATAdInfo());
    }

    public void destory() {
        valid = false;
    }
}
