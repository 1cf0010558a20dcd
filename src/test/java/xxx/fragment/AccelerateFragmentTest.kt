/*
 * Opens the main screen with channelCode149 set to 147, after two cleans have been marked. It
 * switches to the second tab and checks the score the AccelerateFragment derives, along with how
 * the score is shown.
 */
package xxx.fragment

import android.os.Looper
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import app.utils.ChannelUtils
import app.utils.YSPUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xxx.a.activity.MindClearActivity
import java.time.Duration

/** The speed-up score tab: each clean done raises the score. */
@RunWith(RobolectricTestRunner::class)
class AccelerateFragmentTest {
    @After
    fun restore() {
        // channelCode149 is global, and @After puts back 109 even when the test fails.
        ChannelUtils.channelCode149 = 109
    }

    @Test
    fun eachCleanDoneRaisesTheScoreOnce() {
        ChannelUtils.channelCode149 = 147
        // Both cleans are marked before the activity exists, so the fragment sees them when it is
        // created.
        YSPUtils.markCleaned(2)
        YSPUtils.markCleaned(23)
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(1).performClick()
        val page = main.supportFragmentManager.findFragmentByTag("tab1") as AccelerateFragment
        // Three seconds of main looper time lets the delayed work the fragment posted run to its
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // With cleans 2 and 23 marked, the list is expected to be 5, 32, 39. The final score must
        // fall in 36..56 and appear both as the progress value and as the label, for example 40
        // shows as "40分".
        assertEquals(listOf(5, 32, 39), page.mutableList)
        assertTrue(page.endNum in 36..56)
        assertEquals(page.endNum, page.requireView().findViewById<ProgressBar>(R.id.progress_bar).progress)
        assertEquals("${page.endNum}分", page.requireView().findViewById<TextView>(R.id.number_text).text.toString())
    }
}
