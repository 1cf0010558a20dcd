/*
 * Shows a menu screen whose rows either open in-app routes through URL strings or start activities
 * directly. initView reads seven row views from the binding and registers one throttled click
 * handler for all of them. The handler picks an action by comparing the clicked view with each
 * current binding view. onLazyLoad and applyStatusBar both make the status bar transparent, and
 * only applyStatusBar also switches it to light mode.
 */
package xxx.fragment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.databinding.FragmentCnwfwnlMineBinding
import com.yy.common.utils.LogUtils2
import xxx.a.activity.detail.AboutActivity
import xxx.a.activity.detail.SettingsActivity
import app.base.InitApp
import xxx.ktext.setThrottleClick
import app.utils.LaunchHelper
import app.utils.UrlRouter

class CnwfwnlMineFragment : BaseClearFragment<FragmentCnwfwnlMineBinding>() {

    companion object {
        /**
         * Shared tag for every log call in this class.
         */
        val TAG: String = "XsllbMyFragment---"
    }


    /**
     * isFirstLoad is ignored, so the transparent status bar is reapplied on every lazy load.
     */
    override fun onLazyLoad(isFirstLoad: Boolean) {
        LogUtils2.d(TAG, "onFragmentResume")
        activity?.let {
            BarUtils.transparentStatusBar(it)
        }
    }

    override fun applyStatusBar(from: Int) {
        LogUtils2.d(TAG, "updateStatusBarBg")
        activity?.let {
            BarUtils.transparentStatusBar(it)
            // Light mode set to true gives dark status-bar icons over the transparent bar.
            BarUtils.setStatusBarLightMode(it, true)
        }

    }


    override fun onResume() {
        super.onResume()
        LogUtils2.d(TAG, "onResume")
    }

    override fun initView(view: View?) {
        LogUtils2.d(TAG, "initView")

        val layoutNative = binding?.layoutNative
        val layoutScan = binding?.layoutScan
        val layoutSet = binding?.layoutSet
        val layoutFeedBack = binding?.layoutFeedBack
        val layoutUser = binding?.layoutUser
        val layoutAbout = binding?.layoutAbout
        val layoutWeather = binding?.layoutWeather
        // One handler serves all seven rows, and the throttle helper limits repeated taps.
        setThrottleClick(layoutNative, layoutScan, layoutSet, layoutFeedBack, layoutUser, layoutAbout,layoutWeather) {

            // The clicked view is matched against the binding's current views
            when (it) {
                binding?.layoutNative -> {
                    // Both routed rows build their URL as the LaunchHelper.URI_PREFIX followed by
                    // a route name and the same query, notice_type=mine&is_detail=true.
                    var url = "${LaunchHelper.URI_PREFIX}" + "network_diagnose&notice_type=mine&is_detail=true"
                    UrlRouter.open(InitApp.getAppContext(), url)
                }
                binding?.layoutScan -> {
                    var url = "${LaunchHelper.URI_PREFIX}" + "signal_enhancement&notice_type=mine&is_detail=true"
                    UrlRouter.open(InitApp.getAppContext(), url)
                }

                binding?.layoutSet ->{
                    startActivity(Intent(activity, SettingsActivity::class.java))
                }
                binding?.layoutFeedBack -> {
                    UrlRouter.openFeedback(false)
                }
                binding?.layoutUser -> {
                    UrlRouter.openUserAgreement(activity, false)
                }

                binding?.layoutAbout -> {
                    val intent = Intent(activity, AboutActivity::class.java)
                    // Only this row adds FLAG_ACTIVITY_NEW_TASK; the Settings row starts its
                    // activity without extra flags.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }

                binding?.layoutWeather -> {
                    UrlRouter.openWeather(true)

                }


            }
        }

    }


}
