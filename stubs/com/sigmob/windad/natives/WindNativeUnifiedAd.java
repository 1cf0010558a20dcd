// Stand-in for Sigmob's WindNativeUnifiedAd: loads nothing and answers no fill, unless a test asked for a fill.
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Collections;
import java.util.List;

public class WindNativeUnifiedAd {
    public interface WindNativeAdLoadListener {
        void onAdLoad(List<WindNativeAdData> adDataList, String placementId);

        void onAdError(WindAdError error, String placementId);
    }

    private WindNativeAdLoadListener listener;

    /**
     * The request is ignored in this stub, whereas Sigmob's ad loads for the request's placement.
     */
    public WindNativeUnifiedAd(WindNativeAdRequest request) {
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        WindAds.answer(() -> listener.onAdLoad(Collections.singletonList(new WindNativeAdData()), ""),
                () -> listener.onAdError(WindAdError.NO_FILL, "no fill"));
    }
}
