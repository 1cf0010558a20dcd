/*
 * Checks ChannelUtils' group predicates against the running channel code. The code and the other
 * channel codes are static fields that the tests overwrite, and the @After writes back 147 and
 * 100001 so that tests reading them without setting them get the same values in any order. One
 * code can satisfy several groups at once.
 */
package app.utils

import android.content.Context
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ChannelUtilsTest {
    @After
    fun restore() {
        ChannelUtils.currentChannelCode = 147
        ChannelUtils.channelCode082 = 100001
    }

    @Test
    fun channel147IsInNoGroup() {
        assertFalse(ChannelUtils.isGroupOneChannel() || ChannelUtils.isGroupTwoChannel() || ChannelUtils.isGroupThreeChannel() ||
            ChannelUtils.isGroupFourChannel() || ChannelUtils.isGroupFiveChannel() || ChannelUtils.isGroupSixChannel() ||
            ChannelUtils.isGroupSevenChannel() || ChannelUtils.isGroupEightChannel())
    }

    @Test
    fun groupsFollowTheRunningChannelAndOverlap() {
        ChannelUtils.currentChannelCode = ChannelUtils.channelCode095
        assertTrue(ChannelUtils.isGroupSixChannel() && ChannelUtils.isGroupFourChannel())
        ChannelUtils.currentChannelCode = ChannelUtils.channelCode032
        assertTrue(ChannelUtils.isGroupTwoChannel() && ChannelUtils.isGroupFiveChannel() && ChannelUtils.isGroupEightChannel())
        assertFalse(ChannelUtils.isGroupSixChannel())
    }

    @Test
    fun specialConfigComparesItsCodesWith147() {
        // With channelCode082 at 100001 the check fails, and set to 147, equal to the running
        // code, it passes.
        assertFalse(ChannelUtils.isSpecialConfig())
        ChannelUtils.channelCode082 = 147
        assertTrue(ChannelUtils.isSpecialConfig())
    }

    @Test
    fun adConfigNeedsAStartTimeAboveZero() {
        // Robolectric gives each test fresh shared preferences, so this starts with no saved start
        // time.
        assertTrue(ChannelUtils.hasNoAdConfig())
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE)
        prefs.edit().putInt(ConfigUtils.KEY_START_TIME_BACK_APP, 30).commit()
        assertTrue(ChannelUtils.hasAdConfig())
    }
}
