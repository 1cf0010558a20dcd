/*
 * Wraps one Sigmob ad (native data with its event listener, an interstitial, or a reward video)
 * behind YoYoAd. Whoever loads the ad fills the wrapper through the setters and stamps the request
 * id, success time and SdkInfo. show or exposure then stamps the show start time on that SdkInfo
 * and hands the ad to its SDK object. The set... event methods pass each event on to every added
 * Callback, and release drops the SDK objects and the record so the wrapper reports itself
 * invalid.
 */
package com.vallaria.ad.sigmob;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.sigmob.windad.WindAds;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.YoYoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps one Sigmob ad, shaped on TopOnYoYoAd: a native ad is shown with exposure(), an
 * interstitial or reward video with show().
 */
public class SigmobYoYoAd implements YoYoAd {

    private Context mContext;
    private SdkInfo sdkInfo;
    /**
     * 0 until setAdType is called; the wrapper itself never reads it.
     */
    private int adType = 0;
    /**
     * Never cleared, not even by release, so callbacks added once keep getting every later event.
     */
    private final List<Callback> mCallbacks = new ArrayList<>();
    private final String adPlaceId;
    private long requestId;
    private long requestTime;

    /**
     * Which of these is set decides behaviour: show uses the interstitial or reward video,
     * exposure and getTitle use the native data, and isValid checks all three.
     */
    private WindNativeAdData mNativeAdData;
    private NativeADEventListener mNativeListener;
    private WindInterstitialAd mInterstitialAd;
    private WindRewardVideoAd mRewardVideoAd;

    public SigmobYoYoAd(Context context, String adPlaceId) {
        mContext = context;
        this.adPlaceId = adPlaceId;
    }

    public void setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    /**
     * The listener is stored with the data and only handed to the SDK in exposure.
     */
    public void setNativeADData(WindNativeAdData adData, NativeADEventListener listener) {
        mNativeAdData = adData;
        mNativeListener = listener;
    }

    public void setWindRewardedVideoAd(WindRewardVideoAd ad) {
        mRewardVideoAd = ad;
    }

    public void setWindInterstitialAd(WindInterstitialAd ad) {
        mInterstitialAd = ad;
    }

    @Override
    public String getAdPlaceId() {
        return adPlaceId;
    }

    @Override
    public SdkInfo getSdkInfo() {
        return sdkInfo;
    }

    @Override
    public String getSdkVersion() {
        // Asks the SDK directly, so it still answers after release.
        return WindAds.getVersion();
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public int getSource() {
        return 9;
    }

    @Override
    public String getSourceName() {
        return SigmobFactory.SOURCE_SIGMOB;
    }

    @Override
    public boolean show(Activity ownerActivity) {
        // The show time is stamped before the checks below, so it is recorded even when show ends
        // up returning false.
        if (null != sdkInfo) {
            sdkInfo.setShowStartTime(System.currentTimeMillis());
        }
        // The interstitial takes precedence over the reward video; native ads go through exposure().
        if (null != mInterstitialAd) {
            // Each show passes a fresh, empty options map.
            mInterstitialAd.show(new HashMap<>());
            return true;
        }
        if (null != mRewardVideoAd) {
            mRewardVideoAd.show(new HashMap<>());
            return true;
        }
        return false;
    }

    @Override
    public void exposure(View exposureView) {
        // Without a view or native data nothing happens and no show time is stamped, unlike show.
        if (null != exposureView && null != mNativeAdData) {
            if (null != sdkInfo) {
                sdkInfo.setShowStartTime(System.currentTimeMillis());
            }
            mNativeAdData.bindViewForInteraction(exposureView, mNativeListener);
        }
    }

    @Override
    public String getTitle() {
        // Empty rather than null for interstitial, reward and released ads.
        return null != mNativeAdData ? mNativeAdData.getTitle() : "";
    }

    @Override
    public void release() {
        // Drops the SDK references and the record but keeps mNativeListener and the callback list;
        // afterwards isValid is false and show returns false.
        mNativeAdData = null;
        mInterstitialAd = null;
        mRewardVideoAd = null;
        sdkInfo = null;
        mContext = null;
    }

    @Override
    public boolean isValid() {
        // Native data counts as valid by presence alone, while an interstitial or reward video
        // must also report isReady; a loaded reward video that is not yet ready gives false.
        return null != mNativeAdData
                || (null != mInterstitialAd && mInterstitialAd.isReady())
                || (null != mRewardVideoAd && mRewardVideoAd.isReady());
    }

    @Override
    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    @Override
    public long getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestSuccessTime(long requestTime) {
        this.requestTime = requestTime;
    }

    @Override
    public long getRequestSuccessTime() {
        return requestTime;
    }

    @Override
    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    public void setAdShow(SdkInfo sdkInfo, int requestCode, long requestId) {
        // Dispatches in the order callbacks were added and skips null entries; a callback that
        // calls addCallback during this loop makes the ArrayList iterator throw.
        for (Callback callback : mCallbacks) {
            if (null != callback) callback.adShow(sdkInfo, requestCode, requestId);
        }
    }

    public void setAdDismissed(SdkInfo sdkInfo, int requestCode, long requestId) {
        // Same dispatch as setAdShow, in added order with nulls skipped.
        for (Callback callback : mCallbacks) {
            if (null != callback) callback.adDismissed(sdkInfo, requestCode, requestId);
        }
    }

    public void setAdClicked(SdkInfo sdkInfo, int requestCode, long requestId, View clickView) {
        // Same dispatch, also passing on the view that was clicked.
        for (Callback callback : mCallbacks) {
            if (null != callback) callback.onAdClick(sdkInfo, requestCode, requestId, clickView);
        }
    }

    public void setAdFail(SdkInfo sdkInfo, int requestCode, long requestId, String msg) {
        // Same dispatch, passing the failure message through unchanged.
        for (Callback callback : mCallbacks) {
            if (null != callback) callback.adFail(sdkInfo, requestCode, requestId, msg);
        }
    }

    public void setRewardVerify(SdkInfo sdkInfo, int requestCode, long requestId) {
        // Same dispatch; no reward details are passed on.
        for (Callback callback : mCallbacks) {
            if (null != callback) callback.onRewardVerify(sdkInfo, requestCode, requestId);
        }
    }
}
