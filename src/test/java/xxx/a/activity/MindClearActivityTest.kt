package xxx.a.activity

import com.dalrevex.clearmaster.model.event.JumpTabEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MindClearActivityTest {
    @Test
    fun jumpTabEventToATabTheBrandLacksKeepsThePage() {
        val activity = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        EventBus.getDefault().post(JumpTabEvent(MindClearActivity.brandTabs().size, null))
        assertEquals(0, activity.currentTab)
    }
}
