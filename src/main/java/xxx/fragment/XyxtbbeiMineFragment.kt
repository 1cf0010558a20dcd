/*
 * Fragment screen that sends taps on five entry items to other screens or actions, and loads an ad
 * into its ad container whenever it becomes visible. initView attaches the click handler, then
 * calls preloadAd. setUserVisibleHint calls showAd, which reads and checks the ad config, loads an
 * ad sized to the screen, and shows it in binding.adContainer from the load callback.
 * applyStatusBar runs the base handling first, then makes the status bar transparent and light.
 */
package xxx.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalrevex.clearmaster.databinding.FragmentMineXyxtbbeiBinding
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import com.yy.common.utils.DensityUtils
import xxx.a.activity.detail.AboutActivity
import xxx.a.activity.detail.SettingsActivity
import app.base.InitApp
import xxx.data.CleanAdConfigBean
import xxx.dialog.HealthLockAdLoadingDialog
import xxx.ktext.setThrottleClick
import app.utils.AdConfigCallback
import app.utils.ChannelUtils
import app.utils.ConfigUtils
import app.utils.UrlRouter
import app.utils.AdManager

class XyxtbbeiMineFragment : BaseClearFragment<FragmentMineXyxtbbeiBinding>() {

    /**
     * 广告加载弹窗
     */
    val adLoadingDialog: HealthLockAdLoadingDialog by lazy {
        HealthLockAdLoadingDialog()
    }

    private fun preloadAd() {
        ChannelUtils.isGroupFiveChannel()
    }

    /**
     * 展示广告调用点
     */
    private fun showAd(logUnion: String, adSceneGroup: Int) {
        // The same first argument, 2, goes to AdManager.loadAd below; if the config for this scene
        // group fails the validity check, nothing is loaded or shown.
        val adConfig = ConfigUtils.getInstance().getCleanAdConfig(2, adSceneGroup)
        if (ConfigUtils.getInstance().isAdConfigValid(adConfig, adSceneGroup)) {
            // Ad width is the screen width less 20 dp in pixels; for example, a 1080 px screen at
            // density 3 gives 1080 - 60 = 1020 px.
            val width = ScreenUtils.getScreenWidth() - DensityUtils.dp2px(
                InitApp.getAppContext(), 20f
            )
            // The tag string is logUnion with a tools_ prefix, so the call from setUserVisibleHint
            // passes tools_我的页面.
            AdManager.loadAd(
                context, 2, adSceneGroup,
                width,
                "tools_$logUnion", null, object : AdConfigCallback {
                    override fun onAdResult(
                        isSuccess: Boolean,
                        yoYoAds: List<YoYoAd>?,
                        sdkInfo: SdkInfo?,
                        adSource: String?,
                        duration: Long,
                        errorMsg: String?,
                        cleanAdConfigBean: CleanAdConfigBean?,
                        adSceneGroup: Int
                    ) {
                        // Display uses the scene group handed to the callback, whose parameter
                        // shadows the method's own adSceneGroup; it is skipped when the fragment
                        // has lost its activity or that activity is destroyed.
                        activity?.let {
                            if (!it.isDestroyed) {
                                AdManager.showAd(adSceneGroup, binding?.adContainer, false, true)
                            }
                        }
                    }
                })
        }
    }

    private fun initClick() {
        setThrottleClick(
            binding?.settingsItem, binding?.aboutItem, binding?.featureItem, binding?.cleanItem, binding?.boostItem
        ) {
            when (it) {
                // Both settings and about add FLAG_ACTIVITY_NEW_TASK; settings starts through the
                // fragment, while about starts through activity?, so it does nothing when the
                // fragment is detached.
                binding?.settingsItem -> {
                    Intent(activity, SettingsActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }.let { intent ->
                        startActivity(intent)
                    }
                }

                binding?.aboutItem -> {
                    Intent(activity, AboutActivity::class.java)
                        .apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }.let { intent ->
                            activity?.startActivity(intent)
                        }
                }

                // Turns the notification setting on without leaving this screen.
                binding?.featureItem -> {
                    UrlRouter.setNotificationEnabled(true)
                }

                binding?.cleanItem -> {
                    UrlRouter.openCleanPage(activity, false)
                }

                binding?.boostItem -> {
                    UrlRouter.openBoost(activity, false)
                }
            }
        }
    }

    override fun applyStatusBar(from: Int) {
        super.applyStatusBar(from)
        activity?.apply {
            BarUtils.transparentStatusBar(this)
            BarUtils.setStatusBarLightMode(this, true)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only the change to visible triggers a load, and this class does nothing to stop a fresh
        // load on every such change; scene group 10 is used for both the config lookup and the
        // display.
        if (isVisibleToUser) {
            showAd("我的页面", 10)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View?) {
        // Base setup runs first, then the click handlers are attached before preloadAd runs.
        super.initView(view)
        initClick()
        preloadAd()
    }
}
