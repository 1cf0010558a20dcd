package app.utils

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.InitApp
import com.dalrevex.clearmaster.databinding.AdNativeViewBinding
import com.vallaria.ad.bean.RewardVideoBean
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.confusion.EmptyAdFactory
import com.vallaria.ad.main.YoYoAd
import com.vallaria.ad.utils.ActivityManager
import com.vallaria.ad.utils.XSystemUtil
import com.yy.common.utils.LogUtils2
import org.greenrobot.eventbus.EventBus
import xxx.event.AdEvent
import xxx.data.CleanAdConfigBean
import xxx.attribution.AttributionPresenter
import xxx.data.CleanExtraBean

/**
 * The app's ad calls. A request goes to the ad module's factory of its place's source
 * (TopOnAdFactory, or SigmobFactory when the config names it); a loaded ad waits here under its
 * place until shown, and its events go to the request's [AdConfigCallback]; shows and taps are
 * reported to the app's server.
 */
object AdManager {
    private const val TAG = "AdManager"

    /** The app's ad types: a native ad in a page, a reward video; any other is an interstitial. */
    const val TYPE_NATIVE = 2
    const val TYPE_REWARD = 5

    private val loaded = HashMap<Int, Request>()

    /**
     * The ad place of a result page's [slot] (1 its interstitial, 2 its back ad, 3 its banner, 6
     * the second interstitial); this build's local config has one place a slot, whatever the
     * [noticeType].
     */
    @JvmStatic
    fun getAdPosition(slot: Int, noticeType: String?): Int = 173 + slot

    /**
     * Loads a result page's ads of [types] at the places of its notice type: a native ad (2) for
     * its banner, an interstitial (3) and a full-screen ad (4) for its back press. Each loaded ad is
     * announced by an [AdEvent] of its place.
     */
    @JvmStatic
    fun requestAds(context: Context?, types: IntArray?, cleanType: Int, extra: CleanExtraBean?, callback: AdConfigCallback?) {
        types?.forEach { type ->
            val slot = when (type) {
                TYPE_NATIVE -> 3
                4 -> 2
                else -> 1
            }
            loadAd(context, type, getAdPosition(slot, extra?.noticeType), -1, CleanTypeUtils.getShowWay(cleanType), extra, callback)
        }
    }

    /**
     * Shows a native ad of place [position] in [container] (and, with [makeVisible], the
     * container): the one loaded for it, else one asked for now, once it comes.
     */
    @JvmStatic
    fun showAdCard(activity: Activity?, position: Int, container: ViewGroup?, makeVisible: Boolean) {
        if (activity == null || showAd(position, container, false, makeVisible)) return
        loadAd(activity, TYPE_NATIVE, position, container?.width ?: -1, activity.javaClass.simpleName, null, object : AdConfigCallback {
            override fun onAdResult(success: Boolean, ads: List<YoYoAd>?, sdkInfo: SdkInfo?, errMsg: String?, requestId: Long, from: String?, config: CleanAdConfigBean?, adScene: Int) {
                if (success && !activity.isFinishing) showAd(adScene, container, false, makeVisible)
            }
        })
    }

    /** Loads an ad of [type] for place [position]; a page's native ad is [width] wide. */
    @JvmStatic
    fun loadAd(context: Context?, type: Int, position: Int, width: Int, from: String, extra: Any?, callback: AdConfigCallback?) {
        val config = ConfigUtils.getInstance().getCleanAdConfig(type, position)
        if (context == null || !ConfigUtils.getInstance().isAdConfigValid(config, position)) {
            callback?.onAdResult(false, null, null, "no ad config", 0, from, config, position)
            return
        }
        val request = Request(position, config, from, callback)
        val factory = EmptyAdFactory.create(context, config.source)
        factory.setAdListeners(request, request, request)
        val requestId = System.currentTimeMillis()
        LogUtils2.d(TAG, "loadAd $from: type $type, place $position, source ${factory.source}")
        when (type) {
            TYPE_NATIVE -> factory.getExpressAd(position, position, requestId, config.adPlaceId, 1, width, 1, 0)
            TYPE_REWARD -> factory.getRewardVideo(position, position, requestId, config.adPlaceId, XSystemUtil.getAndroidId(context), "", 1, 1, 0)
            else -> factory.getInteraction(position, position, requestId, config.adPlaceId, 1, 0)
        }
    }

    /** Whether place [position] is on for one of the ad [types]. */
    @JvmStatic
    fun checkAdAvailable(position: Int, vararg types: Int): Boolean {
        val config = ConfigUtils.getInstance()
        return types.any { config.isAdConfigValid(config.getCleanAdConfig(it, position), position) }
    }

    /** Loads an ad of [type] for place [position]; when none comes, one of each of [otherTypes] in turn. */
    @JvmStatic
    fun loadAd(context: Context?, type: Int, position: Int, width: Int, from: String, otherTypes: List<Int>, extra: Any?, callback: AdConfigCallback?) {
        loadAd(context, type, position, width, from, extra, object : AdConfigCallback {
            override fun onAdResult(success: Boolean, ads: List<YoYoAd>?, sdkInfo: SdkInfo?, errMsg: String?, requestId: Long, from: String?, config: CleanAdConfigBean?, adScene: Int) {
                if (success || otherTypes.isEmpty()) {
                    callback?.onAdResult(success, ads, sdkInfo, errMsg, requestId, from, config, adScene)
                } else {
                    loadAd(context, otherTypes[0], position, width, from.orEmpty(), otherTypes.drop(1), extra, callback)
                }
            }

            override fun onAdShow(sdkInfo: SdkInfo?, requestCode: Int, requestId: Long, from: String?, config: CleanAdConfigBean?, adScene: Int) {
                callback?.onAdShow(sdkInfo, requestCode, requestId, from, config, adScene)
            }

            override fun onAdClose(sdkInfo: SdkInfo?, requestCode: Int, config: CleanAdConfigBean?, adScene: Int) {
                callback?.onAdClose(sdkInfo, requestCode, config, adScene)
            }
        })
    }

    /**
     * Loads an ad of [type] for place [position] (when none comes, one of each of [otherTypes] in
     * turn) and shows it over [activity]; [onDone] runs when the ad closes, or at once when none
     * comes or it cannot show.
     */
    @JvmStatic
    fun requestAdWithCallback(activity: Activity?, type: Int, position: Int, width: Int, from: String, otherTypes: List<Int>, extra: CleanExtraBean?, onDone: () -> Unit) {
        loadAd(activity, type, position, width, from, otherTypes, extra, object : AdConfigCallback {
            override fun onAdResult(success: Boolean, ads: List<YoYoAd>?, sdkInfo: SdkInfo?, errMsg: String?, requestId: Long, from: String?, config: CleanAdConfigBean?, adScene: Int) {
                if (!success || activity == null || activity.isFinishing || !showAd(adScene, config, activity, 0)) onDone()
            }

            override fun onAdClose(sdkInfo: SdkInfo?, requestCode: Int, config: CleanAdConfigBean?, adScene: Int) = onDone()
        })
    }

    /** Loads an ad of [type] for the first of [positions] that is on. */
    @JvmStatic
    fun requestAd(context: Context, positions: IntArray, type: Int, extra: CleanExtraBean, callback: AdConfigCallback?) {
        val config = ConfigUtils.getInstance()
        val position = positions.firstOrNull { config.isAdConfigValid(config.getCleanAdConfig(type, it), it) } ?: positions.first()
        loadAd(context, type, position, -1, extra.noticeType, extra, callback)
    }

    /**
     * Shows the native ad loaded for [position] in [container] and, with [makeVisible], shows the
     * container; [isLimit] sets no limit here. False when no ad is loaded for it.
     */
    @JvmStatic
    fun showAd(position: Int, container: ViewGroup?, isLimit: Boolean, makeVisible: Boolean): Boolean {
        if (container == null) return false
        val ad = loaded.remove(position)?.ad ?: return false
        val view = ad.view ?: AdNativeViewBinding.inflate(LayoutInflater.from(container.context), container, false)
            .also { it.tvAdTitle.text = ad.title }.root
        container.removeAllViews()
        container.addView(view)
        if (makeVisible) container.visibility = View.VISIBLE
        ad.exposure(view)
        return true
    }

    /** Shows the full-screen ad loaded for [position] over [activity]. False when none is loaded. */
    @JvmStatic
    fun showAd(position: Int, config: CleanAdConfigBean?, activity: Activity?, showWay: Int): Boolean {
        if (activity == null) return false
        val ad = loaded.remove(position)?.ad ?: return false
        LogUtils2.d(TAG, "showAd place $position, way $showWay")
        return ad.show(activity)
    }

    /** Shows the full-screen ad loaded for [position] over [activity]; its events then go to [callback], where one is given. */
    @JvmStatic
    fun showAd(position: Int, activity: Activity?, showWay: Int, isLimit: Boolean, callback: AdConfigCallback?): Boolean {
        callback?.let { loaded[position]?.callback = it }
        return showAd(position, null, activity, showWay)
    }

    /** Shows the full-screen ad loaded for [position] over the front screen; its events then go to [callback]. */
    @JvmStatic
    fun showAd(position: Int, config: CleanAdConfigBean?, noticeType: String, showWay: Int, isLimit: Boolean, callback: AdConfigCallback?): Boolean {
        callback?.let { loaded[position]?.callback = it }
        return showAd(position, config, ActivityManager.getInstance().focusActivity, showWay)
    }

    /** Shows the full-screen ad loaded for [position] over [activity]; its show and close go to [callback]. */
    @JvmStatic
    fun showAd(position: Int, activity: Activity?, callback: YoYoAd.Callback?): Boolean {
        if (activity == null) return false
        callback?.let { loaded[position]?.ad?.addCallback(it) }
        return showAd(position, null, activity, 0)
    }

    /**
     * Loads an ad of [type] for place [position] and shows it over the whole of [activity], [height]
     * tall, in a layer of its own.
     */
    @JvmStatic
    fun showAdWithWay(activity: Activity?, type: Int, position: Int, height: Int, from: String, extra: CleanExtraBean?) {
        loadAd(activity, type, position, -1, from, extra, object : AdConfigCallback {
            override fun onAdResult(success: Boolean, ads: List<YoYoAd>?, sdkInfo: SdkInfo?, errMsg: String?, requestId: Long, from: String?, config: CleanAdConfigBean?, adScene: Int) {
                val content = activity?.findViewById<ViewGroup>(android.R.id.content)
                if (!success || content == null || activity.isFinishing) return
                val layer = android.widget.FrameLayout(activity)
                content.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
                if (!showAd(position, layer, false, true)) content.removeView(layer)
            }
        })
    }

    /** One request: the factory's answers for it, handed on to its callback. */
    private class Request(val position: Int, val config: CleanAdConfigBean, val from: String, var callback: AdConfigCallback?) :
        EmptyAdFactory.InteractionListener, EmptyAdFactory.RewardVideoListener, EmptyAdFactory.AdViewListener {
        var ad: YoYoAd? = null

        private fun loaded(info: SdkInfo?, requestId: Long, ads: List<YoYoAd>) {
            ad = ads.first()
            loaded[position] = this
            callback?.onAdResult(true, ads, info, null, requestId, from, config, position)
            EventBus.getDefault().post(AdEvent(AdEvent.STATUS_LOADED, config.type, position, config))
        }

        private fun failed(info: SdkInfo?, requestId: Long, msg: String?) {
            LogUtils2.d(TAG, "no ad for place $position: $msg")
            callback?.onAdResult(false, null, info, msg, requestId, from, config, position)
        }

        private fun shown(info: SdkInfo?, requestId: Long) {
            report(false)
            if (config.type != TYPE_NATIVE) CleanFlowState.getInstance().isSuspended = true
            callback?.onAdShow(info, position, requestId, from, config, position)
            EventBus.getDefault().post(AdEvent(AdEvent.STATUS_SHOW, config.type, position, config))
        }

        private fun report(click: Boolean) = AttributionPresenter(InitApp.getAppContext()).reportAd(position, config.source, click)

        private fun closed(info: SdkInfo?) {
            CleanFlowState.getInstance().isSuspended = false
            callback?.onAdClose(info, position, config, position)
        }

        override fun adReady(info: SdkInfo?, requestCode: Int, ad: YoYoAd) = loaded(info, 0, listOf(ad))
        override fun adSuccess(info: SdkInfo?, requestCode: Int, requestId: Long, ad: YoYoAd) = loaded(info, requestId, listOf(ad))
        override fun adSuccess(info: SdkInfo?, requestCode: Int, requestId: Long, ads: List<YoYoAd>) = loaded(info, requestId, ads)
        override fun adFail(info: SdkInfo?, requestCode: Int, msg: String?) = failed(info, 0, msg)
        override fun adFail(info: SdkInfo?, requestCode: Int, requestId: Long, msg: String?) = failed(info, requestId, msg)
        override fun adShow(info: SdkInfo?, requestCode: Int) {
            shown(info, 0)
        }
        override fun adShow(info: SdkInfo?, requestCode: Int, requestId: Long) {
            shown(info, requestId)
        }
        override fun adDismissed(info: SdkInfo?, requestCode: Int) {
            closed(info)
        }
        override fun adClose(info: SdkInfo?, requestCode: Int, requestId: Long) {
            closed(info)
        }
        override fun adClick(info: SdkInfo?, requestCode: Int) = report(true)
        override fun adClick(info: SdkInfo?, requestCode: Int, requestId: Long) = report(true)
        override fun onAdClick(info: SdkInfo?, requestCode: Int, requestId: Long, clickView: View?) = report(true)
        override fun adRewardVerify(info: SdkInfo?, requestCode: Int, requestId: Long, rewards: List<RewardVideoBean>?) {}
    }
}
