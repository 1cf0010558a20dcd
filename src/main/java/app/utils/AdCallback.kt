package app.utils

import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import xxx.data.CleanAdConfigBean

/**
 * An [AdConfigCallback] under the names a result page gives its events: the request's result
 * arrives as [onAdLoaded] and the ad's close as [onAdClosed]; [isInterrupted] tells whether the page
 * was left before its ads came.
 */
abstract class AdCallback : AdConfigCallback {
    open fun onAdLoaded(
        success: Boolean, adInfoList: List<YoYoAd>?, bean: SdkInfo?, error: String?, time: Long,
        from: String?, cleanAdConfig: CleanAdConfigBean?, bottomId: Int,
    ) {
    }

    open fun onAdClosed(bean: SdkInfo?, code: Int, cleanAdConfig: CleanAdConfigBean?, bottomId: Int) {
    }

    open fun onAdCancelled(bean: SdkInfo?, code: Int, time: Long, from: String?, cleanAdConfig: CleanAdConfigBean?, bottomId: Int) {
    }

    open fun isInterrupted(): Boolean = false

    override fun onAdResult(
        success: Boolean, ads: List<YoYoAd>?, sdkInfo: SdkInfo?, errMsg: String?, requestId: Long,
        from: String?, config: CleanAdConfigBean?, adScene: Int,
    ) = onAdLoaded(success, ads, sdkInfo, errMsg, requestId, from, config, adScene)

    override fun onAdClose(sdkInfo: SdkInfo?, requestCode: Int, config: CleanAdConfigBean?, adScene: Int) =
        onAdClosed(sdkInfo, requestCode, config, adScene)
}
