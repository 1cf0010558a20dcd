package app.utils;

import com.vallaria.ad.bean.SdkInfo;
import com.vallaria.ad.main.YoYoAd;

import java.util.List;

import xxx.data.CleanAdConfigBean;

/**
 * A page's hand on one ad request made through {@link AdManager}: its result, then the ad's show
 * and close. Each event does nothing unless the page overrides it.
 */
public interface AdConfigCallback {
    /** The request's result: the loaded ads, or why none loaded; {@code adScene} is the ad place. */
    default void onAdResult(boolean success, List<YoYoAd> ads, SdkInfo sdkInfo, String errMsg, long requestId, String from, CleanAdConfigBean config, int adScene) {
    }

    default void onAdShow(SdkInfo sdkInfo, int requestCode, long requestId, String from, CleanAdConfigBean config, int adScene) {
    }

    default void onAdClose(SdkInfo sdkInfo, int requestCode, CleanAdConfigBean config, int adScene) {
    }
}
