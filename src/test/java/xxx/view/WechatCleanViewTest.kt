package xxx.view

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xxx.data.WechatCleanBean
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WechatCleanViewTest {
    @Test
    fun rowsCleanOneAfterAnotherThenTheListIsDone() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = CommonStyle11CleaningViewWechatClean(activity)
        activity.setContentView(view)
        val rows = listOf(WechatCleanBean("图片"), WechatCleanBean("语音"))
        var done = false
        view.start(rows) { done = true }
        assertEquals(listOf(1, 0), rows.map { it.curState })
        assertFalse(done)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(listOf(2, 2), rows.map { it.curState })
        assertEquals(2, view.curIndex)
        assertTrue(done)
    }
}
