/*
 * Gives all five callback events an empty body, so an instance passed to YoYoAd.addCallback
 * accepts every event and ignores it, and a subclass overriding only adDismissed still receives
 * just that one event.
 */
package com.vallaria.ad.main;

import android.view.View;

import com.vallaria.ad.bean.SdkInfo;

/** A {@link YoYoAd.Callback} that does nothing; hosts override the events they need. */
public class DefaultYoyoAdCallback implements YoYoAd.Callback {
    @Override
    public void adShow(SdkInfo sdkInfo, int requestCode, long requestId) {
    }

    @Override
    public void adDismissed(SdkInfo sdkInfo, int requestCode, long requestId) {
    }

    @Override
    public void onAdClick(SdkInfo sdkInfo, int requestCode, long requestId, View clickView) {
    }

    @Override
    public void adFail(SdkInfo sdkInfo, int requestCode, long requestId, String msg) {
    }

    @Override
    public void onRewardVerify(SdkInfo sdkInfo, int requestCode, long requestId) {
    }
}
