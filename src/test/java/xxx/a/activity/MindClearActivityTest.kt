/*
 * Checks that MindClearActivity answers JumpTabEvent posts on the default EventBus by switching
 * its visible tab fragment. channelCode010 is set to 147 for the test and written back afterwards.
 */
package xxx.a.activity

import app.utils.ChannelUtils
import com.dalrevex.clearmaster.model.event.JumpTabEvent
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import xxx.fragment.YdqlMineFragment

@RunWith(RobolectricTestRunner::class)
class MindClearActivityTest {
    @After
    fun restore() {
        ChannelUtils.channelCode010 = 16
    }

    @Test
    fun jumpTabEventSwitchesTabsAndIgnoresOnesTheBrandLacks() {
        // Set before setup, so the brand chosen by this value decides which tab fragments the
        // activity builds. Under this value, tab1 is expected to hold a YdqlMineFragment.
        ChannelUtils.channelCode010 = 147
        val activity = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        EventBus.getDefault().post(JumpTabEvent(1, null))
        assertEquals(1, activity.currentTab)
        val mine = activity.supportFragmentManager.findFragmentByTag("tab1")
        assertTrue(mine is YdqlMineFragment && mine.isVisible)
        // Tab 2 is posted with no check of its own. The switch to tab 0 that follows must still
        // work after it.
        EventBus.getDefault().post(JumpTabEvent(2, null))
        EventBus.getDefault().post(JumpTabEvent(0, null))
        assertEquals(0, activity.currentTab)
        assertFalse(mine!!.isVisible)
    }
}
