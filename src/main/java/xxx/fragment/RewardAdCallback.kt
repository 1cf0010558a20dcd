/*
 * Handles the lifecycle events of a rewarded ad requested from the home fragment, reading and
 * changing that fragment's fields and dialogs. A successful load goes straight to showing the ad
 * in reward mode. A failed load starts a retry chain: the interaction dialog, then the unlock
 * dialog, then a new request through showRewardAd. On close, the fragment's pending id is used
 * once and cleared, and when requestCode is set, ad data is reloaded and the adapter is refreshed.
 */
package xxx.fragment

import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import com.yy.common.utils.LogUtils2
import xxx.constant.ShowWayConstants
import xxx.data.CleanAdConfigBean
import app.utils.AdConfigCallback
import app.utils.AdManager
import app.utils.BhsbwDataUtils

class RewardAdCallback(private val sceneCode: Int, private val fragment: ZssmwHomeFragment) : AdConfigCallback {

    override fun onAdShow(info: SdkInfo?, requestCode: Int, requestId: Long, from: String?, cleanAdConfig: CleanAdConfigBean?, adScene: Int) {
        super.onAdShow(info, requestCode, requestId, from, cleanAdConfig, adScene)
        LogUtils2.i("ZssmwDataUtils---", "请求激励 adShow adScene:$adScene")
    }

    override fun onAdResult(isSuccess: Boolean, ads: List<YoYoAd>?, sdkInfo: SdkInfo?, errMsg: String?, requestId: Long, from: String?, cleanAdConfig: CleanAdConfigBean?, adScene: Int) {
        super.onAdResult(isSuccess, ads, sdkInfo, errMsg, requestId, from, cleanAdConfig, adScene)
        LogUtils2.i("ZssmwDataUtils---", "请求激励 adRequestComplete:$isSuccess, errMsg:$errMsg")
        if (isSuccess) {
            // The same scene code and config from the request are passed on, so the shown ad
            // matches what was loaded.
            AdManager.showAd(sceneCode, cleanAdConfig, fragment.getContextActivity(), ShowWayConstants.REWARD)
        } else {
            // The unlock dialog is closed first so that it is not still open under the interaction
            // dialog; it is shown again only after the interaction dialog's callback runs.
            fragment.unlockDialog?.dismiss()
            fragment.interactionDialog?.show(fragment.getContextActivity()) {
                fragment.unlockDialog?.show(fragment.getContextActivity()) {
                    fragment.showRewardAd()
                }
            }
        }
    }

    override fun onAdClose(info: SdkInfo?, requestCode: Int, adConfigBean: CleanAdConfigBean?, adScene: Int) {
        super.onAdClose(info, requestCode, adConfigBean, adScene)
        LogUtils2.i("ZssmwDataUtils---", "请求插屏 adClose adScene:$adScene")
        // -1 means nothing is pending. loadAd is called with the stored id before the reset, so
        // each pending id is loaded only once per close.
        if (fragment.pendingId != -1) {
            fragment.loadAd(fragment.pendingId)
            fragment.pendingId = -1
        }
        fragment.let {
            // A requestCode of -1 skips the reload; otherwise the same code is used for the data
            // load and the delayed refresh.
            if (it.requestCode != -1){
                fragment.unlockDialog?.dismiss()
                BhsbwDataUtils.getUtils().loadAdData(fragment.getContextActivity(), BhsbwDataUtils.getAdCode(), fragment.requestCode, 1, BhsbwDataUtils.getAdPosition())
                it.typeInfoAdapter?.refresh(BhsbwDataUtils.getAdCode())
                it.delayRefresh(fragment.requestCode, 200)
            }
        }
    }

}
