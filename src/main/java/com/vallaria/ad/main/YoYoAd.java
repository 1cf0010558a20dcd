/*
 * Lets the rest of the module handle an ad from any source the same way. A loaded ad carries its
 * place id, SdkInfo record and source, plus the request id and success time set on it after
 * loading; it reports later events to callbacks added with addCallback, and release ends its use.
 */
package com.vallaria.ad.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.vallaria.ad.bean.SdkInfo;

/**
 * One loaded ad of any source: shown full screen with {@link #show(Activity)} or in a view with
 * {@link #exposure(View)}, its events to each {@link Callback}. A native ad's texts default to
 * empty.
 */
public interface YoYoAd {

    /** An ad's events after it loaded. */
    interface Callback {
        void adShow(SdkInfo sdkInfo, int requestCode, long requestId);

        void adDismissed(SdkInfo sdkInfo, int requestCode, long requestId);

        void onAdClick(SdkInfo sdkInfo, int requestCode, long requestId, View clickView);

        void adFail(SdkInfo sdkInfo, int requestCode, long requestId, String msg);

        /**
         * Carries no reward list, unlike EmptyAdFactory's adRewardVerify; only the fact of
         * verification reaches ad callbacks.
         */
        void onRewardVerify(SdkInfo sdkInfo, int requestCode, long requestId);
    }

    /** An app-download ad's progress. */
    interface DownloadCallBack {
    }

    String getAdPlaceId();

    SdkInfo getSdkInfo();

    String getSdkVersion();

    int getAdType();

    void setAdType(int adType);

    int getSource();

    String getSourceName();

    /**
     * These default methods make download progress, dislike menus, media views and extra click
     * views optional: a source without them silently ignores the calls.
     */
    default void setDownloadCallBack(DownloadCallBack downloadCallBack) {
    }

    default boolean isNativeExpress() {
        return false;
    }

    /**
     * Null by default, so callers must check before attaching the view.
     */
    default View getView() {
        return null;
    }

    default void bindDislike(Activity ownerActivity, DislikeInteractionCallback callback) {
    }

    default void bindMediaView(YoYoMediaView mediaView) {
    }

    /**
     * Returns whether the ad was handed to its SDK to display; the Sigmob wrapper returns false
     * when it holds neither an interstitial nor a reward video.
     */
    boolean show(Activity ownerActivity);

    void exposure(View exposureView);

    default void onAdClicked(ViewGroup clickViews, View... customClickViews) {
    }

    void release();

    boolean isValid();

    void setRequestId(long requestId);

    long getRequestId();

    void setRequestSuccessTime(long requestTime);

    long getRequestSuccessTime();

    default String getTitle() {
        return "";
    }

    default String getImgUrl1() {
        return "";
    }

    default String getImgUrl2() {
        return "";
    }

    default String getImgUrl3() {
        return "";
    }

    default String getIconUrl() {
        return "";
    }

    default String getDescription() {
        return "";
    }

    default int getModel() {
        return -1;
    }

    default String getBrandName() {
        return "";
    }

    default String getButtonText() {
        return "";
    }

    default String getActionType() {
        return "";
    }

    /**
     * Null by default while getLogoUrl defaults to empty, so each needs its own check.
     */
    default Bitmap getLogo() {
        return null;
    }

    default String getLogoUrl() {
        return "";
    }

    void addCallback(Callback callback);
}
