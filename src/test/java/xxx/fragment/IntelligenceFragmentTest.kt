/*
 * Opens the quiz activity and drives its banner of questions. It reads the question on show
 * through the banner adapter, taps one of its option buttons, and checks the counter and the back
 * and reset buttons. Last it checks the result activity started after the twentieth answer. Every
 * step idles the main looper so page changes have run before anything is read.
 */
package xxx.fragment

import android.os.Looper
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.clearmaster.R
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xxx.a.activity.IntelligenceActivity
import xxx.a.activity.IntelligenceResultActivity

/** The IQ quiz: twenty questions a page, an answer moves on, back and reset, and the score at the end. */
@RunWith(RobolectricTestRunner::class)
class IntelligenceFragmentTest {
    /**
     * Built when the test class is made, which JUnit does once per test, so each test gets a fresh
     * activity.
     */
    private val screen = Robolectric.buildActivity(IntelligenceActivity::class.java).setup().get()
    private val banner = screen.findViewById<Banner<*, *>>(R.id.banner)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The options of the question shown, as buttons. */
    private fun options(): List<Button> {
        idle()
        // The banner's ViewPager2 keeps its pages in an inner RecyclerView at child 0; the holder
        // at the current item holds the option buttons.
        val pager = banner.viewPager2.getChildAt(0) as RecyclerView
        val holder = pager.findViewHolderForAdapterPosition(banner.currentItem)!!
        val list = holder.itemView.findViewById<ViewGroup>(R.id.ll_options)
        return (0 until list.childCount).map { list.getChildAt(it) as Button }
    }

    private fun question() = (banner.adapter as xxx.adapter.IntelligenceBannerAdapter).getRealData(banner.currentItem)

    @Test
    fun answersMoveOnAndTheLastOneGivesTheScore() {
        idle()
        assertEquals("1 / 20", screen.findViewById<TextView>(R.id.tv_indicator).text.toString())
        val first = question()
        // A wrong answer also moves on, from 1 / 20 to 2 / 20.
        options().first { it.text != first.answer }.performClick()
        idle()
        assertEquals("2 / 20", screen.findViewById<TextView>(R.id.tv_indicator).text.toString())
        screen.findViewById<Button>(R.id.btn_prev).performClick()
        idle()
        assertEquals(first, question())
        screen.findViewById<Button>(R.id.btn_reset).performClick()
        idle()
        assertEquals("1 / 20", screen.findViewById<TextView>(R.id.tv_indicator).text.toString())

        for (number in 1..20) {
            val shown = question()
            // Questions 4, 8, 12, 16 and 20 are answered wrongly, so 15 of the 20 are right, which
            // is the score read on the result screen.
            val right = number % 4 != 0
            options().first { (it.text == shown.answer) == right }.performClick()
            idle()
        }
        val result = shadowOf(screen).nextStartedActivity
        assertEquals(IntelligenceResultActivity::class.java.name, result.component!!.className)
        val score = Robolectric.buildActivity(IntelligenceResultActivity::class.java, result).setup().get()
        assertEquals("答对 15 题", score.findViewById<TextView>(R.id.tv_score).text.toString())
    }
}
