/*
 * Gives every ad source a common base. Each request method (splash, native, express, interstitial,
 * reward video, banner) has an empty body here, so a source overrides only the kinds it serves and
 * other calls do nothing. create picks the Sigmob or TopOn factory by source name, and a host
 * hands in its listeners through setAdListeners. For overriding methods, getAdSdkInfo builds each
 * request's record, addStatistics logs events, and splashDismiss forwards splash dismissal.
 */
package com.vallaria.ad.confusion;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vallaria.ad.bean.AdResult;
import com.vallaria.ad.bean.RewardVideoBean;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.sigmob.SigmobFactory;
import com.vallaria.ad.topon.TopOnAdFactory;
import com.vallaria.ad.utils.XLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the ad source factories: every request does nothing until a source overrides it, and
 * results go to the listener of the ad's kind.
 */
public abstract class EmptyAdFactory {

    /**
     * Splash events put the request code before the SdkInfo, the reverse of the other listeners'
     * order.
     */
    public interface SplashListener {
        void adReady(int requestCode, SdkInfo info);

        /**
         * The only splash event that returns a value; the listener's answer goes back to whichever
         * code raised the event.
         */
        boolean adReadyShow(int requestCode, SdkInfo info);

        void adShow(int requestCode, SdkInfo info);

        void adClick(int requestCode, SdkInfo info);

        void adFail(int requestCode, SdkInfo info, String msg);

        void adDismissed(int requestCode, SdkInfo info, boolean skipped);
    }

    /**
     * Events of getInteraction requests carry no request id, unlike the reward, banner and view
     * listeners; adReady hands over the loaded ad as a YoYoAd.
     */
    public interface InteractionListener {
        void adReady(SdkInfo info, int requestCode, YoYoAd ad);

        void adFail(SdkInfo info, int requestCode, String msg);

        void adClick(SdkInfo info, int requestCode);

        void adShow(SdkInfo info, int requestCode);

        void adDismissed(SdkInfo info, int requestCode);
    }

    /**
     * adRewardVerify passes a list of RewardVideoBean, so one call may report several rewards.
     */
    public interface RewardVideoListener {
        void adSuccess(SdkInfo info, int requestCode, long requestId, YoYoAd ad);

        void adFail(SdkInfo info, int requestCode, long requestId, String msg);

        void adShow(SdkInfo info, int requestCode, long requestId);

        void adClick(SdkInfo info, int requestCode, long requestId);

        void adClose(SdkInfo info, int requestCode, long requestId);

        void adRewardVerify(SdkInfo info, int requestCode, long requestId, List<RewardVideoBean> rewards);
    }

    /**
     * Has no ready or success event, unlike the other listeners.
     */
    public interface BannerListener {
        void adFail(SdkInfo info, int requestCode, long requestId, String msg);

        void adClick(SdkInfo info, int requestCode, long requestId);

        void adShow(SdkInfo info, int requestCode, long requestId);

        void adDismissed(SdkInfo info, int requestCode, long requestId);
    }

    /**
     * adSuccess delivers the ads of one request together as a list, matching requests that ask for
     * requestNum ads at once.
     */
    public interface AdViewListener {
        void adSuccess(SdkInfo info, int requestCode, long requestId, List<YoYoAd> ads);

        void adFail(SdkInfo info, int requestCode, long requestId, String msg);

        void adShow(SdkInfo info, int requestCode, long requestId);

        void onAdClick(SdkInfo info, int requestCode, long requestId, View clickView);
    }

    /**
     * Kept for subclasses; the base itself never reads it.
     */
    protected Context mContext;
    /**
     * setAdListeners does not set this field, so splashDismiss forwards nothing while it is null.
     */
    protected SplashListener mAdSplashListener;
    protected InteractionListener mAdInteractionListener;
    protected RewardVideoListener mAdRewardVideoListener;
    protected BannerListener mAdBannerListener;
    protected AdViewListener mAdView;
    /** Results go to the listeners; otherwise into {@link #map} under {@link #sort}. */
    protected boolean isMain = true;
    /**
     * A HashMap holds one AdResult per key, so storing twice under the same sort keeps only the
     * second.
     */
    protected Map<Integer, AdResult> map = new HashMap<>();
    /**
     * Starts at 0, so unless it is assigned, every stored result shares key 0.
     */
    protected int sort;

    public EmptyAdFactory(Context context) {
        mContext = context;
    }

    /** The factory of the named ad source: Sigmob for {@link SigmobFactory#SOURCE_SIGMOB}, else TopOn. */
    public static EmptyAdFactory create(Context context, String source) {
        // The comparison is made on the constant, so a null source matches nothing and falls
        // through to TopOn, as any unknown name does; case is ignored.
        if (SigmobFactory.SOURCE_SIGMOB.equalsIgnoreCase(source)) {
            return new SigmobFactory(context);
        }
        return new TopOnAdFactory(context);
    }

    /**
     * Replaces all three listeners at once, so passing null for one clears it; the splash and
     * banner listeners are left as they were.
     */
    public void setAdListeners(InteractionListener interaction, RewardVideoListener rewardVideo, AdViewListener adView) {
        mAdInteractionListener = interaction;
        mAdRewardVideoListener = rewardVideo;
        mAdView = adView;
    }

    public void destroy() {
    }

    public String getSdkVersion() {
        return "";
    }

    /**
     * getAdSdkInfo and addStatistics both read the source name through this method, so whatever it
     * returns labels both the record and the log tag.
     */
    public String getSource() {
        return "";
    }

    public void getSplashAd(int position, int requestCode, long requestId, String adPlaceId, ViewGroup adsParent, View skipBtn, double heightPercent, boolean scaleUp, int sdkTimeout, int requestTimes, int requestPlace) {
    }

    /**
     * Neither splash overload forwards to the other, so a source overriding only one leaves calls
     * to the other doing nothing.
     */
    public void getSplashAd(Activity activity, int position, int requestCode, long requestId, String adPlaceId, ViewGroup adsParent, View skipBtn, double heightPercent, boolean scaleUp, int sdkTimeout, int requestTimes, int requestPlace) {
    }

    /**
     * getNativeAd2 is a separate hook with the same parameters; neither calls the other, and only
     * getNativeAd is reached from getExpressAd.
     */
    public void getNativeAd(int position, int requestCode, long requestId, int requestNum, String adPlaceId, int requestTimes, int requestPlace) {
    }

    public void getNativeAd2(int position, int requestCode, long requestId, int requestNum, String adPlaceId, int requestTimes, int requestPlace) {
    }

    /** A source without its own express ads serves a native ad of its own width. */
    public void getExpressAd(int position, int requestCode, long requestId, String adPlaceId, int requestNum, int width, int requestTimes, int requestPlace) {
        // adPlaceId and requestNum sit in different positions in the two signatures; width is not
        // passed on.
        getNativeAd(position, requestCode, requestId, requestNum, adPlaceId, requestTimes, requestPlace);
    }

    public void getInteraction(int position, int requestCode, long requestId, String adPlaceId, int requestTimes, int requestPlace) {
    }

    public void getInteraction2(int position, int requestCode, long requestId, String adPlaceId, int requestTimes, int requestPlace) {
    }

    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, int requestTimes, int requestPlace) {
    }

    /**
     * This isCachedCallback overload does not delegate to the other, so each reward overload must
     * be overridden on its own.
     */
    public void getRewardVideo(int position, int requestCode, long requestId, String adPlaceId, String userId, String rewardName, int rewardAmount, boolean isCachedCallback, int requestTimes, int requestPlace) {
    }

    public void getBanner(int position, int requestCode, long requestId, String adPlaceId, ViewGroup adsParent, int width, int height, int requestTimes, int requestPlace) {
    }

    /** The request's record: its place, ad kind (1 splash, 2 native, 3 banner, 5 interstitial, 6 reward) and source. */
    protected SdkInfo getAdSdkInfo(String adPlaceId, int position, int adKind, int requestPlace) {
        // Each call makes a new record with a new request id, so one record per request attempt
        // means calling this once per attempt.
        return new SdkInfo(getSource(), adPlaceId, position, adKind, requestPlace);
    }

    protected void addStatistics(int position, int event) {
        // Only writes a debug log tagged with the source name; the event is logged as a bare
        // number.
        XLog.d(getSource(), "statistics position = " + position + ", event = " + event);
    }

    protected void splashDismiss(int requestCode, SdkInfo info, boolean skipped) {
        // With no splash listener set, dismissal is simply dropped rather than raising an error.
        if (mAdSplashListener != null) {
            mAdSplashListener.adDismissed(requestCode, info, skipped);
        }
    }

    /** Extra data a source sends along with a request; none by default. */
    protected Map<String, String> getCustomData() {
        // Returns null rather than an empty map, so code reading it must check for null before
        // iterating.
        return null;
    }
}
