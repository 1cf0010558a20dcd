/*
 * Builds a "mine" screen that shows how many stored records exist for three record types and
 * routes taps on five rows to the settings, about, clean, scan or notification-enable actions.
 * Record counts are re-read from PhysicalExaminationManager on every onResume, so they stay
 * current after other screens add records. A function-unlock flow checks ad availability, shows a
 * loading dialog, loads an ad and then shows it; when the ad is unavailable, fails to load or is
 * closed, it opens a fixed H5 page instead. The base class gets its ad slot through
 * getAdContainer.
 */
package xxx.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalrevex.clearmaster.databinding.FragmentXyxtttcMyBinding
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import com.yy.common.utils.ColorUtils
import com.yy.common.utils.LogUtils2
import xxx.a.activity.detail.AboutActivity
import xxx.a.activity.detail.SettingsActivity
import app.base.InitApp
import xxx.constant.ShowWayConstants
import xxx.data.CleanAdConfigBean
import xxx.data.CleanExtraBean
import xxx.dialog.HealthLockAdLoadingDialog
import xxx.ktext.setOnClickListeners
import xxx.manualdata.PhysicalExaminationManager
import app.utils.AdConfigCallback
import app.utils.AdManager
import app.utils.UrlRouter

class XyxtttcMyFragment : BaseMineFragment<FragmentXyxtttcMyBinding>() {

    /**
     * Used both as the log tag and as the fragment tag when the loading dialog is shown.
     */
    var TAG = "XyxtttcMyFragment---"

    /**
     * 广告加载弹窗
     */
    val adLoadingDialog: HealthLockAdLoadingDialog by lazy {
        HealthLockAdLoadingDialog()
    }

    override fun onLazyLoad(isFirstLoad: Boolean) {
    }

    /**
     * The from argument is ignored; the status bar is always switched to light mode, with dark
     * icons.
     */
    override fun applyStatusBar(from: Int) {
        LogUtils2.d(TAG, "updateStatusBarBg")
        BarUtils.setStatusBarLightMode(requireActivity(), true)
    }

    override fun onResume() {
        super.onResume()
        LogUtils2.d(TAG, "onResume")
        // Refreshing here rather than in initView picks up records added while another screen was
        // on top.
        updateRecordCounts()
    }

    /**
     * For each type, a null list leaves that TextView untouched; otherwise its text becomes the
     * count plus a unit, for example 3 records give "3次". SpanUtils styles the last appended
     * segment, so the grey colour and 14dp size apply only to "次".
     */
    private fun updateRecordCounts() {
        PhysicalExaminationManager.getInstance().getRecordsByType(63)?.run {
            SpanUtils.with(binding?.tvCountType63)
                .append(size.toString())
                .append("次")
                .setForegroundColor(ColorUtils.parseColor("#FF868686"))
                .setFontSize(14, true)
                .create()
        }
        PhysicalExaminationManager.getInstance().getRecordsByType(65)?.run {
            SpanUtils.with(binding?.tvCountType65)
                .append(size.toString())
                .append("次")
                .setForegroundColor(ColorUtils.parseColor("#FF868686"))
                .setFontSize(14, true)
                .create()
        }
        PhysicalExaminationManager.getInstance().getRecordsByType(64)?.run {
            SpanUtils.with(binding?.tvCountType64)
                .append(size.toString())
                .append("次")
                .setForegroundColor(ColorUtils.parseColor("#FF868686"))
                .setFontSize(14, true)
                .create()
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        LogUtils2.d(TAG, "initView")
        initListener()
    }

    private fun initListener() {
        // One listener serves all five rows and tells them apart by comparing the clicked view
        // with the binding's views.
        setOnClickListeners(binding?.rlSettings, binding?.rlScan, binding?.rlClean, binding?.rlAbout, binding?.rlNotification) {
            if (it == binding?.rlSettings) {
                startActivity(Intent(activity, SettingsActivity::class.java))
            } else if (it == binding?.rlClean) {
                UrlRouter.openCleanPage(activity, false)
            } else if (it == binding?.rlScan) {
                UrlRouter.openScanPage(activity, false)
            } else if (it == binding?.rlAbout) {
                // About is started with NEW_TASK, while Settings here uses a plain intent.
                val aboutIntent = Intent(activity, AboutActivity::class.java)
                aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(aboutIntent)
            } else if (it == binding?.rlNotification) {
                // This row only ever enables notifications; it has no path that disables them.
                UrlRouter.setNotificationEnabled(true)
            }
        }
    }


    private fun openHealthCheckPage() {
        // Uses the application context, so the page can open without the fragment's activity.
        UrlRouter.open(InitApp.getAppContext(), "http://static.example/zhenduan_H5/index.html#/home")
    }

    /**
     * 功能解锁广告
     */
    private fun showFunctionUnlockAd() {
        // The same id is used for the availability check, the load and the show.
        val adId = 197
        // On every path shown here the page is opened: directly when this check fails, after a
        // failed load, or when the shown ad closes.
        if (AdManager.checkAdAvailable(
                adId,
                3,
                2,
                5
            )
        ) {
            // Shown before loading starts and dismissed whether or not the load succeeds.
            adLoadingDialog.showFragment(activity?.supportFragmentManager, TAG)
            AdManager.loadAd(
                context,
                5,
                adId,
                -1,
                "function_unlock",
                listOf(
                    2,
                    3
                ),
                CleanExtraBean(),
                object : AdConfigCallback {
                    override fun onAdResult(
                        isSuccess: Boolean,
                        adList: List<YoYoAd>?,
                        sdkInfo: SdkInfo?,
                        message: String?,
                        rewardType: Long,
                        rewardId: String?,
                        config: CleanAdConfigBean?,
                        configType: Int
                    ) {
                        // Dismissed first so the loading dialog does not stay over the ad or the
                        // page.
                        adLoadingDialog.dismiss()
                        if (isSuccess) {
                            AdManager.showAd(
                                adId,
                                activity,
                                ShowWayConstants.FUNCTION_UNLOCK,
                                false,
                                null
                            )
                        } else {
                            // A failed load still lets the user reach the page.
                            openHealthCheckPage()
                        }
                    }

                    override fun onAdClose(
                        sdkInfo: SdkInfo?,
                        errorCode: Int,
                        config: CleanAdConfigBean?,
                        configType: Int
                    ) {
                        openHealthCheckPage()
                    }
                })
            return
        }
        openHealthCheckPage()
    }

    override fun getAdContainer(): ViewGroup? {
        // Null once the view binding is gone, leaving the base class with no container.
        return binding?.adContainer
    }

    companion object {

    }

}
