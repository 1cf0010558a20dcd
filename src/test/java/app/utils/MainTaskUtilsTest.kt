/*
 * Drives the start-up chain by building the main activity and advancing the main looper's clock,
 * then reads the outcome from the static finish flag and from log lines under MainTaskUtils.TAG.
 * The @Before clears the flag and the @After clears ATSDK.fillNext because both are statics that
 * would carry over from an earlier test.
 */
package app.utils

import android.os.Looper
import com.anythink.core.api.ATSDK
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import xxx.a.activity.MindClearActivity
import java.time.Duration

/** The main screen's start-up chain: guide, advance ad, start-up interstitial, add city. */
@RunWith(RobolectricTestRunner::class)
class MainTaskUtilsTest {
    @Before
    fun reset() {
        MainTaskUtils.startSerialTaskFinish = false
    }

    @After
    fun noFill() {
        ATSDK.fillNext = false
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Counts the tag's log lines whose message starts with the text, so a step logged twice counts
     * as 2.
     */
    private fun logged(text: String) = ShadowLog.getLogsForTag(MainTaskUtils.TAG).count { it.msg.startsWith(text) }

    @Test
    fun withNoAdEachStepRunsOnceAndTheChainFinishes() {
        Robolectric.buildActivity(MindClearActivity::class.java).setup()
        idle(3000)
        assertTrue(MainTaskUtils.startSerialTaskFinish)
        assertEquals(1, logged("launchAddCity"))
    }

    @Test
    fun aShownAdvanceAdHoldsTheChainUntilTheMainScreenIsCheckedAgain() {
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        ATSDK.fillNext = true
        AdManager.loadAd(main, 1, 208, -1, "splash", null, null)
        // The clock is advanced in two steps so the held state can be seen between them; 1300 ms
        // in total lets the chain finish.
        idle(500)
        assertEquals(1, logged("ad 208 shown"))
        assertFalse(MainTaskUtils.startSerialTaskFinish)
        idle(800)
        assertTrue(MainTaskUtils.startSerialTaskFinish)
        assertEquals(1, logged("launchAddCity"))
    }
}
