/*
 * Seeds records through PhysicalExaminationManager, builds the main activity under channel value
 * 147 and checks two tabs. Tab 1 lists the type-63 readings newest first and removes one only
 * after the dialog is confirmed. It shows the empty panel once none are left. Tab 2 shows a
 * seven-day strip. The activity is built inside tab(), after the records are inserted, and main
 * keeps it for later checks.
 */
package xxx.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.ChannelUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import xxx.a.activity.MindClearActivity
import xxx.data.PhysicalExaminationInfo
import xxx.manualdata.PhysicalExaminationManager

/** The health brand's tabs: the blood pressure history with delete and detect, and the day strip. */
@RunWith(RobolectricTestRunner::class)
class HealthRecordsTest {
    private lateinit var main: MindClearActivity
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private val day = 24 * 60 * 60 * 1000L

    /**
     * Inserts one record; on the history tab value and lowValue read as "value/low mmHg", so 150
     * and 95 give "150/95 mmHg".
     */
    private fun record(type: Int, value: Int, low: Int, time: Long) =
        PhysicalExaminationManager.getInstance().insert(PhysicalExaminationInfo().also {
            it.type = type
            it.value = value
            it.lowValue = low
            it.time = time
        })

    @Before
    fun open() {
        ChannelUtils.channelCode022 = 147
    }

    @After
    fun restore() {
        ChannelUtils.channelCode022 = 40
    }

    private fun tab(index: Int): View {
        main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(index).performClick()
        return main.supportFragmentManager.findFragmentByTag("tab$index")!!.requireView()
    }

    /**
     * A RecyclerView makes its rows only after a layout pass, so this measures it and lays it out
     * at 1080×2000 before reading its children. Calling it again after a change picks up the new
     * rows.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun historyShowsNewestFirstDeletesAfterConfirmAndAsksForAMeasurementWhenEmpty() {
        val now = System.currentTimeMillis()
        // Two type-63 records and one of type 65; only the type-63 ones show, with yesterday's
        // 150/95 ahead of the 118/76 from two days ago.
        record(63, 118, 76, now - 2 * day)
        record(65, 72, 0, now - day)
        record(63, 150, 95, now - day)
        val page = tab(1)
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("150/95 mmHg", "118/76 mmHg"), rows(list).map { it.findViewById<TextView>(R.id.tv_value).text.toString() })
        assertEquals(View.GONE, page.findViewById<View>(R.id.layout_empty).visibility)

        rows(list)[0].findViewById<View>(R.id.btn_delete).performClick()
        // Idling lets posted work such as showing the dialog run before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_cancel).performClick()
        // Cancel leaves both type-63 records in the store.
        assertEquals(2, PhysicalExaminationManager.getInstance().getRecordsByType(63).size)
        rows(list)[0].findViewById<View>(R.id.btn_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals(listOf(118), PhysicalExaminationManager.getInstance().getRecordsByType(63).map { it.value })
        assertEquals(listOf("118/76 mmHg"), rows(list).map { it.findViewById<TextView>(R.id.tv_value).text.toString() })
        rows(list)[0].findViewById<View>(R.id.btn_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.layout_empty).visibility)
        assertEquals("暂无血压记录", page.findViewById<TextView>(R.id.tv_empty_title).text.toString())

        page.findViewById<View>(R.id.btn_detect).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The detect button on the empty panel switches the main activity to tab 0.
        assertEquals(0, main.currentTab)
    }

    @Test
    fun dayStripMarksTodayAndEachDaysState() {
        val now = System.currentTimeMillis()
        // Today's 120/80 and yesterday's 150/95 give the last two day labels; the five older days
        // have no record and share the other label.
        record(63, 120, 80, now)
        record(63, 150, 95, now - day)
        val strip = tab(2).findViewById<RecyclerView>(R.id.rv_days)
        val days = rows(strip)
        assertEquals(7, days.size)
        assertEquals(listOf("无", "无", "无", "无", "无", "偏高", "正常"), days.map { it.findViewById<TextView>(R.id.tv_state).text.toString() })
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE), days.map { it.findViewById<View>(R.id.view_today).visibility })
        // Tapping the sixth day, yesterday, moves the highlight: its background becomes 0xFF7BE7FF
        // and today's turns white.
        days[5].performClick()
        val selected = rows(strip).map { (it.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor }
        assertEquals(0xFF7BE7FF.toInt(), selected[5])
        assertEquals(0xFFFFFFFF.toInt(), selected[6])
    }
}
