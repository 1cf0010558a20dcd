/*
 * Turns eight tool cards into ad triggers: tapping a card maps it to a short type name and asks
 * AdManager to load an ad for scene 0, tagged with that name. When the load callback returns, the
 * ad at the reported position is shown in adContainer. The status bar is made transparent with
 * light mode while the fragment is shown.
 */
package xxx.fragment

import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalrevex.clearmaster.databinding.FragmentTtwfjlMineBinding
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import com.yy.common.utils.DensityUtils
import app.base.InitApp
import xxx.data.CleanAdConfigBean
import xxx.ktext.setOnClickListeners
import app.utils.AdConfigCallback
import app.utils.AdManager
import app.utils.ConfigUtils

class TtwfjlMineFragment : BaseClearFragment<FragmentTtwfjlMineBinding>() {
    /**
     * The base handling runs first; these changes are applied only while the fragment is attached
     * to an activity.
     */
    override fun applyStatusBar(from: Int) {
        super.applyStatusBar(from)
        activity?.let {
            BarUtils.transparentStatusBar(it)
            BarUtils.setStatusBarLightMode(it, true)
        }
    }

    override fun initView(view: View?) {
        binding?.apply {
            setOnClickListeners(
                arrayOf(
                    cardCache,
                    cardApk,
                    cardWechat,
                    cardVideo,
                    cardPhoto,
                    cardNotify,
                    cardBattery,
                    cardVirus
                )
            ) {
                // For example, tapping cardApk gives "apk", so the ad tag becomes "tools_apk"; any
                // other view gives "".
                val title = when (it) {
                    cardCache -> "cache"
                    cardApk -> "apk"
                    cardWechat -> "wechat"
                    cardVideo -> "video"
                    cardPhoto -> "photo"
                    cardNotify -> "notify"
                    cardBattery -> "battery"
                    cardVirus -> "virus"
                    else -> ""
                }
                loadAd(title, 0)
            }
        }
    }


    /**
     * 加载广告
     */
    private fun loadAd(type: String, adScene: Int) {
        // Nothing is requested unless isAdConfigValid accepts this config.
        val bean = ConfigUtils.getInstance().getCleanAdConfig(
            2, adScene
        )
        if (ConfigUtils.getInstance().isAdConfigValid(bean, adScene)) {
            // For example, a 1080px-wide screen at density 3 gives 1080 - 108 = 972px.
            val width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(
                InitApp.getAppContext(), 36f
            )
            AdManager.loadAd(context, 2, adScene, width, "tools_$type", null,
                object : AdConfigCallback {
                    override fun onAdResult(
                        result: Boolean,
                        ads: List<YoYoAd?>?,
                        info: SdkInfo?,
                        reason: String?,
                        adSdk: Long,
                        tagInfo: String?,
                        configBean: CleanAdConfigBean?,
                        position: Int,
                    ) {
                        // The callback can come after the activity is gone, so showAd runs only
                        // while the activity still exists and is not destroyed.
                        activity?.let {
                            if (!it.isDestroyed) {
                                AdManager.showAd(position, binding?.adContainer, false, true)
                            }
                        }
                    }
                })
        }
    }

}
