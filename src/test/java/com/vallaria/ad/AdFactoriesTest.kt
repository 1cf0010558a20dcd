/*
 * Covers TopOn factories built directly, whose listeners are one dynamic proxy that records each
 * call by method name and arguments, and Sigmob reward videos reached through AdManager once the
 * config preferences name SIGMOB as the source for placement 900. Each load that should fill sets
 * the SDK fill flag first and then idles the main looper; the @After clears both static flags.
 */
package com.vallaria.ad

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import app.utils.AdConfigCallback
import app.utils.AdManager
import app.utils.ConfigUtils
import com.anythink.core.api.ATSDK
import com.sigmob.windad.WindAds
import com.sigmob.windad.rewardVideo.WindRewardVideoAd
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.confusion.EmptyAdFactory.AdViewListener
import com.vallaria.ad.confusion.EmptyAdFactory.InteractionListener
import com.vallaria.ad.confusion.EmptyAdFactory.RewardVideoListener
import com.vallaria.ad.main.DefaultYoyoAdCallback
import com.vallaria.ad.main.YoYoAd
import com.vallaria.ad.topon.TopOnAdFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import xxx.data.CleanAdConfigBean
import java.lang.reflect.Proxy

/** The ad module's TopOn and Sigmob factories: which ad each request gets, shows and rewards. */
@RunWith(RobolectricTestRunner::class)
class AdFactoriesTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Every proxied listener call in order, as method name and argument array, shared by all three
     * listener interfaces.
     */
    private val calls = ArrayList<Pair<String, Array<Any?>>>()

    @After
    fun noFill() {
        ATSDK.fillNext = false
        WindAds.fillNext = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun args(name: String) = calls.filter { it.first == name }.map { it.second }

    /** A TopOn factory, as a page would hold one, whose listeners record each call. */
    private fun topOn() = TopOnAdFactory(activity).also {
        val types = arrayOf(InteractionListener::class.java, RewardVideoListener::class.java, AdViewListener::class.java)
        // One proxy object implements all three interfaces, appends each call, and returns null.
        val listener = Proxy.newProxyInstance(javaClass.classLoader, types) { _, method, args -> calls += method.name to args; null }
        it.setAdListeners(listener as InteractionListener, listener as RewardVideoListener, listener as AdViewListener)
    }

    /** Loads and shows an ad of placement a, then one of b, with one factory; the placements their shows report. */
    private fun shownPlacements(load: TopOnAdFactory.(String) -> Unit): List<String?> {
        val factory = topOn()
        for (place in listOf("a", "b")) {
            ATSDK.fillNext = true
            // Runs the request lambda with this placement; after idling, the last argument of the
            // last recorded call is taken as the loaded YoYoAd and shown.
            factory.load(place)
            idle()
            (calls.last().second.last() as YoYoAd).show(activity)
        }
        // gromoreAdPlaceId is read by reflection from the SdkInfo that each adShow call passes
        // first, so one factory must report a then b.
        val placeId = SdkInfo::class.java.getDeclaredField("gromoreAdPlaceId").apply { isAccessible = true }
        return args("adShow").map { placeId.get(it[0]) as String? }
    }

    @Test
    fun anInterstitialShowsThePlacementItsRequestAskedFor() {
        assertEquals(listOf("a", "b"), shownPlacements { getInteraction(1, 1, 1, it, 1, 0) })
    }

    @Test
    fun aRewardVideoShowsThePlacementItsRequestAskedFor() {
        assertEquals(listOf("a", "b"), shownPlacements { getRewardVideo(1, 1, 1, it, "user", "", 1, 1, 0) })
    }

    @Test
    fun twoNativeRequestsInFlightEachGetTheirOwnAd() {
        val factory = topOn()
        // Both requests are sent before the looper idles, so they are in flight together;
        // adSuccess's third argument carries the request id, which must come back as 1 then 2.
        for (requestId in 1L..2L) {
            ATSDK.fillNext = true
            factory.getNativeAd(1, 1, requestId, 1, "n", 1, 0)
        }
        idle()
        assertEquals(listOf(1L, 2L), args("adSuccess").map { it[2] })
    }

    @Test
    fun aNativeNoFillWithNoListenerEndsQuietly() {
        // No listeners and no fill: the test passes as long as idling throws nothing.
        TopOnAdFactory(activity).getNativeAd(1, 1, 1, 1, "n", 1, 0)
        idle()
    }

    @Test
    fun aNativeAdReleasedRightAfterItsExposureIsNotPrepared() {
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        ATSDK.fillNext = true
        // The callback shows the ad and then releases it before the looper runs again, so
        // TopOnAdFactory must log no onAdShow line.
        AdManager.loadAd(activity, AdManager.TYPE_NATIVE, 900, -1, "test", null, object : AdConfigCallback {
            override fun onAdResult(success: Boolean, ads: List<YoYoAd>?, sdkInfo: SdkInfo?, errMsg: String?, requestId: Long, from: String?, config: CleanAdConfigBean?, adScene: Int) {
                AdManager.showAd(adScene, container, false, true)
                ads!!.first().release()
            }
        })
        idle()
        assertEquals(0, ShadowLog.getLogsForTag("TopOnAdFactory").count { it.msg.startsWith("NativeAd onAdShow") })
    }

    @Test
    fun aSigmobRewardVideoRewardsOnlyWhenWatchedToTheEnd() {
        // KEY_AD_SOURCE plus the placement id forms the preference key that selects Sigmob for
        // placement 900.
        activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(ConfigUtils.KEY_AD_SOURCE + 900, "SIGMOB").commit()
        var rewards = 0
        val callback = object : DefaultYoyoAdCallback() {
            override fun onRewardVerify(sdkInfo: SdkInfo?, requestCode: Int, requestId: Long) {
                rewards++
            }
        }
        // The first round is closed early and the second is watched through; rewards is read after
        // each show, so the list holds the running totals 0 then 1.
        val granted = listOf(true, false).map { closedEarly ->
            WindAds.fillNext = true
            AdManager.loadAd(activity, AdManager.TYPE_REWARD, 900, -1, "test", null, null)
            idle()
            WindRewardVideoAd.closeEarlyNext = closedEarly
            AdManager.showAd(900, activity, callback)
            rewards
        }
        assertEquals(listOf(0, 1), granted)
    }
}
