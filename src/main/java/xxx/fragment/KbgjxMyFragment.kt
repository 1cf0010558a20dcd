/*
 * Builds a profile-style page whose rows are wired to clicks, whose status bar is made transparent
 * with light mode off, and whose back button shows only when the arguments ask for it. Each change
 * of the visible hint checks the ad config for scene 10. If that config is valid, it loads an ad
 * sized to the screen width minus 36dp and shows it in adContainer, provided the host activity is
 * not destroyed.
 */
package xxx.fragment

import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalrevex.clearmaster.databinding.FragmentKbgjxMyBinding
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import com.vallaria.ad.utils.DensityUtil
import app.base.InitApp
import xxx.data.CleanAdConfigBean
import xxx.ktext.setOnClickListeners
import app.utils.AdConfigCallback
import app.utils.AdManager
import app.utils.ConfigUtils

class KbgjxMyFragment : BaseClearFragment<FragmentKbgjxMyBinding>() {

    companion object {
        /**
         * Argument key read by updateBackVisibility; when it is absent the default is false, which
         * hides the back button.
         */
        val IS_CAN_FINISH = "is_can_finish"
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Runs when the page becomes visible and also when it becomes hidden, so each change
        // starts an ad request; display goes through binding?, so with no view yet nothing is
        // shown.
        loadAd("我的页面", 10)
    }

    override fun applyStatusBar(from: Int) {
        activity?.let { BarUtils.transparentStatusBar(it) }
    }

    override fun initView(view: View?) {
        bindClickListeners()
        initStatusBar()
        updateBackVisibility()
    }

    private fun loadAd(type: String, adScene: Int) {
        // Config is looked up with group 2 and the given scene, and the same 2 is passed to
        // AdManager.loadAd below.
        val detailConfig = ConfigUtils.getInstance().getCleanAdConfig(2, adScene)
        if (ConfigUtils.getInstance().isAdConfigValid(detailConfig, adScene)) {
            // Example: on a 1080 px screen at density 3, 36dp is 108 px, so the ad is 972 px wide.
            val adWidth =
                ScreenUtils.getScreenWidth() - DensityUtil.dp2px(InitApp.getAppContext(), 36f)
            AdManager.loadAd(context, 2,  adScene, adWidth, "tools_$type", null, object : AdConfigCallback {
                override fun onAdResult(
                    success: Boolean,
                    ads: List<YoYoAd>?,
                    sdkInfo: SdkInfo?,
                    positionId: String?,
                    elapsedTime: Long,
                    message: String?,
                    adConfig: CleanAdConfigBean?,
                    adIdx: Int,
                ) {
                    // A null activity also fails this check, so a detached fragment skips display;
                    // the success flag is not read, and showAd gets adIdx either way.
                    if (activity?.isDestroyed == false) {
                        AdManager.showAd(adIdx, binding?.adContainer, false, true)
                    }
                }
            })
        }
    }

    private fun bindClickListeners() {
        binding?.run {
            // All six views get the listener, but only ivBack has an action; the other branches do
            // nothing.
            setOnClickListeners(layoutFeedback, layoutPrivacy, layoutAbout, layoutUpdate, layoutShare, ivBack) {
                when (it) {
                    layoutFeedback -> { }
                    layoutPrivacy -> {
                    }

                    layoutAbout -> {
                    }

                    layoutUpdate -> {
                    }

                    layoutShare -> {
                    }

                    ivBack -> activity?.finish()
                }
            }
        }
    }

    /**
     * 初始化状态栏
     */
    private fun initStatusBar() {
        BarUtils.transparentStatusBar(requireActivity())
        BarUtils.setStatusBarLightMode(requireActivity(), false)
    }

    private fun updateBackVisibility() {
        // This is null when there are no arguments, and the == true check below treats that like
        // false.
        val isCanFinish = arguments?.getBoolean(IS_CAN_FINISH, false)
        binding?.ivBack?.visibility = if (isCanFinish == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
