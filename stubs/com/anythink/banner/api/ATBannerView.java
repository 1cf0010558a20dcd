// Stand-in for TopOn's ATBannerView: an empty view that loads nothing and answers no fill, unless a test asked for a fill.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATBannerView extends FrameLayout {
    private ATBannerExListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ATSDK.answer(() -> listener.onBannerLoaded(), () -> listener.onBannerFailed(AdError.NO_FILL));
    }

    public void destroy() {
    }
}
