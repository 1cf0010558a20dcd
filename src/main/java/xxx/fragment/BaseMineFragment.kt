/*
 * Loads a tools-slot ad each time this "mine" page becomes visible, and shows the result in a
 * container that a subclass supplies. The visibility hint calls loadToolsAd, which checks the slot
 * config, sizes the ad to the screen and requests it through AdManager. It then hands the returned
 * request type to showAd.
 */
package xxx.fragment

import android.view.View
import androidx.viewbinding.ViewBinding
import app.utils.AdConfigCallback
import app.utils.AdManager
import app.utils.ConfigUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import com.vallaria.ad.utils.DensityUtil
import app.base.InitApp
import xxx.data.CleanAdConfigBean

/**
 * 基础"我的"页面 Fragment
 */
open class BaseMineFragment<VB : ViewBinding> : BaseClearFragment<VB>() {

    protected override fun initView(view: View) {
    }

    protected override fun onLazyLoad(isFirstLoad: Boolean) {
    }

    public override fun applyStatusBar(from: Int) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // This runs on every switch to visible, so each return to the page starts another ad
            // request.
            loadToolsAd("我的页面", 10)
        }
    }

    private fun loadToolsAd(adScene: String, location: Int) {
        val config = ConfigUtils.getInstance().getCleanAdConfig(2, location)
        if (!ConfigUtils.getInstance().isAdConfigValid(config, location)) return
        // Ad width in pixels is the screen width less 36dp. For example, 1080px less 108px at
        // density 3 gives 972px.
        val width = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(InitApp.getAppContext(), 36f)
        AdManager.loadAd(context, 2, location, width, "tools_${adScene}", null, object : AdConfigCallback {
            override fun onAdResult(
                success: Boolean,
                ads: List<YoYoAd>?,
                sdkInfo: SdkInfo?,
                sdkName: String?,
                obtainTimeCost: Long,
                errorMsg: String?,
                adConfig: CleanAdConfigBean?,
                typePlaceReq: Int
            ) {
                // Skips showing when the fragment has no activity or its activity is destroyed,
                // since the result can arrive after the page is gone.
                if (activity?.isDestroyed != false) return
                AdManager.showAd(typePlaceReq, getAdContainer(), false, true)

            }
        })
    }
    protected open fun getAdContainer(): android.view.ViewGroup? = null
}
