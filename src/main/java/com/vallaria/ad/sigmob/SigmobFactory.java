/*
 * Connects the Sigmob (WindAds) ad SDK to the app's ad factory for four formats: splash, native,
 * reward video and interstitial. Each request method builds an SdkInfo record, stamps its start
 * time and attempt count, and creates the SDK request and ad object. It then registers an
 * anonymous listener and starts the load. The listeners turn SDK callbacks into addStatistics
 * event codes, SdkInfo updates (end time, clicks) and calls on listener fields inherited from
 * EmptyAdFactory. Reward and interstitial results are wrapped in a SigmobYoYoAd that is also told
 * of each show, click, failure and dismissal.
 */
package com.vallaria.ad.sigmob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.EmptyAdFactory;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.utils.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the request methods of EmptyAdFactory for one SDK; getInteraction adds nothing of its
 * own and hands every call to getInteraction2.
 */
public class SigmobFactory extends EmptyAdFactory {
    /**
     * Source tag that getSource returns, so callers can tell which SDK produced an ad.
     */
    public static final String SOURCE_SIGMOB = "SIGMOB";
    /**
     * Holds the most recently created splash ad so the load-success callback can show it. It is
     * reassigned on every getSplashAd call, and the callback reads this field rather than a local
     * copy.
     */
    private WindSplashAD mWindSplashAD;

    public SigmobFactory(Context context) {
        super(context);
    }

    @Override
    public void getSplashAd(Activity mainActivity, final int position, final int requestCode, final long requestId, String adsId, ViewGroup splashContainer, View skipBtn, double aspectRatio, boolean singleAd, int sdkTimeout, int requestTimes, int requestPlace) {
        // Type code 1 marks this SdkInfo for splash. The same instance is captured by every
        // callback below, so start time, end time and clicks all accumulate on one record.
        final SdkInfo sdkInfo = getAdSdkInfo(adsId, position, 1, requestPlace);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        WindSplashAdRequest request = new WindSplashAdRequest(adsId, null, null);
        // Auto-hide is turned off, so hiding the splash is left to the show-error, skip and close
        // callbacks, which all route through splashDismiss.
        request.setDisableAutoHideAd(true);
        //设置开屏超时时间
        request.setFetchDelay(singleAd ? 5 : 3);
        mWindSplashAD = new WindSplashAD(request, new WindSplashADListener() {

            // A show error records event code 4 (the same code as a load failure) and then
            // dismisses the splash. It passes false to splashDismiss, as close does.
            @Override
            public void onSplashAdShowError(WindAdError windAdError, String placementId) {
                XLog.e("onSplashAdShowError s = " + placementId);
                addStatistics(position, 4);
                splashDismiss(requestCode, sdkInfo, false);
            }

            // Skip is the only path that passes true to splashDismiss; it also records event code
            // 6.
            @Override
            public void onSplashAdSkip(String placementId) {
                XLog.e("onSplashAdSkip s = " + placementId);
                addStatistics(position, 6);
                splashDismiss(requestCode, sdkInfo, true);
            }

            // Close dismisses the splash without recording any statistics event.
            @Override
            public void onSplashAdClose(String placementId) {
                XLog.e("onSplashAdClose s = " + placementId);
                splashDismiss(requestCode, sdkInfo, false);
            }

            @Override
            public void onSplashAdShow(String placementId) {
                XLog.e("onSplashAdShow s = " + placementId);
                addStatistics(position, 3);
                if (mAdSplashListener != null) {
                    mAdSplashListener.adShow(requestCode, sdkInfo);
                }
            }

            // The click is counted on sdkInfo before the listener is told, so the listener already
            // sees the updated click state.
            @Override
            public void onSplashAdClick(String placementId) {
                XLog.e("onSplashAdClick s = " + placementId);
                addStatistics(position, 5);
                sdkInfo.adClick();
                if (mAdSplashListener != null) {
                    mAdSplashListener.adClick(requestCode, sdkInfo);
                }
            }

            // The end time is stamped first so that adReady and adReadyShow both see the completed
            // timing.
            @Override
            public void onSplashAdLoadSuccess(String placementId) {

                XLog.e("onSplashAdSuccessLoad");
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                if (mAdSplashListener != null) {
                    mAdSplashListener.adReady(requestCode, sdkInfo);
                }
                // adReadyShow acts as a gate. If a listener exists and returns false, the method
                // stops: no event 11 is recorded and nothing is shown. With no listener at all,
                // the ad is shown directly into splashContainer.
                if (mAdSplashListener != null && !mAdSplashListener.adReadyShow(requestCode, sdkInfo)) {
                    return;
                }
                addStatistics(position, 11);
                // The ad shown is whatever the field holds at this moment, which is the splash ad
                // created by the latest getSplashAd call.
                if (mWindSplashAD != null) {
                    mWindSplashAD.show(splashContainer);
                }
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String placementId) {
                XLog.e("onSplashAdFailToLoad s = " + placementId);
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                addStatistics(position, 4);
                if (mAdSplashListener != null) {
                    // A null SDK error falls back to the fixed text "onSplashAdFailToLoad" so the
                    // listener always receives a message.
                    mAdSplashListener.adFail(requestCode, sdkInfo, windAdError != null ? windAdError.toString() : "onSplashAdFailToLoad");
                }
            }
        });
        // Loading is asynchronous; all results arrive through the listener above.
        mWindSplashAD.loadAd();
    }

    @Override
    public void getNativeAd(int position, final int requestCode, final long requestId, int adCount, final String adsId, int requestTimes, int requestPlace) {
        // Type code 2 marks this SdkInfo for native ads. adCount is passed through to the SDK
        // request as the number of ads wanted.
        final SdkInfo sdkInfo = getAdSdkInfo(adsId, position, 2, requestPlace);
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        WindNativeAdRequest request = new WindNativeAdRequest(adsId, null, adCount, null);
        WindNativeUnifiedAd unifiedAd = new WindNativeUnifiedAd(request);
        unifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            @Override
            public void onAdError(WindAdError error, String message) {
                XLog.e("getExpressAd onError");
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                addStatistics(position, 4);
                if (mAdView != null) {
                    mAdView.adFail(sdkInfo, requestCode, requestId, message);
                }
            }


            @Override
            public void onAdLoad(List<WindNativeAdData> adDataList, String placementId) {
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                if (adDataList != null && adDataList.size() > 0) {
                    int size = adDataList.size();
                    List<YoYoAd> viewList = new ArrayList<>(size);
                    WindNativeAdData adData;
                    SigmobYoYoAd yoAd;
                    // Each SDK ad data item gets its own SigmobYoYoAd, but all of them share the
                    // one sdkInfo. For example, a list of 3 items yields 3 wrappers in viewList,
                    // and a click on any of them is counted on the same record.
                    for (int index = 0; index < size; index++) {
                        adData = adDataList.get(index);
                        yoAd = new SigmobYoYoAd(mContext, adsId);
                        yoAd.setSdkInfo(sdkInfo);
                        // Only exposure and click are forwarded. Detail show, detail dismiss and
                        // per-ad errors are accepted and ignored.
                        yoAd.setNativeADData(adData, new NativeADEventListener() {
                            @Override
                            public void onAdDetailShow() {

                            }

                            @Override
                            public void onAdExposed() {
                                // Exposure records event code 8 here, while a native click records
                                // code 3. Splash uses code 3 for its show event.
                                addStatistics(position, 8);
                                if (mAdView != null) {
                                    mAdView.adShow(sdkInfo, requestCode, requestId);
                                }
                            }

                            @Override
                            public void onAdClicked() {
                                addStatistics(position, 3);
                                sdkInfo.adClick();
                                if (mAdView != null) {
                                    mAdView.onAdClick(sdkInfo, requestCode, requestId, null);
                                }
                            }

                            @Override
                            public void onAdDetailDismiss() {

                            }

                            @Override
                            public void onAdError(WindAdError windAdError) {

                            }
                        });
                        viewList.add(yoAd);
                    }

                    // isMain chooses the delivery path. The main request goes straight to mAdView.
                    // Otherwise the list is stored on the entry for sort in map, which must
                    // already hold that key.
                    if (isMain) {
                        if (mAdView != null) {
                            mAdView.adSuccess(sdkInfo, requestCode, requestId, viewList);
                        }
                    } else {
                        map.get(sort).setList(viewList);
                    }
                }
            }
        });
        unifiedAd.loadAd();
    }

    @Override
    public void getRewardVideo(final int position, final int requestCode, final long requestId, String adsId, String userId, String rewardName, int rewardAmount, int requestTimes, int requestPlace) {
        // Type code 6 marks this SdkInfo for reward video. A non-Activity context fails at once
        // with "must in activity", before any start time or attempt count is set and before the
        // SDK is touched.
        final SdkInfo sdkInfo = getAdSdkInfo(adsId, position, 6, requestPlace);
        if (!(mContext instanceof Activity)) {
            if (mAdRewardVideoListener != null) {
                mAdRewardVideoListener.adFail(sdkInfo, requestCode, requestId, "must in activity");
            }
            return;
        }
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        // The caller's userId is carried in the SDK request. rewardName and rewardAmount are not
        // passed to the SDK.
        WindRewardAdRequest request = new WindRewardAdRequest(adsId, userId, null);
        WindRewardVideoAd windRewardedVideoAd = new WindRewardVideoAd(request);
        // The wrapper is created before loading so that every callback can forward to it. It
        // receives the SDK ad object only on load success.
        final SigmobYoYoAd yoAd = new SigmobYoYoAd(mContext, adsId);
        yoAd.setSdkInfo(sdkInfo);
        windRewardedVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdClosed(String placementId) {
                // Closing records event code 12, tells the listener, and then tells the wrapper
                // that the ad was dismissed.
                addStatistics(position, 12);
                XLog.e("sigmob_onADClose");
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adClose(sdkInfo, requestCode, requestId);
                }
                yoAd.setAdDismissed(sdkInfo, requestCode, requestId);
            }

            // A preload failure passes the placement id itself as the failure message.
            @Override
            public void onRewardAdPreLoadFail(String placementId) {
                XLog.e("onError " + placementId);
                if (mAdRewardVideoListener != null) {
                    // In each failure callback the listener is notified before setRequestEndTime,
                    // so it sees sdkInfo without the end time. The wrapper is notified after.
                    mAdRewardVideoListener.adFail(sdkInfo, requestCode, requestId, placementId);
                }
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                yoAd.setAdFail(sdkInfo, requestCode, requestId, placementId);
            }

            @Override
            public void onRewardAdClicked(String placementId) {
                sdkInfo.adClick();
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adClick(sdkInfo, requestCode, requestId);
                }
                // Unlike the interstitial path, event 5 is recorded after the listener call. The
                // wrapper is notified last in both paths.
                addStatistics(position, 5);
                yoAd.setAdClicked(sdkInfo, requestCode, requestId, null);
            }

            @Override
            public void onRewardAdPlayStart(String placementId) {
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adShow(sdkInfo, requestCode, requestId);
                }
                XLog.e("sigmob_onADShow");
                yoAd.setAdShow(sdkInfo, requestCode, requestId);
            }

            // Play errors and load errors each report a fixed message instead of the SDK error
            // object's text.
            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String placementId) {
                XLog.e("onError " + "激励视频广告播放错误");
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adFail(sdkInfo, requestCode, requestId, "激励视频广告播放错误");
                }
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                yoAd.setAdFail(sdkInfo, requestCode, requestId, "激励视频广告播放错误");
            }

            @Override
            public void onRewardAdLoadSuccess(String placementId) {
                // The SDK ad is attached to the wrapper only when a listener exists. Without one,
                // the wrapper never holds the ad, although event 11 is still recorded.
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                if (mAdRewardVideoListener != null) {
                    yoAd.setWindRewardedVideoAd(windRewardedVideoAd);
                    mAdRewardVideoListener.adSuccess(sdkInfo, requestCode, requestId, yoAd);
                }
                addStatistics(position, 11);
            }

            // Play end and preload success are not acted on; completion matters only through
            // onRewardAdRewarded.
            @Override
            public void onRewardAdPlayEnd(String placementId) {
            }

            @Override
            public void onRewardAdPreLoadSuccess(String placementId) {
            }

            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String placementId) {
                XLog.e("onError " + "激励视频广告加载错误");
                if (mAdRewardVideoListener != null) {
                    mAdRewardVideoListener.adFail(sdkInfo, requestCode, requestId, "激励视频广告加载错误");
                }
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                yoAd.setAdFail(sdkInfo, requestCode, requestId, "激励视频广告加载错误");
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String placementId) {
                if (mAdRewardVideoListener != null) {
                    // The reward is reported when the SDK grants it, with an empty list. A video
                    // closed before that earns none.
                    mAdRewardVideoListener.adRewardVerify(sdkInfo, requestCode, requestId, new ArrayList<>());
                }
                // yoAd is a final local assigned a new object, so this check always passes.
                if (yoAd != null) {
                    yoAd.setRewardVerify(sdkInfo, requestCode, requestId);
                }
            }
        });
        // 开始加载激励广告
        windRewardedVideoAd.loadAd();
    }

    /**
     * Adds nothing of its own; every interstitial request follows the getInteraction2 path.
     */
    @Override
    public void getInteraction(int position, int requestCode, long requestId, String adsId, int requestTimes, int requestPlace) {
        getInteraction2(position, requestCode, requestId, adsId, requestTimes, requestPlace);
    }

    @Override
    public void getInteraction2(final int position, final int requestCode, final long requestId, final String adsId, int requestTimes, int requestPlace) {
        // Type code 5 marks this SdkInfo for interstitials. The same Activity requirement as
        // reward video applies, with the failure reported through mAdInteractionListener.
        final SdkInfo sdkInfo = getAdSdkInfo(adsId, position, 5, requestPlace);
        if (!(mContext instanceof Activity)) {
            if (mAdInteractionListener != null) {
                mAdInteractionListener.adFail(sdkInfo, requestCode, "must in activity");
            }
            return;
        }
        sdkInfo.setRequestStartTime(System.currentTimeMillis());
        sdkInfo.setRequestTimes(requestTimes);
        WindInterstitialAdRequest request = new WindInterstitialAdRequest(adsId, null, null);
        WindInterstitialAd windInterstitialAd = new WindInterstitialAd(request);
        final SigmobYoYoAd yoAd = new SigmobYoYoAd(mContext, adsId);
        yoAd.setSdkInfo(sdkInfo);
        windInterstitialAd.setWindInterstitialAdListener(new WindInterstitialAdListener() {

            // As with reward video, the SDK ad is attached to the wrapper only when a listener
            // exists. Here the listener gets adReady, not adSuccess, and event 11 is recorded in
            // either case.
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {//广告数据返回成功,可以直接展现
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                if (mAdInteractionListener != null) {
                    yoAd.setWindInterstitialAd(windInterstitialAd);
                    mAdInteractionListener.adReady(sdkInfo, requestCode, yoAd);
                }
                addStatistics(position, 11);
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {//缓存数据返回成功
            }

            // A failed preload ends the request with a failure, whereas a successful preload does
            // nothing and the code waits for onInterstitialAdLoadSuccess.
            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {//缓存数据返回失败
                XLog.e("onError " + "插屏广告数据返回失败");
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adFail(sdkInfo, requestCode, "插屏广告数据返回失败");
                }
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                yoAd.setAdFail(sdkInfo, requestCode, requestId, "插屏广告数据返回失败");
            }

            // The wrapper is told of the show before the listener, which is the reverse of the
            // reward path's order.
            @Override
            public void onInterstitialAdPlayStart(String placementId) {//开始播放插屏广告
                if (yoAd != null) {
                    yoAd.setAdShow(sdkInfo, requestCode, requestId);
                }
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adShow(sdkInfo, requestCode);
                }
                XLog.e("sigmob_onADShow");
            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {//插屏播放错误
                XLog.e("onError " + "插屏广告播放错误");
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adFail(sdkInfo, requestCode, "插屏广告播放错误");
                }
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                yoAd.setAdFail(sdkInfo, requestCode, requestId, "插屏广告播放错误");
            }

            @Override
            public void onInterstitialAdPlayEnd(String placementId) {//播放结束
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {//广告数据返回失败
                XLog.e("onError " + "插屏广告加载错误");
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adFail(sdkInfo, requestCode, "插屏广告加载错误");
                }
                sdkInfo.setRequestEndTime(System.currentTimeMillis());
                yoAd.setAdFail(sdkInfo, requestCode, requestId, "插屏广告加载错误");
            }

            @Override
            public void onInterstitialAdClicked(String placementId) {//广告点击
                sdkInfo.adClick();
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adClick(sdkInfo, requestCode);
                }
                addStatistics(position, 5);
                yoAd.setAdClicked(sdkInfo, requestCode, requestId, null);
            }

            // Closing records no statistics event here, unlike the reward path, which records code
            // 12.
            @Override
            public void onInterstitialAdClosed(String placementId) {
                XLog.e("sigmob_onADClose");
                if (mAdInteractionListener != null) {
                    mAdInteractionListener.adDismissed(sdkInfo, requestCode);
                }
                yoAd.setAdDismissed(sdkInfo, requestCode, requestId);
            }
        });
        // 开始加载插屏广告
        windInterstitialAd.loadAd();
    }

    @Override
    public String getSource() {
        return SOURCE_SIGMOB;
    }

    /**
     * The version string comes from the SDK at runtime, so it follows whichever SDK build is
     * linked.
     */
    @Override
    public String getSdkVersion() {
        return WindAds.getVersion();
    }
}
