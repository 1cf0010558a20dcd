/*
 * These Robolectric tests check two things on the Zssmw home page: how its native ad slot reacts
 * to the TopOn stubs, and its reward-unlock dialogs. open() launches MindClearActivity, idles the
 * main looper and takes the fragment tagged "tab0"; each check then reads the page's binding, its
 * dialogs or the log lines counted by logs(). Each test that writes to the "config" preferences
 * does so before open(). ATSDK.fillNext and ATNative.lastFilled are static and shared with the
 * stubs, so restore() clears fillNext after every test.
 */
package xxx.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import app.utils.ChannelUtils
import app.utils.ConfigUtils
import com.anythink.core.api.ATSDK
import com.anythink.nativead.api.ATNative
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import xxx.a.activity.MindClearActivity
import java.time.Duration

/** The Zssmw home's ads: its native ad through the sources, the dislike, and the reward unlock. */
@RunWith(RobolectricTestRunner::class)
class ZssmwHomeFragmentTest {
    /**
     * Set only by open(); reading it before then throws, as lateinit does.
     */
    private lateinit var page: ZssmwHomeFragment
    /**
     * This is read again from the binding on each use, and the !! throws if the page has no
     * binding at that moment.
     */
    private val container get() = page.binding!!.adContainer

    @Before
    fun brand() {
        // Every test runs with channelCode013 at 147, and restore() puts 71 back.
        ChannelUtils.channelCode013 = 147
    }

    @After
    fun restore() {
        ChannelUtils.channelCode013 = 71
        // ATSDK.answer clears fillNext only when a load consumes it, so a fill a test set but
        // never used would otherwise fill the next test's first load.
        ATSDK.fillNext = false
    }

    /**
     * This returns an editor only; each caller commit()s it, which writes synchronously before
     * open().
     */
    private fun config() = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()

    /**
     * This runs the main-looper tasks due within 300 ms of virtual time, which includes stub
     * answers posted with the default zero delay.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun open() {
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        idle()
        // This throws if no fragment is tagged "tab0" or it has another type.
        page = main.supportFragmentManager.findFragmentByTag("tab0") as ZssmwHomeFragment
    }

    /**
     * This is a substring match, so "NativeAd" also counts "NativeAd onError code is 4001".
     */
    private fun logs(tag: String, text: String) = ShadowLog.getLogsForTag(tag).count { it.msg.contains(text) }

    @Test
    fun topOnAnswersNoFillAndTheAdContainerStaysHidden() {
        open()
        // The stub's AdError.NO_FILL reports code "4001", so a single no-fill load gives exactly
        // one such line.
        assertEquals(1, logs("TopOnAdFactory", "NativeAd onError code is 4001"))
        assertEquals(View.GONE, container.visibility)
        assertEquals(0, container.childCount)
    }

    @Test
    fun sigmobServesThePlaceWhenTheConfigNamesIt() {
        config().putString(ConfigUtils.KEY_AD_SOURCE + ZssmwHomeFragment.AD_NATIVE, "SIGMOB").commit()
        open()
        assertEquals(0, logs("TopOnAdFactory", "NativeAd"))
        assertEquals(1, logs("XLog", "getExpressAd onError"))
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun aPlaceSwitchedOffAsksNoSource() {
        config().putBoolean(ConfigUtils.KEY_AD_ON + ZssmwHomeFragment.AD_NATIVE, false).commit()
        open()
        assertEquals(0, logs("TopOnAdFactory", "NativeAd"))
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun aTestFillShowsTheAdUntilTheUserDislikesIt() {
        // Set before open(), so the first TopOn load the page makes fills; the flag is then
        // cleared.
        ATSDK.fillNext = true
        open()
        assertEquals(View.VISIBLE, container.visibility)
        assertNotNull(container.findViewById<View>(R.id.topon_native_view))
        // lastFilled is the NativeAd the fill created; clickCloseButton calls the dislike listener
        // the page registered on it.
        ATNative.lastFilled.clickCloseButton()
        assertEquals(View.GONE, container.visibility)
        assertEquals(0, container.childCount)
    }

    /**
     * This checks that the newest dialog shows the given string, taps its positive button and
     * idles, so answers posted by that tap run first.
     */
    private fun confirm(message: Int) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(page.getString(message), shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun noRewardVideoOffersARetryAndAWatchedOneUnlocksAUse() {
        open()
        page.binding!!.btUnlock.performClick()
        confirm(R.string.zssmw_unlock_tip)
        // This is set only after the first unlock attempt, so that attempt's load had no fill and
        // only the retry's load fills.
        ATSDK.fillNext = true
        page.pendingId = ZssmwHomeFragment.AD_NATIVE
        confirm(R.string.zssmw_retry_tip)
        confirm(R.string.zssmw_unlock_tip)
        assertEquals("已解锁 1 次", page.binding!!.tvUses.text.toString())
        assertEquals(-1, page.pendingId)
        // This count includes the no-fill error that open() already produced, as in the first
        // test.
        assertEquals(2, logs("TopOnAdFactory", "NativeAd onError"))
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().let { !it.isShowing })
    }
}
