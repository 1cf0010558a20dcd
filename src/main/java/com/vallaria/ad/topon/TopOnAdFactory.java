/*
 * Adapts the com.anythink ad SDK to the EmptyAdFactory contract. It loads splash, interstitial,
 * reward video, banner and native ads, and turns each SDK callback into calls on the inherited
 * listeners mAdSplashListener, mAdInteractionListener, mAdRewardVideoListener, mAdBannerListener
 * and mAdView. Every request builds an SdkInfo through getAdSdkInfo and stamps its start time and
 * retry count. The callbacks then stamp its end time, copy eCPM and network fields into it on
 * show, and pass it on with requestCode and requestId. Interstitial and reward ad objects are kept
 * in fields and reused while the placement id stays the same, while splash, banner and native
 * objects are recreated on each request. Loaded interstitial, reward and native ads are wrapped in
 * TopOnYoYoAd objects, and destroy frees the splash, the latest interstitial wrapper, the native
 * list and the banner.
 */
package com.vallaria.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.vallaria.ad.activity.AdActivity;
import com.vallaria.ad.bean.RewardVideoBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AdSdkInfo;
import com.vallaria.ad.confusion.EmptyAdFactory;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.ActivityManager;
import com.vallaria.ad.utils.DensityUtil;
import com.vallaria.ad.utils.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends EmptyAdFactory, whose listener fields and helpers (getAdSdkInfo, getCustomData,
 * splashDismiss, mContext, mAdView) the methods below read.
 */
public class TopOnAdFactory extends EmptyAdFactory {

    private static final String TAG = "TopOnAdFactory";

    private Activity mActivity;

    /**
     * Splash from the latest getSplashAd call that reached the SDK. Its load callback shows it
     * through this field, and destroy calls onDestory on it.
     */
    private ATSplashAd mATSplashAd = null;
    private ATNative mATNative = null;
    /**
     * Cached interstitial and the placement id it was built for. getInteraction2 rebuilds it only
     * when the incoming id differs.
     */
    private ATInterstitial mATInterstitial = null;
    private String mInterstitialPlaceId;
    /**
     * Cached reward ad and its placement id, kept and compared the same way as the interstitial
     * pair above.
     */
    private ATRewardVideoAd mATRewardVideoAd;
    private String mRewardVideoPlaceId;
    /**
     * Wrappers from the most recent interstitial and reward loads. The show, click and close
     * callbacks read these fields when the event fires, so a newer load replaces the wrapper that
     * later events reach.
     */
    private TopOnYoYoAd mInteractionAd;
    private TopOnYoYoAd mRewardVideoAd;
    /**
     * Holds the wrapper from the latest native load. Each load assigns a fresh one-element list,
     * and destroy releases and clears whichever list is current.
     */
    private List<YoYoAd> mNativeAdlist;
    private ATBannerView mBannerView;

    /**
     * Screen size captured once in the constructor. mWidth is the default width for banners and,
     * less a 24 dp margin, for native ads.
     */
    private int mWidth;
    private int mHeight;

    public TopOnAdFactory(Context context) {
        super(context);
        mWidth = ScreenUtils.getScreenWidth();
        mHeight = ScreenUtils.getScreenHeight();
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            if (mATSplashAd != null) {
                mATSplashAd.onDestory();
            }
            if (mInteractionAd != null) {
                mInteractionAd.release();
            }
            // The size check leaves an empty list in place instead of setting the field to null.
            if (mNativeAdlist != null && mNativeAdlist.size() > 0) {
                for (YoYoAd nativeExpressAd : mNativeAdlist) {
                    nativeExpressAd.release();
                }
                mNativeAdlist.clear();
                mNativeAdlist = null;
            }
            if (mBannerView != null) {
                mBannerView.destroy();
                mBannerView = null;
            }
            mActivity = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getSdkVersion() {
        return ATSDK.getSDKVersionName();
    }

    @Override
    public String getSource() {
        // Fixed source tag identifying this factory.
        return "topon";
    }

    @Override
    public void getSplashAd(int position, final int requestCode, final long requestId, final String adPlaceId, final ViewGroup adsParent, View skipBtn, double heightPercent, boolean scaleUp, int sdkTimeout, int requestTimes, int requestPlace) {
        // This overload has no Activity to give the SDK. Passing null makes the other overload
        // build the SdkInfo and then report adFail with "activity is null" at once.
        getSplashAd(null, position, requestCode, requestId, adPlaceId, adsParent, skipBtn, heightPercent, scaleUp, sdkTimeout, requestTimes, requestPlace);
    }

    @Override
    public void getSplashAd(Activity activity, int position, final int requestCode, long requestId, final String adPlaceId, final ViewGroup adsParent, View skipBtn, double heightPercent, boolean scaleUp, int sdkTimeout, int requestTimes, int requestPlace) {
        XLog.e(TAG, "SplashAd position = " + position + ", adPlaceId = " + adPlaceId);
        // Tracking record for this request. The start time and retry count set here travel with
        // every later listener call for this splash.
        final SdkInfo info = getAdSdkInfo(adPlaceId, position, 1, requestPlace);
        info.setRequestStartTime(System.currentTimeMillis());
        info.setRequestTimes(requestTimes);
        // The Activity is used both to build the ATSplashAd and later to show it, so a null one
        // fails the request before any load starts.
        if (activity == null) {
            if (mAdSplashListener != null) {
                mAdSplashListener.adFail(requestCode, info, "activity is null");
            }
            return;
        }

        // 隐藏跳转按钮
        if (skipBtn != null) {
            skipBtn.setVisibility(View.GONE);
        }
        // A timeout of zero or less falls back to 5000. For example, sdkTimeout 0 becomes 5000,
        // which is passed as the last ATSplashAd constructor argument.
        if (sdkTimeout <= 0) {
            sdkTimeout = 5 * 1000;
        }
        // The field is assigned before loadAd so that the load callback can show this same
        // instance through mATSplashAd.
        mATSplashAd = new ATSplashAd(activity, adPlaceId, new ATSplashAdListener() {
            @Override
            public void onAdLoadTimeout() {
                XLog.e(TAG, "SplashAd onAdLoadTimeout, adPlaceId " + adPlaceId);
                // A load timeout stamps the end time and fails the request; nothing is shown
                // afterwards.
                info.setRequestEndTime(System.currentTimeMillis());
                if (mAdSplashListener != null) {
                    mAdSplashListener.adFail(requestCode, info, "onAdLoadTimeout");
                }
            }

            @Override
            public void onAdLoaded(boolean isTimeout) {
                XLog.e(TAG, "SplashAd onAdLoaded isTimeout = " + isTimeout + ", adPlaceId " + adPlaceId);
                info.setRequestEndTime(System.currentTimeMillis());
                // A load flagged as timed out counts as a failure with the message "Timeout", so a
                // late ad is not shown.
                if (isTimeout) {
                    if (mAdSplashListener != null) {
                        mAdSplashListener.adFail(requestCode, info, "Timeout");
                    }
                } else {
                    // The listener can veto the show: a false from adReadyShow returns before
                    // adReady and show. With no listener set, both checks are skipped and the
                    // splash is shown anyway.
                    if (mAdSplashListener != null && !mAdSplashListener.adReadyShow(requestCode, info)) {
                        XLog.e(TAG, "SplashAd 不需要展示, adPlaceId " + adPlaceId);
                        return;
                    }
                    if (mAdSplashListener != null) {
                        mAdSplashListener.adReady(requestCode, info);
                    }
                    if (mATSplashAd != null) {
                        // Shows into the caller's container, using the Activity given to this
                        // overload, which the callback captures.
                        mATSplashAd.show(activity, adsParent);
                    }
                }
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                XLog.e(TAG, "SplashAd onAdShow, adPlaceId " + adPlaceId);
                if (atAdInfo != null) {
                    XLog.d(TAG, "SplashAd onAdShow position = " + position + ", Ecpm = " + atAdInfo.getEcpm() * 100 + ", SdkName = " + atAdInfo.getNetworkName() + ", SlotId = " +atAdInfo.getAdsourceId());
                    // eCPM is scaled by 100 before it is stored as a string, so an eCPM of 1.5 is
                    // stored as "150.0". Every ad type in this class applies the same scaling.
                    info.setECPM(String.valueOf(atAdInfo.getEcpm() * 100));
                    info.setGromoreSource(atAdInfo.getAdsourceId());
                    info.setGromoreCustomSource(atAdInfo.getNetworkName());
                    info.setGromoreAdPlaceId(atAdInfo.getPlacementId());
                }
                if (mAdSplashListener != null) {
                    mAdSplashListener.adShow(requestCode, info);
                }
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                XLog.e(TAG, TAG, "SplashAd onAdClicked, adPlaceId " + adPlaceId);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adClick(requestCode, info);
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                XLog.e(TAG, "SplashAd onAdSkip, adPlaceId " + adPlaceId);
                // Dismissal goes through the inherited splashDismiss with true as its last
                // argument, not straight to the listener.
                splashDismiss(requestCode, info, true);
            }

            @Override
            public void onNoAdError(AdError adError) {
                // The error text defaults to "unknown" when no AdError arrives. Otherwise it reads
                // "code is X, msg is Y" from the error's code and description. The same pattern
                // builds every error message in this class.
                String errorMsg = "unknown";
                if (adError != null) {
                    errorMsg = "code is " + adError.getCode() + ", msg is " + adError.getDesc();
                }
                XLog.e(TAG, "SplashAd onError " + errorMsg + ", adPlaceId " + adPlaceId);
                info.setRequestEndTime(System.currentTimeMillis());
                if (mAdSplashListener != null) {
                    mAdSplashListener.adFail(requestCode, info, errorMsg);
                }
            }
        }, sdkTimeout);
        // Starts the load; all results come back through the listener above.
        mATSplashAd.loadAd();
    }

    @Override
    public void getNativeAd(int position, int requestCode, long requestId, int requestNum, String adPlaceId, int requestTimes, int requestPlace) {
        XLog.e(TAG, "NativeAd position = " + position + ", adPlaceId = " + adPlaceId);
        // Native requests here always use the screen width less 24 dp. On a 1080 px screen with
        // density 3, that is 1080 - 72 = 1008 px.
        getNativeAd(position, requestCode, requestId, requestNum, adPlaceId, requestTimes, requestPlace, mWidth - DensityUtil.dp2px(mContext, 24));
    }

    @Override
    public void getNativeAd2(int position, int requestCode, long requestId, int requestNum, String adPlaceId, int requestTimes, int requestPlace) {
        XLog.e(TAG, "NativeAd position = " + position + ", adPlaceId = " + adPlaceId);
        // Same path and same default width as getNativeAd.
        getNativeAd(position, requestCode, requestId, requestNum, adPlaceId, requestTimes, requestPlace, mWidth - DensityUtil.dp2px(mContext, 24));
    }

    @Override
    public void getInteraction(int position, final int requestCode, long requestId, final String adPlaceId, int requestTimes, int requestPlace) {
        // Delegates unchanged, so both interstitial entry points share getInteraction2.
        getInteraction2(position, requestCode, requestId, adPlaceId, requestTimes, requestPlace);
    }

    @Override
    public void getInteraction2(final int position, final int requestCode, long requestId, final String adPlaceId, int requestTimes, int requestPlace) {
        XLog.e(TAG, "Interaction position:" + position + ", adPlaceId " + adPlaceId);
        // Runs when mContext is not a live Activity. If ActivityManager has no live current
        // Activity either, an AdActivity is constructed from AdSdkInfo.sApplication before the
        // interstitial is built; that instance is not stored.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            Activity activity = ActivityManager.getInstance().getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                new AdActivity(AdSdkInfo.sApplication);
            }
        }
        final SdkInfo info = getAdSdkInfo(adPlaceId, position, 5, requestPlace);
        info.setRequestStartTime(System.currentTimeMillis());
        info.setRequestTimes(requestTimes);
        // getCustomData may return null, in which case a fresh map is used. Four tracking keys are
        // then written into the map, overwriting any earlier values under those keys.
        Map<String, String> customData = getCustomData();
        if (customData == null) {
            customData = new HashMap<>();
        }
        customData.put("adRequestId", info.getRequestIdStr());
        customData.put("adSource", String.valueOf(12));
        customData.put("requestId", String.valueOf(requestId));
        customData.put("positionId", String.valueOf(position));
        // The interstitial is created on the first call and again whenever adPlaceId changes.
        // Later calls for the same placement reuse it.
        if (mATInterstitial == null || !TextUtils.equals(adPlaceId, mInterstitialPlaceId)) {
            // TextUtils.equals treats two nulls as equal, so a null placement id reuses an
            // instance that was built for null.
            mATInterstitial = new ATInterstitial(mContext, adPlaceId);
            mInterstitialPlaceId = adPlaceId;
        }
        // Captures this call's instance so the load callback wraps the object this listener was
        // set on, even if a later call replaces mATInterstitial.
        final ATInterstitial interstitial = mATInterstitial;
        // A new listener is set on every call. Once a reused instance gets a second request, its
        // events report with that newer request's info and requestCode.
        mATInterstitial.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // Each successful load replaces mInteractionAd, and the click, show and close
                // callbacks below read that field when they fire.
                mInteractionAd = new TopOnYoYoAd(mContext, interstitial, adPlaceId);
                mInteractionAd.setSdkInfo(info);
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adReady(info, requestCode, mInteractionAd);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                String errorMsg = "unknown";
                if (adError != null) {
                    errorMsg = "code is " + adError.getCode() + ", msg is " + adError.getDesc();
                }
                XLog.e(TAG, "onInterstitialAdLoadFail adPlaceId:" + adPlaceId + ",onError " + errorMsg);
                info.setRequestEndTime(System.currentTimeMillis());
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adFail(info, requestCode, errorMsg);
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                XLog.e(TAG, "Interaction onAdVideoBarClick, adPlaceId " + adPlaceId);
                if (mAdInteractionListener != null) {
                    // The listener is told first, then the wrapper, passing null as the view.
                    mAdInteractionListener.adClick(info, requestCode);
                }
                if (mInteractionAd != null) {
                    mInteractionAd.setAdClicked(info, requestCode, requestId, null);
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                XLog.e(TAG, "Interaction onAdShow, adPlaceId " + adPlaceId);
                if (atAdInfo != null) {
                    XLog.d(TAG, "onInterstitialAdShow position = " + position + ", Ecpm = " + atAdInfo.getEcpm() * 100 + ", SdkName = " + atAdInfo.getNetworkName() + ", SlotId = " +atAdInfo.getAdsourceId());
                    info.setECPM(String.valueOf(atAdInfo.getEcpm() * 100));
                    info.setGromoreSource(atAdInfo.getAdsourceId());
                    info.setGromoreCustomSource(atAdInfo.getNetworkName());
                    info.setGromoreAdPlaceId(atAdInfo.getPlacementId());
                }
                if (mInteractionAd != null) {
                    // Here the wrapper is updated before the listener, the reverse of the click
                    // order.
                    mInteractionAd.setAdShow(info, requestCode, requestId);
                }
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adShow(info, requestCode);
                }
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                XLog.e(TAG, "Interaction onAdClose, adPlaceId " + adPlaceId);
                if (mAdInteractionListener != null) {
                    // Closing notifies the listener's adDismissed and then the wrapper's
                    // setAdDismissed, both with this request's info.
                    mAdInteractionListener.adDismissed(info, requestCode);
                }
                if (mInteractionAd != null) {
                    mInteractionAd.setAdDismissed(info, requestCode, requestId);
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                String errorMsg = "unknown";
                if (adError != null) {
                    errorMsg = "code is " + adError.getCode() + ", msg is " + adError.getDesc();
                }
                XLog.e(TAG, "onInterstitialAdVideoError adPlaceId:" + adPlaceId + ",onError " + errorMsg);
                // A playback error stamps the end time and goes to the same adFail as a load
                // failure; only the message differs.
                info.setRequestEndTime(System.currentTimeMillis());
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adFail(info, requestCode, errorMsg);
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            }
        });
        mATInterstitial.load();
    }

    @Override
    public void getRewardVideo(int position, final int requestCode, long requestId, final String adPlaceId, String userId, String rewardName, int rewardAmount, int requestTimes, int requestPlace) {
        // Delegates with isCachedCallback set to true.
        getRewardVideo(position, requestCode, requestId, adPlaceId, userId, rewardName, rewardAmount, true, requestTimes, requestPlace);
    }

    @Override
    public void getRewardVideo(int position, final int requestCode, final long requestId, final String adPlaceId, String userId, final String rewardName, final int rewardAmount, boolean isCachedCallback, int requestTimes, int requestPlace) {
        XLog.e(TAG, "RewardVideo position:" + position + ", adPlaceId " + adPlaceId);
        // Same live-Activity fallback as getInteraction2, run before the reward ad is built or
        // reused.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            Activity activity = ActivityManager.getInstance().getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                new AdActivity(AdSdkInfo.sApplication);
            }
        }
        final SdkInfo info = getAdSdkInfo(adPlaceId, position, 6, requestPlace);
        info.setRequestStartTime(System.currentTimeMillis());
        info.setRequestTimes(requestTimes);
        // Same null fallback and four tracking keys as the interstitial. Here the map is also
        // handed to the SDK below as user_custom_data.
        Map<String, String> customData = getCustomData();
        if (customData == null) {
            customData = new HashMap<>();
        }
        customData.put("adRequestId", info.getRequestIdStr());
        customData.put("adSource", String.valueOf(12));
        customData.put("requestId", String.valueOf(requestId));
        customData.put("positionId", String.valueOf(position));
        // Like the interstitial, the reward ad is built on the first call and again whenever
        // adPlaceId changes.
        if (mATRewardVideoAd == null || !TextUtils.equals(adPlaceId, mRewardVideoPlaceId)) {
            // A placement change builds a new ad object; the old one is simply dropped from the
            // field.
            mATRewardVideoAd = new ATRewardVideoAd(mContext, adPlaceId);
            mRewardVideoPlaceId = adPlaceId;
        }
        // A local copy bound to this call, so the wrapper built on load points at the instance
        // this listener belongs to.
        final ATRewardVideoAd rewardVideoAd = mATRewardVideoAd;
        // The local extra is rebuilt on every call. It carries the caller's user id and the custom
        // data map built above.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("user_id", userId);//用户的id
        localMap.put("user_custom_data", customData);
        // Set before load so that this request's user id and custom data go with it.
        mATRewardVideoAd.setLocalExtra(localMap);

        mATRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // The end time is stamped on load here, before the wrapper is built and handed to
                // adSuccess together with requestId.
                info.setRequestEndTime(System.currentTimeMillis());
                mRewardVideoAd = new TopOnYoYoAd(mContext, rewardVideoAd, adPlaceId);
                mRewardVideoAd.setSdkInfo(info);
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adSuccess(info, requestCode, requestId, mRewardVideoAd);
                }
            }
            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                String errorMsg = "unknown";
                if (adError != null) {
                    errorMsg = "code is " + adError.getCode() + ", msg is " + adError.getDesc();
                }
                XLog.e(TAG, "RewardVideo onError " + errorMsg + ", adPlaceId " + adPlaceId);
                info.setRequestEndTime(System.currentTimeMillis());
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adFail(info, requestCode, requestId, errorMsg);
                }
            }
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                // Playback start counts as the show: eCPM and network fields are copied, then the
                // listener and after it the wrapper are notified.
                XLog.e(TAG, "Interaction onAdShow, adPlaceId " + adPlaceId);
                if (atAdInfo != null) {
                    XLog.d(TAG, "onInterstitialAdShow position = " + position + ", Ecpm = " + atAdInfo.getEcpm() * 100 + ", SdkName = " + atAdInfo.getNetworkName() + ", SlotId = " +atAdInfo.getAdsourceId());
                    info.setECPM(String.valueOf(atAdInfo.getEcpm() * 100));
                    info.setGromoreSource(atAdInfo.getAdsourceId());
                    info.setGromoreCustomSource(atAdInfo.getNetworkName());
                    info.setGromoreAdPlaceId(atAdInfo.getPlacementId());
                }
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adShow(info, requestCode, requestId);
                }
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.setAdShow(info, requestCode, requestId);
                }
            }
            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                XLog.e(TAG, "RewardVideo onAdVideoBarClick, adPlaceId " + adPlaceId);
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adClick(info, requestCode, requestId);
                }
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.setAdClicked(info, requestCode, requestId, null);
                }
            }
            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            }
            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                String errorMsg = "unknown";
                if (adError != null) {
                    errorMsg = "code is " + adError.getCode() + ", msg is " + adError.getDesc();
                }
                XLog.e(TAG, "RewardVideo onPlayFailed " + errorMsg + ", adPlaceId " + adPlaceId);
                // A playback failure goes to adFail like a load failure, but it leaves the request
                // end time as it was.
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adFail(info, requestCode, requestId, errorMsg);
                }
            }
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                XLog.e(TAG, "RewardVideo onAdClose, adPlaceId " + adPlaceId);
                if (mAdRewardVideoListener != null) {
                    // Closing notifies the listener's adClose first, then the wrapper's
                    // setAdDismissed.
                    mAdRewardVideoListener.adClose(info, requestCode, requestId);
                }
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.setAdDismissed(info, requestCode, requestId);
                }
            }
            @Override
            public void onReward(ATAdInfo atAdInfo) {
                // Builds a one-element reward list marked true. The amount and name come from the
                // getRewardVideo arguments, not from atAdInfo.
                List rewards = new ArrayList<>();
                RewardVideoBean reward = new RewardVideoBean(true, rewardAmount, rewardName);
                rewards.add(reward);
                XLog.e(TAG, "RewardVideo onRewardVerify adPlaceId " + adPlaceId);
                if (mAdRewardVideoListener != null) {
                    // The listener gets the reward list and the wrapper only gets the verify call,
                    // in that order.
                    mAdRewardVideoListener.adRewardVerify(info, requestCode, requestId, rewards);
                }
                if (mRewardVideoAd != null) {
                    mRewardVideoAd.setRewardVerify(info, requestCode, requestId);
                }
            }
            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {
            }
            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {
            }
            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {
            }
            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            }
            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {
            }
            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            }
        });
        mATRewardVideoAd.load();
    }

    @Override
    public void getBanner(int position, final int requestCode, long requestId, final String adPlaceId, final ViewGroup adsParent, int width, int height, int requestTimes, int requestPlace) {
        // A width of zero or less falls back to the screen width. A negative height becomes width
        // / 6.4, so 1080 gives 168.75, truncated to 168. A height of exactly 0 is passed on
        // unchanged.
        if (width <= 0) {
            width = mWidth;
        }
        if (height < 0) {
            height = (int) ((float)width / 6.4f);
        }

        // The container is hidden and emptied before loading, and only onBannerLoaded makes it
        // visible again, so a failed load leaves it hidden and empty.
        adsParent.setVisibility(View.GONE);
        adsParent.removeAllViews();
        final SdkInfo info = getAdSdkInfo(adPlaceId, position, 3, requestPlace);
        info.setRequestStartTime(System.currentTimeMillis());
        info.setRequestTimes(requestTimes);

        // Every call replaces mBannerView with a new view, so destroy reaches only the latest one.
        mBannerView = new ATBannerView(mContext);
        mBannerView.setPlacementId(adPlaceId);

        // Width and height reach the SDK as local extras under key_width and key_height.
        Map<String, Object> map = new HashMap<>();
        map.put("key_width", width);
        map.put("key_height", height);

        mBannerView.setLocalExtra(map);

        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onDeeplinkCallback(boolean isSuccess, ATAdInfo atAdInfo, boolean isRefresh) {
                XLog.d(TAG, "banner onDeeplinkCallback");
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                XLog.d(TAG, "banner onDownloadConfirm");
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo adInfo) {
                XLog.d(TAG, "banner onBannerAutoRefreshed");
            }

            // An auto-refresh failure stamps the end time and is reported through adFail just like
            // a failed first load, even while an earlier banner is on screen.
            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                String errorMsg = "unknown";
                if (adError != null) {
                    errorMsg = "code is " + adError.getCode() + ", msg is " + adError.getDesc();
                }
                XLog.e(TAG, "banner onBannerAutoRefreshFail " + errorMsg + ", adPlaceId " + adPlaceId);
                info.setRequestEndTime(System.currentTimeMillis());
                if (mAdBannerListener != null) {
                    mAdBannerListener.adFail(info, requestCode, requestId, errorMsg);
                }
            }

            @Override
            public void onBannerLoaded() {
                // Loading only attaches the view and calls no listener, so the listener first
                // hears of success through adShow.
                XLog.d(TAG, "banner onBannerLoaded");
                info.setRequestEndTime(System.currentTimeMillis());
                if (mBannerView != null && adsParent != null) {
                    // Clears the container again before adding, so mBannerView ends up as its only
                    // child.
                    adsParent.removeAllViews();
                    adsParent.addView(mBannerView);
                    adsParent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                String errorMsg = "unknown";
                if (adError != null) {
                    errorMsg = "code is " + adError.getCode() + ", msg is " + adError.getDesc();
                }
                XLog.e(TAG, "banner onBannerFailed " + errorMsg + ", adPlaceId " + adPlaceId);
                info.setRequestEndTime(System.currentTimeMillis());
                if (mAdBannerListener != null) {
                    mAdBannerListener.adFail(info, requestCode, requestId, errorMsg);
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo adInfo) {
                XLog.d(TAG, "banner onBannerClicked");
                if (mAdBannerListener != null) {
                    mAdBannerListener.adClick(info, requestCode, requestId);
                }
            }

            @Override
            public void onBannerShow(ATAdInfo adInfo) {
                XLog.d(TAG, "banner onBannerShow");
                if (adInfo != null) {
                    XLog.d(TAG, "onBannerShow position = " + position + ", Ecpm = " + adInfo.getEcpm() * 100 + ", SdkName = " + adInfo.getNetworkName() + ", SlotId = " +adInfo.getAdsourceId());
                    // The banner's eCPM and network details are copied with the same scaling by
                    // 100 before adShow.
                    info.setECPM(String.valueOf(adInfo.getEcpm() * 100));
                    info.setGromoreSource(adInfo.getAdsourceId());
                    info.setGromoreCustomSource(adInfo.getNetworkName());
                    info.setGromoreAdPlaceId(adInfo.getPlacementId());
                }
                if (mAdBannerListener != null) {
                    mAdBannerListener.adShow(info, requestCode, requestId);
                }
            }

            @Override
            public void onBannerClose(ATAdInfo adInfo) {
                XLog.d(TAG, "banner onBannerClose");
                if (mAdBannerListener != null) {
                    // A close reaches the listener as adDismissed; the view stays in the container
                    // and is not removed here.
                    mAdBannerListener.adDismissed(info, requestCode, requestId);
                }
            }
        });
        mBannerView.loadAd();
    }

    @Override
    public void getExpressAd(int position, final int requestCode, final long requestId, String adPlaceId, int requestNum, int width, int requestTimes, int requestPlace) {
        XLog.e(TAG, "getExpressAd position = " + position + ", adPlaceId = " + adPlaceId);
        // Express requests reuse the native path with the caller's width; a width of zero or less
        // gets the default there.
        getNativeAd(position, requestCode, requestId, requestNum, adPlaceId, requestTimes, requestPlace, width);
    }

    public void getNativeAd(int position, final int requestCode, final long requestId, int requestNum, final String adPlaceId, int requestTimes, int requestPlace, int width) {
        // Callers that give no positive width get the screen width less 24 dp, the same default as
        // getNativeAd.
        if (width <= 0) {
            width = mWidth - DensityUtil.dp2px(mContext, 24);
        }
        final SdkInfo info = getAdSdkInfo(adPlaceId, position, 2, requestPlace);
        info.setRequestStartTime(System.currentTimeMillis());
        info.setRequestTimes(requestTimes);

        // mATNative is replaced on every call, so onNativeAdLoaded reads this request's own
        // instance, kept in atNative, rather than the field.
        final ATNative[] atNative = new ATNative[1];
        // The array lets the anonymous listener read the instance assigned on this same line,
        // which a plain local could not do inside its own initializer.
        atNative[0] = mATNative = new ATNative(mContext, adPlaceId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                XLog.i(TAG, "onNativeAdLoaded");

                if (atNative[0] != null) {
                    // Only a non-null NativeAd reaches the listener. A null one ends the callback
                    // with neither adSuccess nor adFail.
                    NativeAd nativeAd = atNative[0].getNativeAd();
                    if (nativeAd != null) {
                        // Wraps the ad with a null fourth argument. The event listener set next
                        // forwards impressions and clicks to both mAdView and this wrapper.
                        TopOnYoYoAd topOnYoYoAd = new TopOnYoYoAd(mContext, nativeAd, adPlaceId, null);
                        nativeAd.setNativeEventListener(new ATNativeEventListener() {
                            @Override
                            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                                XLog.e(TAG, "NativeAd onAdShow , adPlaceId " + adPlaceId);
                                if (entity != null) {
                                    XLog.d(TAG, "NativeAd onAdShow position = " + position + ", Ecpm = " + entity.getEcpm() * 100 + ", SdkName = " + entity.getNetworkName() + ", SlotId = " +entity.getAdsourceId());
                                    // Impression data is copied into the request's SdkInfo before
                                    // mAdView and the wrapper are told, so both see the filled
                                    // eCPM.
                                    info.setECPM(String.valueOf(entity.getEcpm() * 100));
                                    info.setGromoreSource(entity.getAdsourceId());
                                    info.setGromoreCustomSource(entity.getNetworkName());
                                    info.setGromoreAdPlaceId(entity.getPlacementId());
                                }
                                if (mAdView != null) {
                                    mAdView.adShow(info, requestCode, requestId);
                                }
                                if (topOnYoYoAd != null) {
                                    topOnYoYoAd.setAdShow(info, requestCode, requestId);
                                }
                            }

                            @Override
                            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                                XLog.e(TAG, "NativeAd onAdClick , adPlaceId " + adPlaceId);
                                if (mAdView != null) {
                                    // The click passes the SDK's ATNativeAdView on to mAdView and
                                    // to the wrapper.
                                    mAdView.onAdClick(info, requestCode, requestId, view);
                                }
                                if (topOnYoYoAd != null) {
                                    topOnYoYoAd.setAdClicked(info, requestCode, requestId, view);
                                }
                            }

                            @Override
                            public void onAdVideoStart(ATNativeAdView view) {

                            }

                            @Override
                            public void onAdVideoEnd(ATNativeAdView view) {

                            }

                            @Override
                            public void onAdVideoProgress(ATNativeAdView view, int progress) {

                            }
                        });

                        // Each load installs a new list holding just this wrapper, so the list
                        // always has exactly one ad and an earlier list is no longer reachable
                        // from destroy.
                        mNativeAdlist = new ArrayList<>(1);
                        mNativeAdlist.add(topOnYoYoAd);
                        XLog.e(TAG, "NativeAd success main, adPlaceId " + adPlaceId);
                        info.setRequestEndTime(System.currentTimeMillis());
                        // The end time is stamped just before the list goes to mAdView.adSuccess.
                        if (mAdView != null) {
                            mAdView.adSuccess(info, requestCode, requestId, mNativeAdlist);
                        }
                    }
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                String errorMsg = "unknown";
                if (adError != null) {
                    errorMsg = "code is " + adError.getCode() + ", msg is " + adError.getDesc();
                }
                XLog.e(TAG, "NativeAd onError " + errorMsg + ", adPlaceId " + adPlaceId);
                // A load failure stamps the end time and reports the built message through
                // mAdView.adFail.
                info.setRequestEndTime(System.currentTimeMillis());
                if (mAdView != null) {
                    mAdView.adFail(info, requestCode, requestId, errorMsg);
                }
            }
        });

        // The width goes in key_width, and tt_image_height and gdtad_height are sent with the
        // fixed values 0 and -2.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", width);
        localExtra.put("tt_image_height", 0);
        localExtra.put("gdtad_height", -2);

        mATNative.setLocalExtra(localExtra);
        // Starts the request; the result comes back through the network listener given to the
        // constructor above.
        mATNative.makeAdRequest();
    }
}
