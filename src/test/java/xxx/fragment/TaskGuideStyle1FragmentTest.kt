/*
 * Drives the style-1 task guide twice: once as the second tab of the main screen, and once inside
 * its own activity. Each check lays out the page's RecyclerView and reads its rows. Tasks are then
 * marked done through YSPUtils.markCleaned, and the activity goes through pause and resume so the
 * page reads the done state again. Across the tests, ids 1, 2, 6 and 16 are the four that get
 * marked.
 */
package xxx.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import xxx.a.activity.BaseTaskGuideActivity
import xxx.a.activity.MindClearActivity

/** The task guide: its tasks from the guide config, the hand on the first one not done, the count of those left. */
@RunWith(RobolectricTestRunner::class)
class TaskGuideStyle1FragmentTest {
    @After
    fun restore() {
        // ChannelUtils holds this value across tests, so it is put back after each one to keep the
        // test's setting from leaking into the next.
        ChannelUtils.channelCode170 = 218
    }

    /**
     * Under Robolectric the list has no child views until it is measured and laid out. The 1000 by
     * 2000 box lets all four rows bind, which the getChildAt calls below rely on.
     */
    private fun rows(page: View) = page.findViewById<RecyclerView>(R.id.recycler_view).apply {
        measure(0, 0)
        layout(0, 0, 1000, 2000)
    }

    /**
     * Returns the positions of the bound rows whose hand icon is visible, so an empty list means
     * no hand at all.
     */
    private fun handRow(list: RecyclerView) = (0 until list.childCount).filter { list.getChildAt(it).findViewById<View>(R.id.iv_hand).visibility == View.VISIBLE }

    @Test
    fun handPointsAtTheFirstTaskLeftAndTheCountFollowsWhatIsDone() {
        ChannelUtils.channelCode170 = 147
        val screen = Robolectric.buildActivity(MindClearActivity::class.java).setup()
        val main = screen.get()
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(1).performClick()
        val page = main.supportFragmentManager.findFragmentByTag("tab1")!!.requireView()
        // Pause and resume makes the page refresh, so the first reads already follow an onResume.
        screen.pause().resume()
        assertEquals(View.GONE, page.findViewById<View>(R.id.img_back).visibility)
        var list = rows(page)
        assertEquals(listOf("一键清理", "手机加速", "病毒查杀", "支付检测"), (0 until 4).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() })
        // With nothing done, the hand sits on row 0 and the count shows all 4 risks.
        assertEquals(listOf(0), handRow(list))
        assertEquals("检测出4项风险", page.findViewById<TextView>(R.id.tv_risk_count).text.toString())
        YSPUtils.markCleaned(1)
        YSPUtils.markCleaned(2)
        screen.pause().resume()
        list = rows(page)
        // With ids 1 and 2 done, row 1 reads done, the hand moves to row 2 and the count falls
        // from 4 to 2.
        assertEquals(listOf(2), handRow(list))
        assertEquals("已完成", list.getChildAt(1).findViewById<TextView>(R.id.tv_state).text.toString())
        assertEquals("检测出2项风险", page.findViewById<TextView>(R.id.tv_risk_count).text.toString())
        list.getChildAt(2).performClick()
        assertEquals("virus_clean", shadowOf(main).nextStartedActivity.data!!.getQueryParameter("pageName"))
        YSPUtils.markCleaned(6)
        YSPUtils.markCleaned(16)
        screen.pause().resume()
        // Once all four ids are done, the count gives way to the "今日任务" title and no row shows the
        // hand.
        assertEquals("今日任务", page.findViewById<TextView>(R.id.tv_risk_count).text.toString())
        assertEquals(emptyList<Int>(), handRow(rows(page)))
    }

    @Test
    fun ownScreenClosesOnceEveryTaskIsDone() {
        val screen = Robolectric.buildActivity(BaseTaskGuideActivity::class.java).setup()
        val page = screen.get().supportFragmentManager.fragments[0].requireView()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.img_back).visibility)
        listOf(1, 2, 6, 16).forEach { YSPUtils.markCleaned(it) }
        screen.pause().resume()
        // In its own activity, the guide finishes the screen on resume once no task is left.
        assertTrue(screen.get().isFinishing)
    }
}
