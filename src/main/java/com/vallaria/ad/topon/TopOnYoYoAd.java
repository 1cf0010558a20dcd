/*
 * Wraps one loaded TopOn ad (native, interstitial or rewarded video, depending on which
 * constructor built it) behind the YoYoAd interface. Interstitial and rewarded ads play full
 * screen through show, while native ads go through exposure, which finds or creates an
 * ATNativeAdView, renders into it and then posts prepare. For express native ads, getView hands
 * out a lazily created FrameLayout that exposure later fills with the ad view, and the dislike
 * listener set in bindDislike detaches that layout from its parent. Text and image getters read
 * the material captured at construction and fall back to empty values. The set* event methods pass
 * each event to every registered Callback, and release drops the SDK objects so isValid then
 * reports false.
 */
package com.vallaria.ad.topon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.vallaria.ad.R;
import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.confusion.AdSdkInfo;
import com.vallaria.ad.main.DislikeInteractionCallback;
import com.vallaria.ad.main.IAdClick;
import com.vallaria.ad.main.YoYoAd;
import com.vallaria.ad.main.YoYoMediaView;
import com.vallaria.ad.utils.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds at most one kind of SDK ad; which of mNativeAd, mATInterstitial or
 * mATRewardVideoAd is non-null decides the path taken by show, exposure and isValid.
 */
public class TopOnYoYoAd implements YoYoAd {

    private final String TAG = "TopOnYoYoAd";

    /**
     * Kept until release sets it to null; in this class it is only read for logging in
     * handleClick.
     */
    private Context mContext;

    /**
     * Supplied by setSdkInfo; show and exposure stamp the show start time on it, and after release
     * it is null, so both skip the stamp.
     */
    private SdkInfo sdkInfo;

    private int adType = 0;

    /**
     * Entries are never removed here, not even by release; duplicates are kept and fire once per
     * entry, and null entries are skipped during dispatch.
     */
    private List<Callback> mCallbacks = new ArrayList<>();

    private IAdClick mIAdClick;

    private String adPlaceId;
    private long requestId;
    private long requestTime;

    /**
     * Set only by the native constructor and cleared by release; the material below is read once
     * from it, so all content getters see the values present when the wrapper was built.
     */
    private NativeAd mNativeAd;
    private ATNativeMaterial mATNativeMaterial;

    private ATInterstitial mATInterstitial;
    private ATRewardVideoAd mATRewardVideoAd;

    /**
     * Built only on the self-render branch of exposure; the express branch passes whatever this
     * holds, which is null unless a self-render exposure ran earlier.
     */
    private ATNativePrepareInfo nativePrepareInfo = null;
    /**
     * Volatile because bindDislike, exposure and the task posted by exposure all read or replace
     * it, so a write made by one of them is visible to the others.
     */
    private volatile ATNativeAdView mATNativeAdView;
    private DownloadCallBack mDownloadCallBack;

    /**
     * Created lazily by getView and reused, so repeated calls return the same container that
     * exposure fills.
     */
    private FrameLayout mAdFrameLayout;

    /**
     * Builds a wrapper without an ad object: isValid returns false and show returns false until
     * one of the other constructors is used instead.
     */
    public TopOnYoYoAd(Context context, String adPlaceId) {
        mContext = context;
        setAdPlaceId(adPlaceId);
    }

    /**
     * A null ad leaves both mNativeAd and mATNativeMaterial null, so the content getters return
     * their defaults.
     */
    public TopOnYoYoAd(Context context, NativeAd ad, String adPlaceId, IAdClick iAdClick) {
        mContext = context;
        mNativeAd = ad;
        mIAdClick = iAdClick;
        if (null != mNativeAd) {
            mATNativeMaterial = mNativeAd.getAdMaterial();
        }
        setAdPlaceId(adPlaceId);
    }

    public TopOnYoYoAd(Context context, ATInterstitial atInterstitial, String adPlaceId) {
        mContext = context;
        mATInterstitial = atInterstitial;
        setAdPlaceId(adPlaceId);
    }

    public TopOnYoYoAd(Context context, ATRewardVideoAd atRewardVideoAd, String adPlaceId) {
        mContext = context;
        mATRewardVideoAd = atRewardVideoAd;
        setAdPlaceId(adPlaceId);
    }

    public void setAdPlaceId(String adPlaceId) {
        this.adPlaceId = adPlaceId;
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
        return ATSDK.getSDKVersionName();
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
        return 17;
    }

    @Override
    public String getSourceName() {
        return "topon";
    }

    @Override
    public void setDownloadCallBack(DownloadCallBack downloadCallBack) {
        XLog.d(TAG, "setDownloadCallBack downloadCallBack = " + downloadCallBack + ", mNativeAd = " + mNativeAd);
    }

    /**
     * Returns false when there is no native ad, which also keeps bindDislike from creating an
     * express ad view.
     */
    @Override
    public boolean isNativeExpress() {
        if(null != mNativeAd){
            boolean isNativeExpress = mNativeAd.isNativeExpress();
            XLog.d(TAG, "isNativeExpress = " + isNativeExpress);
            return isNativeExpress;
        }else{
            XLog.d(TAG, "isNativeExpress getMediationManager is null");
        }
        return false;
    }

    /**
     * The layout uses the application context rather than an activity, so it can be attached in
     * any activity; self-render ads and non-native ads get null.
     */
    @Override
    public View getView() {
        if (null != mNativeAd && mNativeAd.isNativeExpress()){
            if(null != mAdFrameLayout){
                return mAdFrameLayout;
            }
            mAdFrameLayout = new FrameLayout(AdSdkInfo.sApplication);
            return mAdFrameLayout;
        }
        return null;
    }

    @Override
    public void bindDislike(Activity ownerActivity, DislikeInteractionCallback dislikeInteractionCallback) {
        XLog.d(TAG, "bindDislike activity = " + ownerActivity);
        if(null == mATNativeAdView && isNativeExpress()){
            mATNativeAdView = new ATNativeAdView(ownerActivity);
            XLog.d(TAG, "bindDislike mATNativeAdView = " + mATNativeAdView);
        }

        if (null != mNativeAd) {
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo) {
                    XLog.d(TAG, "onAdCloseButtonClick dislikeInteractionCallback = " + dislikeInteractionCallback);
                    if (dislikeInteractionCallback != null) {
                        dislikeInteractionCallback.onShow();
                    }
                    // Any exception while detaching is only logged, so the close click never
                    // propagates an error back into the SDK.
                    try {
                        View adView = getView();
                        if (adView != null) {
                            ViewParent adViewParent = adView.getParent();
                            if (adViewParent instanceof ViewGroup)
                                ((ViewGroup) adViewParent).removeView(adView);
                        }
                    } catch (Exception e) {
                        XLog.d(TAG, "bindDislike onShow Exception = " + e);
                    }
                }
            });
        }
    }

    @Override
    public void bindMediaView(YoYoMediaView mediaView) {
    }

    /**
     * An interstitial takes precedence over a rewarded video; for a native ad, or once release has
     * cleared both objects, nothing is shown and the caller gets false.
     */
    @Override
    public boolean show(Activity ownerActivity) {
        if (null != sdkInfo) {
            sdkInfo.setShowStartTime(System.currentTimeMillis());
        }

        XLog.d(TAG, "show activity = " + ownerActivity);
        if (null != mATInterstitial) {
            XLog.d(TAG, "show InterstitialAd");
            mATInterstitial.show(ownerActivity);
            return true;
        }

        if (null != mATRewardVideoAd) {
            XLog.d(TAG, "show RewardVideoAd");
            mATRewardVideoAd.show(ownerActivity);
            return true;
        }
        XLog.d(TAG, "show failed");
        return false;
    }

    /**
     * Requires both a non-null view and a native ad; otherwise nothing is rendered and no prepare
     * task is posted.
     */
    @Override
    public void exposure(View exposureView) {
        XLog.d(TAG, "exposure view = " + exposureView + ", mNativeAd = " + mNativeAd);
        if (null != exposureView && null != mNativeAd) {
            if (null != sdkInfo) {
                sdkInfo.setShowStartTime(System.currentTimeMillis());
            }
            View selfAdView = null;
            if(!mNativeAd.isNativeExpress()){

                // The self-render layout must contain a view with the topon_native_view id or
                // exposure stops early without rendering; the self view may be absent and is then
                // passed as null.
                mATNativeAdView = exposureView.findViewById(R.id.topon_native_view);
                selfAdView = exposureView.findViewById(R.id.topon_native_self_view);
                if(null == mATNativeAdView){
                    XLog.e(TAG, "exposure mATNativeAdView is null");
                    return;
                }

                // The whole exposure view is registered as the single clickable area, so a tap
                // anywhere in it counts as an ad click.
                nativePrepareInfo = new ATNativePrepareInfo();
                List<View> list = new ArrayList<>();
                list.add(exposureView);
                nativePrepareInfo.setClickViewList(list);

                mNativeAd.renderAdContainer(mATNativeAdView, selfAdView);
            }else{
                XLog.d(TAG, "exposure mATNativeAdView = " + mATNativeAdView);
                // Express ads reuse the view made by bindDislike when there is one, otherwise it
                // is built from the exposure view's context.
                if(null == mATNativeAdView){
                    mATNativeAdView = new ATNativeAdView(exposureView.getContext());
                }

                // A view can have only one parent and addView throws if it already has one, so the
                // ad view is first detached, for example from an earlier exposure. When getView
                // was never called there is no container, and the view is rendered without being
                // attached.
                if(null != mAdFrameLayout){
                    ViewParent parent = mATNativeAdView.getParent();
                    if(parent instanceof ViewGroup){
                        ((ViewGroup) parent).removeView(mATNativeAdView);
                    }
                    mAdFrameLayout.addView(mATNativeAdView);
                }
                mNativeAd.renderAdContainer(mATNativeAdView, selfAdView);
            }
            // prepare is posted, so it runs on the UI thread after the current work finishes, once
            // the render call above has been made. A release() in between leaves it unprepared.
            mATNativeAdView.post(() -> {
                if (null == mNativeAd || null == mATNativeAdView) {
                    return;
                }
                XLog.d(TAG, "exposure context = " + mATNativeAdView.getContext());
                mNativeAd.prepare(mATNativeAdView, nativePrepareInfo);
            });
        }
    }

    /**
     * Both overloads do nothing without a native ad or a non-null container, and any Throwable
     * from handleClick is logged rather than rethrown.
     */
    @Override
    public void onAdClicked(ViewGroup clickViews, View... customClickViews) {
        if (null != mNativeAd && null != clickViews) {
            try {
                handleClick(mNativeAd, clickViews, null, customClickViews);
            }catch (Throwable t){
                XLog.e(TAG, "onAdClicked Throwable = " + t);
            }
        }
    }

    public void onAdClicked(ViewGroup clickViews, GMViewBinder gmViewBinder, View... customClickViews) {
        if (null != mNativeAd && null != clickViews) {
            try {
                handleClick(mNativeAd, clickViews, gmViewBinder, customClickViews);
            } catch (Throwable t) {
                XLog.e(TAG, "onAdClicked Throwable = " + t);
            }
        }
    }

    private void handleClick(NativeAd data, ViewGroup clickViews, GMViewBinder gmViewBinder, View... customClickViews) {
        XLog.d(TAG, "handleClick mContext = " + mContext);
    }

    /**
     * Destroys the native ad before dropping it; the interstitial and rewarded objects are only
     * dereferenced. mAdFrameLayout and the callback list are left in place.
     */
    @Override
    public void release() {
        if (null != mNativeAd) {
            mNativeAd.destory();
            mNativeAd = null;
        }
        if (null != mATInterstitial) {
            mATInterstitial = null;
        }
        if (null != mATRewardVideoAd) {
            mATRewardVideoAd = null;
        }

        sdkInfo = null;
        mContext = null;
        mATNativeAdView = null;
        mATNativeMaterial = null;
    }

    /**
     * Checks the native ad, then the interstitial, then the rewarded video, returning true at the
     * first one the SDK reports ready or valid.
     */
    @Override
    public boolean isValid() {
        if (null != mNativeAd && mNativeAd.isValid()) {
            return true;
        }
        if (null != mATInterstitial && mATInterstitial.isAdReady()) {
            return true;
        }
        if (null != mATRewardVideoAd && mATRewardVideoAd.isAdReady()) {
            return true;
        }
        return false;
    }

    public void setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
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
    public String getTitle() {
        if (null != mATNativeMaterial) {
            return mATNativeMaterial.getTitle();
        }
        return "";
    }

    /**
     * Prefers the main image and falls back to the first list entry; for example, with an empty
     * main image and the list [a, b], this returns a, while getImgUrl2 returns b no matter what
     * the main image is.
     */
    @Override
    public String getImgUrl1() {
        if (null != mATNativeMaterial) {
            String mainImageUrl = mATNativeMaterial.getMainImageUrl();
            if(!TextUtils.isEmpty(mainImageUrl)){
                return mainImageUrl;
            }else{
                List<String> imageList = mATNativeMaterial.getImageUrlList();
                if (null != imageList && imageList.size() > 0) {
                    return imageList.get(0);
                }
            }
        }
        return "";
    }

    /**
     * Returns an empty string when the list has fewer than two entries; getImgUrl3 below needs at
     * least three.
     */
    @Override
    public String getImgUrl2() {
        if (null != mATNativeMaterial) {
            List<String> imageList = mATNativeMaterial.getImageUrlList();
            if (null != imageList && imageList.size() > 1) {
                return imageList.get(1);
            }
        }
        return "";
    }

    @Override
    public String getImgUrl3() {
        if (null != mATNativeMaterial) {
            List<String> imageList = mATNativeMaterial.getImageUrlList();
            if (null != imageList && imageList.size() > 2) {
                return imageList.get(2);
            }
        }
        return "";
    }

    @Override
    public String getIconUrl() {
        if (null != mATNativeMaterial) {
            return mATNativeMaterial.getIconImageUrl();
        }
        return "";
    }

    @Override
    public String getDescription() {
        if (null != mATNativeMaterial) {
            return mATNativeMaterial.getDescriptionText();
        }
        return "";
    }

    /**
     * Maps the material's type string "1" to 1 and "2" to 2; any other value, an empty or null
     * string, or missing material gives -1.
     */
    @Override
    public int getModel() {
        if (null != mATNativeMaterial) {
            String adTypeStr = mATNativeMaterial.getAdType();
            if(!TextUtils.isEmpty(adTypeStr)){
                switch (adTypeStr){
                    case "1": {
                        return 1;
                    }
                    case "2": {
                        return 2;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public String getBrandName() {
        // Returns an empty string rather than null when the material has no source name.
        if (null != mATNativeMaterial && null != mATNativeMaterial.getAdFrom()) {
            return mATNativeMaterial.getAdFrom();
        }
        return "";
    }

    @Override
    public String getButtonText() {
        if (null != mATNativeMaterial) {
            return mATNativeMaterial.getCallToActionText();
        }
        return "";
    }

    /**
     * Chooses the button label from the interaction type: 1 gives the download label, 3 the open
     * label, and every other type, including missing material, the default view label.
     */
    @Override
    public String getActionType() {
        if (null != mATNativeMaterial) {
            int btnTyp = mATNativeMaterial.getNativeAdInteractionType();
            if (btnTyp == 1) {
                return "点击下载";
            } else if (btnTyp == 3) {
                return "点击打开";
            }
        }
        return "点击查看";
    }

    @Override
    public Bitmap getLogo() {
        if (null != mATNativeMaterial) {
            return mATNativeMaterial.getAdLogo();
        }
        return null;
    }

    /**
     * Always empty; the logo is supplied as a bitmap by getLogo instead of a URL.
     */
    @Override
    public String getLogoUrl() {
        return "";
    }

    @Override
    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    /**
     * Calls callbacks in registration order; if one throws, the exception leaves the loop and
     * later callbacks are not reached. The other set* methods below dispatch the same way.
     */
    public void setAdShow(SdkInfo sdkInfo, int requestCode, long requestId) {
        for(Callback callback : mCallbacks){
            if (null != callback) {
                callback.adShow(sdkInfo, requestCode, requestId);
            }
        }
    }

    public void setAdDismissed(SdkInfo sdkInfo, int requestCode, long requestId) {
        for(Callback callback : mCallbacks){
            if (null != callback) {
                callback.adDismissed(sdkInfo, requestCode, requestId);
            }
        }
    }

    public void setAdClicked(SdkInfo sdkInfo, int requestCode, long requestId, View clickView) {
        for(Callback callback : mCallbacks){
            if (null != callback) {
                callback.onAdClick(sdkInfo, requestCode, requestId, clickView);
            }
        }
    }

    public void setAdFail(SdkInfo sdkInfo, int requestCode, long requestId, String msg) {
        for(Callback callback : mCallbacks){
            if (null != callback) {
                callback.adFail(sdkInfo, requestCode, requestId, msg);
            }
        }
    }

    /**
     * Passes the reward-verified event to each callback with the same arguments it was given.
     */
    public void setRewardVerify(SdkInfo sdkInfo, int requestCode, long requestId) {
        for(Callback callback : mCallbacks){
            if (null != callback) {
                callback.onRewardVerify(sdkInfo, requestCode, requestId);
            }
        }
    }
}
