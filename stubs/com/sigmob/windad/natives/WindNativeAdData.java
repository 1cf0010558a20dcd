// Stand-in for Sigmob's WindNativeAdData: a filled native ad with no material that draws nothing.
package com.sigmob.windad.natives;

import android.view.View;

public class WindNativeAdData {
    public String getTitle() {
        return "";
    }

    /** Binding the ad to its view reports the exposure. */
    public void bindViewForInteraction(View view, NativeADEventListener listener) {
        if (listener != null) listener.onAdExposed();
    }
}
