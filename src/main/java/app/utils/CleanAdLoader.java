package app.utils;

import android.app.Activity;
import android.content.Context;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.YoYoAd;

import java.util.List;

import xxx.constant.AdSceneMapper;
import xxx.data.CleanAdConfigBean;
import xxx.data.CleanExtraBean;

/**
 * Asks for the interstitial of a clean type's flow while the flow runs. An ad whose config shows it
 * in advance is shown at once over the page (unless the user has left); the page hears the result.
 */
public class CleanAdLoader {
    public static void load(Context context, int cleanType, CleanExtraBean extraBean, CleanAdCallback callback) {
        int position = AdSceneMapper.toAdScene(cleanType);
        String from = extraBean == null ? CleanTypeUtils.getTypeName(cleanType) : extraBean.getNoticeType();
        AdManager.loadAd(context, 3, position, -1, from, extraBean, new AdConfigCallback() {
            @Override
            public void onAdResult(boolean success, List<YoYoAd> ads, SdkInfo sdkInfo, String errMsg, long requestId, String from,
                                   CleanAdConfigBean config, int adScene) {
                if (success && config != null && config.isAdAdvanceExposure() && !callback.isInterrupted() && context instanceof Activity) {
                    AdManager.showAd(adScene, config, (Activity) context, 0);
                }
                callback.onAdResult(success, ads, sdkInfo, errMsg, requestId, from, config, adScene);
            }

            @Override
            public void onAdShow(SdkInfo sdkInfo, int requestCode, long requestId, String from, CleanAdConfigBean config, int adScene) {
                callback.onAdShow(sdkInfo, requestCode, requestId, from, config, adScene);
            }

            @Override
            public void onAdClose(SdkInfo sdkInfo, int requestCode, CleanAdConfigBean config, int adScene) {
                callback.onAdClose(sdkInfo, requestCode, config, adScene);
            }
        });
    }
}
