package app.utils

import androidx.fragment.app.FragmentActivity
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import com.yy.common.utils.LogUtils2
import xxx.data.CleanAdConfigBean
import xxx.data.CleanExtraBean

/**
 * The start-up chain after the guide: the advance ad, then the start-up interstitial, then adding
 * a city; each step hands on to the next, and the last marks the chain finished.
 */
class StartSerialTaskListener(private val activity: FragmentActivity, private val step: Int = 0) : (FragmentActivity) -> Unit {
    override fun invoke(current: FragmentActivity) {
        val next = StartSerialTaskListener(activity, step + 1)
        when (step) {
            0 -> MainTaskUtils.launchInAdvanceInteraction(current, next)
            1 -> MainTaskUtils.launchSerialInteraction(current, next)
            2 -> MainTaskUtils.launchAddCity(current, next)
            else -> MainTaskUtils.startSerialTaskFinish = true
        }
    }
}

/** The advance ad's request: once loaded, it is shown at once when [exposure] asks for it. */
class RequestAdListener(private val exposure: Boolean, private val extra: CleanExtraBean) : AdConfigCallback {
    override fun onAdResult(success: Boolean, ads: List<YoYoAd>?, sdkInfo: SdkInfo?, errMsg: String?, requestId: Long, from: String?, config: CleanAdConfigBean?, adScene: Int) {
        LogUtils2.i(MainTaskUtils.TAG, "advance ad $adScene loaded: $success $errMsg")
        if (success && exposure) AdManager.showAd(adScene, config, extra.noticeType, 0, false, ShowAdListener())
    }
}

/** A start-up ad's show and close, logged. */
class ShowAdListener : AdConfigCallback {
    override fun onAdShow(sdkInfo: SdkInfo?, requestCode: Int, requestId: Long, from: String?, config: CleanAdConfigBean?, adScene: Int) {
        LogUtils2.i(MainTaskUtils.TAG, "ad $adScene shown")
    }

    override fun onAdClose(sdkInfo: SdkInfo?, requestCode: Int, config: CleanAdConfigBean?, adScene: Int) {
        LogUtils2.i(MainTaskUtils.TAG, "ad $adScene closed")
    }
}
