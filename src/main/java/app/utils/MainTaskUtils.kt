/*
 * Runs the start-up sequence on the main screen: a guide flow, then advance and start-up
 * interstitial ads, each held back while the app is in the background, within 1 s of the last
 * splash, or while a splash screen has focus. Steps hand control to the next through a
 * taskEndEvent callback. Each launch method invokes it at once when nothing was shown. When
 * something was shown, runGuideDelayed invokes it 800 ms later, and only if
 * MindClearActivity.sIsOnResume is then true. The shared state is requestInteractionAdTime, which
 * throttles ad requests, and the resume flag read through isMainVisible.
 */
package app.utils

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ArrayUtils
import com.blankj.utilcode.util.ThreadUtils
import com.vallaria.ad.utils.ActivityManager
import com.yy.common.utils.LogUtils2
import kotlin.math.abs
import xxx.MindApplication
import xxx.a.activity.MindClearActivity
import xxx.a.activity.SplashActivityNew
import app.base.InitApp
import xxx.constant.ShowWayConstants
import xxx.data.CleanExtraBean
import xxx.router.DeepLinkActivity
import xxx.service.NotificationsControl

object MainTaskUtils {

    const val TAG = "MainTaskUtils"

    @JvmField
    var advanceShowTime = 0L

    var startSerialTaskFinish = false

    @JvmField
    var isAllowShowSecond: Boolean? = null

    /**
     * In the background the callback fires at once. For MindClearActivity, the visibility check in
     * launchGuide runs 500 ms later rather than now. For any other activity the guide is tried at
     * once. When runSequenceGuideIfNeed(false) returns true, the callback is deferred through
     * runGuideDelayed.
     */
    fun startGuide(activity: FragmentActivity, taskEndEvent: ((activity: FragmentActivity) -> Unit)? = null) {
        if (InitApp.getInstance().isBackground) {
            taskEndEvent?.invoke(activity)
            LogUtils2.i(TAG, "当前不可见 不走引导任务")
            return
        }
        if (activity is MindClearActivity) {
            ThreadUtils.runOnUiThreadDelayed({ launchGuide(activity, taskEndEvent) }, 500)
        } else {
            val result = MindClearActivity.runSequenceGuideIfNeed(false)
            LogUtils2.i(TAG, "launchGuide:$result")
            if (result) {
                runGuideDelayed(activity, taskEndEvent)
            } else {
                taskEndEvent?.invoke(activity)
            }
        }
    }

    /**
     * If the main page is not resumed when the delay ends, no guide is tried and the callback
     * fires immediately, so the chain still moves on.
     */
    private fun launchGuide(activity: FragmentActivity, taskEndEvent: ((activity: FragmentActivity) -> Unit)?) {
        LogUtils2.i(TAG, "launchGuide:isMainVisible = ${isMainVisible()}")
        if (isMainVisible()) {
            val result = MindClearActivity.runSequenceGuideIfNeed(false)
            LogUtils2.i(TAG, "launchGuide:$result")
            if (result) {
                runGuideDelayed(activity, taskEndEvent)
            } else {
                taskEndEvent?.invoke(activity)
            }
        } else {
            taskEndEvent?.invoke(activity)
        }
    }

    /**
     * The guide chain starts now, with StartSerialTaskListener as its callback. The advance-ad
     * attempt is scheduled separately 800 ms later, and only when the config reports display
     * unlimited. Timing alone orders the two.
     */
    fun startSerialTask(activity: FragmentActivity) {
        startGuide(activity, StartSerialTaskListener(activity))
        if (isAdDisplayUnlimited()) {
            ThreadUtils.runOnUiThreadDelayed({ tryInAdvanceInteraction(activity) }, 800)
        } else {
            LogUtils2.i(TAG, "预先广告没有缓存 or 不强制曝光")
        }
    }

    /**
     * For MindClearActivity the ad is tried only if it is still resumed when the delay ends. Other
     * activities try unconditionally. The result is only logged, and no callback is passed on.
     */
    private fun tryInAdvanceInteraction(activity: FragmentActivity) {
        if (activity is MindClearActivity) {
            if (isMainVisible()) {
                LogUtils2.i(TAG, "预先广告是否强制曝光:${launchInAdvanceInteraction(activity)}")
            }
        } else {
            LogUtils2.i(TAG, "预先广告是否强制曝光:${launchInAdvanceInteraction(activity)}")
        }
    }

    /**
     * A null config yields false, so the advance-ad attempt is skipped.
     */
    fun isAdDisplayUnlimited(): Boolean {
        var adConfigBean = ConfigUtils.getInstance().getCleanAdConfig(1, 208)
        LogUtils2.i(TAG, "adConfigBean:$adConfigBean ,configBeanDataFrom = ${ShowWayConstants.configBeanDataFrom}")
        return adConfigBean?.isDisplayUnlimited() ?: false
    }

    fun requestInteractionAd(context: Context, exposure: Boolean) {
        LogUtils2.d("-----setRequestInteractionAd-----", "$exposure")

        // The timestamp is updated only when a request goes through. Example: last request at
        // 5000, call at 5600 gives |600| < 1000, so it is skipped; a call at 6200 proceeds and
        // stores 6200.
        if (abs(System.currentTimeMillis() - requestInteractionAdTime) < 1000) {
            LogUtils2.i("-----setRequestInteractionAd-----", "请求间隔小于 1s ,不请求")
            return
        }
        requestInteractionAdTime = System.currentTimeMillis()

        // All four ids go in one AdManager.requestAd call. RequestAdListener receives the exposure
        // flag and the same extra object.
        val advanceIdArr = intArrayOf(9, 10, 11, 12)
        val extra = CleanExtraBean()
        extra.noticeType = "splash"
        AdManager.requestAd(context, advanceIdArr, 1, extra, RequestAdListener(exposure, extra))
    }

    /**
     * Starts at 0, so the first call is never throttled.
     */
    private var requestInteractionAdTime = 0L

    /**
     * 预先广告 展示
     */
    fun showInAdvanceAd(noticeType: String = "home_task", showWay: Int = 0, isLimit: Boolean = false): Boolean {
        // The checks run in order: background, within 1 s of the last splash, splash focused with
        // splash ads enabled, and missing config. Any of them returns false; otherwise the result
        // of AdManager.showAd is returned.
        LogUtils2.d(TAG, "showInAdvanceAdIfNeed")
        if (InitApp.getInstance().isBackground) {
            LogUtils2.d(TAG, "app 处于后台,不展示预先广告")
            return false
        }

        if (abs(System.currentTimeMillis() - MindApplication.getInstance().getmLastShowSplashTime()) < 1000) {
            LogUtils2.d(TAG, "开屏时间<1s ,不曝光预先广告")
            return false
        }

        // A focused SplashActivityNew blocks the ad only when YSPUtils reports splash ads enabled;
        // otherwise the check passes.
        var activity = ActivityManager.getInstance().focusActivity
        LogUtils2.d(TAG, "focusActivity $activity")

        //有开屏页 && 不强制曝光
        if (activity is SplashActivityNew && YSPUtils.isSplashAdEnabled(InitApp.getAppContext())) {
            LogUtils2.d(TAG, "开屏页不曝光预先广告 :$activity")
            return false
        }

        val cleanAdConfigBean = ConfigUtils.getInstance().getCleanAdConfig(1, 208)

        if (cleanAdConfigBean != null) {
            return AdManager.showAd(208, cleanAdConfigBean,
                    noticeType, showWay, isLimit, ShowAdListener())
        } else {
            return false
        }
    }

    /**
     * Unlike showInAdvanceAd, any focused SplashActivityNew blocks here, and no config or listener
     * is passed to showAd. The ids are tried in order until one succeeds. Example: 209 fails and
     * 210 succeeds, so 211 is never called and true is returned.
     */
    fun showStartupInterstitial(noticeType: String = "serial_task",
                                showWay: Int = ShowWayConstants.SERIAL_TASK,
                                isLimit: Boolean = false): Boolean {
        var isPerformed = false
        val allowIds: List<Int> = ArrayUtils.asList(209, 210, 211)
        if (InitApp.getInstance().isBackground) {
            LogUtils2.d(TAG, "app 处于后台,不展示启动插屏")
            return false
        }

        if (abs(System.currentTimeMillis() - MindApplication.getInstance().getmLastShowSplashTime()) < 1000) {
            LogUtils2.d(TAG, "开屏时间<1s ,不曝光启动插屏")
            return false
        }

        val focusActivity = ActivityManager.getInstance().focusActivity
        LogUtils2.d(TAG, "focusActivity $focusActivity")

        if (focusActivity is SplashActivityNew) {
            LogUtils2.d(TAG, "开屏页不曝光启动插屏 :$focusActivity")
            return false
        }

        // The loop visits every id, but the isPerformed guard stops any showAd call after the
        // first success.
        for (id in allowIds) {
            if (!isPerformed) {
                isPerformed = AdManager.showAd(id, null, noticeType, showWay, isLimit, null)
            }
        }
        return isPerformed
    }

    /**
     * 曝光预先广告
     */
    fun launchInAdvanceInteraction(activity: FragmentActivity, taskEndEvent: ((activity: FragmentActivity) -> Unit)? = null): Boolean {
        // Calls showInAdvanceAd with isLimit = true and its default noticeType and showWay.
        if (InitApp.getInstance().isBackground) {
            LogUtils2.i(TAG, "处于后台，不曝光预先广告")
            taskEndEvent?.invoke(activity)
            return false
        }
        val showInAdvanceIfNeed = showInAdvanceAd(isLimit = true)
        LogUtils2.d("AdFlow", "class = MainTaskUtils,method = launchInAdvanceInteractionIfNeed isShow = $showInAdvanceIfNeed")
        // If nothing was shown, taskEndEvent runs at once; otherwise the delayed check runs it.
        if (!showInAdvanceIfNeed) {
            taskEndEvent?.invoke(activity)
        } else {
            runGuideDelayed(activity, taskEndEvent)
        }
        return showInAdvanceIfNeed
    }

    /**
     * If the main page is not resumed 800 ms later, this method never invokes taskEndEvent, and
     * the chain stops here.
     */
    private fun runGuideDelayed(activity: FragmentActivity, taskEndEvent: ((activity: FragmentActivity) -> Unit)?) {
        // 需要延迟的与主页面创建生命周期同步的广告，需要在800毫秒后，判断是否在主页面resume了
        ThreadUtils.runOnUiThreadDelayed({
            if (isMainVisible()) {
                taskEndEvent?.invoke(activity)
            }
        }, 800)
    }

    /**
     * Has no background check of its own: showStartupInterstitial returns false in the background,
     * which makes the callback fire at once.
     */
    fun launchSerialInteraction(activity: FragmentActivity, taskEndEvent: ((activity: FragmentActivity) -> Unit)? = null): Boolean {
        val showStartupInsertScreenIfNeed = showStartupInterstitial()
        if (!showStartupInsertScreenIfNeed) {
            taskEndEvent?.invoke(activity)
        } else {
            runGuideDelayed(activity, taskEndEvent)
        }
        return showStartupInsertScreenIfNeed
    }

    /**
     * 添加城市：不走添加城市，直接执行taskEndEvent
     */
    fun launchAddCity(activity: FragmentActivity, taskEndEvent: ((activity: FragmentActivity) -> Unit)? = null): Boolean {
        // Both branches invoke the callback at once and return false; only the log text differs.
        if (ChannelUtils.isSpecialConfig()) {
            taskEndEvent?.invoke(activity)
            LogUtils2.i(TAG, "launchAddCity 有推荐引导，不走添加城市")
        } else {
            taskEndEvent?.invoke(activity)
            LogUtils2.i(TAG, "launchAddCity 不是天气应用，不走添加城市")
        }
        return false
    }

    /**
     * Hides the notification tied to MindClearActivity and shows the one tied to DeepLinkActivity.
     */
    private fun setupNotifications(activity: FragmentActivity) {
        NotificationsControl.hide(MindClearActivity::class.java)
        NotificationsControl.show(DeepLinkActivity::class.java)
    }

    //主页面是否处于前台
    private fun isMainVisible(): Boolean {
        return MindClearActivity.sIsOnResume
    }
}
