/*
 * Checks two tabs of the daily cards brand on the main screen: the lucky sign tab, whose sign is
 * stored per day through YSPUtils, and the today-in-history tab, whose date labels and events load
 * before they are read. open sets the brand code and builds MindClearActivity, and restore resets
 * it. tab taps a tab bar child and returns the view of the fragment tagged with that index. The
 * lucky sign test also builds LuckSignDetailsActivity and LuckySignActivity directly, and they
 * share the same stored values.
 */
package xxx.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.utils.ChannelUtils
import app.utils.YSPUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xxx.a.activity.LuckSignDetailsActivity
import xxx.a.activity.LuckySignActivity
import xxx.a.activity.MindClearActivity
import java.util.Calendar

/** The daily cards brand's tabs: the lucky sign of the day and today in history. */
@RunWith(RobolectricTestRunner::class)
class DailyCardsTest {
    private lateinit var main: MindClearActivity

    @Before
    fun open() {
        ChannelUtils.channelCode021 = 147
        main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
    }

    @After
    fun restore() {
        ChannelUtils.channelCode021 = 99
    }

    private fun tab(index: Int): View {
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(index).performClick()
        return main.supportFragmentManager.findFragmentByTag("tab$index")!!.requireView()
    }

    @Test
    fun luckySignIsKeptForTheDayAndOpensItsDetails() {
        val page = tab(1)
        // The sign drawn when the tab opens is stored as a string index under LuckySignFragment
        // and must lie in 0..11.
        val today = (YSPUtils.get(main, "LuckySignFragment", "") as String).toInt()
        assertTrue(today in 0..11)
        val image = shadowOf(page.findViewById<ImageView>(R.id.iv_lucky_sign).drawable).createdFromResId
        // Drawables are numbered from 1, so index 3 must show lucky_sign_4.
        assertEquals(main.resources.getIdentifier("lucky_sign_${today + 1}", "drawable", main.packageName), image)

        page.findViewById<View>(R.id.today_sign).performClick()
        val details = shadowOf(main).nextStartedActivity
        assertEquals(today, details.getIntExtra("LuckySign", -1))
        // Builds the details screen from the exact intent the tab started, so the LuckySign extra
        // reaches it.
        val screen = Robolectric.buildActivity(LuckSignDetailsActivity::class.java, details).setup().get()
        assertEquals("第${today + 1}签", screen.findViewById<TextView>(R.id.tv_sign).text.toString())
        page.findViewById<View>(R.id.lucky_sign5).performClick()
        // The lucky_sign5 view id is also numbered from 1, so it must open index 4.
        assertEquals(4, shadowOf(main).nextStartedActivity.getIntExtra("LuckySign", -1))

        // A second look on the same day keeps the sign; after a day a new one is drawn and dated.
        YSPUtils.put(main, "time_xing", System.currentTimeMillis() - 60 * 60 * 1000L)
        // time_xing is one hour old, so the sign still belongs to today: the stored index must
        // stay unchanged and the close button must show.
        val later = Robolectric.buildActivity(LuckySignActivity::class.java).setup().get()
        assertEquals(today.toString(), YSPUtils.get(main, "LuckySignFragment", ""))
        val close = later.findViewById<View>(R.id.iv_close)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        assertTrue(later.isFinishing)
        // Twenty-five hours back passes a day, so opening the screen draws again and stamps
        // time_xing with the current time, checked as less than a minute old. A new draw may
        // repeat the same index, so the index is not compared.
        YSPUtils.put(main, "time_xing", System.currentTimeMillis() - 25 * 60 * 60 * 1000L)
        Robolectric.buildActivity(LuckySignActivity::class.java).setup()
        assertTrue(System.currentTimeMillis() - (YSPUtils.get(main, "time_xing", 0L) as Long) < 60_000)
    }

    @Test
    fun todayInHistoryShowsTheDateWeekdayAndEvents() {
        val page = tab(2)
        // Polls up to 50 times, draining the main looper and sleeping 20 ms each time, about one
        // second in all, until the load fills the date label.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (page.findViewById<TextView>(R.id.tv_date).text.isNotEmpty()) break
            Thread.sleep(20)
        }
        val now = Calendar.getInstance()
        val date = "%d年%02d月%02d日".format(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))
        assertEquals(date, page.findViewById<TextView>(R.id.tv_date).text.toString())
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so minus 1 indexes the list; a
        // Tuesday gives 3 and so index 2.
        val week = listOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")[now.get(Calendar.DAY_OF_WEEK) - 1]
        assertEquals(week, page.findViewById<TextView>(R.id.tv_week).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.iv_back).visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.loading_layout).visibility)
        // One more drain lets the banner bind its first page before its year label is read.
        shadowOf(Looper.getMainLooper()).idle()
        val year = page.findViewById<com.youth.banner.Banner<*, *>>(R.id.banner).findViewById<TextView>(R.id.tv_year)
        // The year label must hold 2 to 4 digits.
        assertTrue(year.text.toString().matches(Regex("\\d{2,4}")))
    }
}
