/*
 * Checks the hand-entry tab for several measurements, each chosen by setting one channel code
 * before the main screen is built. The submit helper fills the value fields, taps submit and
 * returns the latest toast text. Validation is checked through that toast. Saved entries are
 * checked in PhysicalExaminationManager by record type, and on the history tab's list.
 */
package xxx.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.ChannelUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import xxx.a.activity.MindClearActivity
import xxx.manualdata.PhysicalExaminationManager

/** The health brands' entry by hand: range checks per measurement, and the entry shown at once on the history tab. */
@RunWith(RobolectricTestRunner::class)
class ManualInputFragmentTest {
    private lateinit var main: MindClearActivity

    @After
    fun restore() {
        ChannelUtils.channelCode159 = 229
        ChannelUtils.channelCode155 = 145
        ChannelUtils.channelCode156 = 74
    }

    private fun tab(index: Int): View {
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(index).performClick()
        return main.supportFragmentManager.findFragmentByTag("tab$index")!!.requireView()
    }

    /**
     * The low field defaults to empty. ShadowToast keeps the latest toast even when none is new,
     * so the return value means something only for rejected input; the tests ignore it after a
     * valid submit.
     */
    private fun submit(page: View, value: String, low: String = ""): String? {
        page.findViewById<EditText>(R.id.value_input).setText(value)
        page.findViewById<EditText>(R.id.low_pressure_input).setText(low)
        page.findViewById<View>(R.id.submit_button).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun bloodPressureIsCheckedAndSavedToTheHistoryWithItsPeriod() {
        ChannelUtils.channelCode159 = 147
        main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        val history = tab(2).findViewById<RecyclerView>(R.id.recycler_view)
        // The history list is taken before any entry exists, so the later count of 1 shows that
        // the same adapter picked up the new entry.
        assertEquals(0, history.adapter!!.itemCount)
        val page = tab(1)
        assertEquals("血压指标录入", page.findViewById<TextView>(R.id.title_text).text.toString())
        // Each missing field gets its own prompt, high before low. The limits are inclusive: 261
        // and 29 are rejected, but 260 and 30 are saved below.
        assertEquals("请输入高血压", submit(page, ""))
        assertEquals("请输入低血压", submit(page, "120"))
        assertEquals("请正确输入高压值", submit(page, "261", "80"))
        assertEquals("请正确输入低压值", submit(page, "120", "29"))
        // Tapping the period text opens the picker, and choosing an option closes it again.
        page.findViewById<View>(R.id.period_text).performClick()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.period_picker).visibility)
        page.findViewById<View>(R.id.evening_option).performClick()
        assertEquals(View.GONE, page.findViewById<View>(R.id.period_picker).visibility)
        submit(page, "260", "30")
        // single() fails unless exactly one record of type 63 exists, so one tap saves one record.
        val saved = PhysicalExaminationManager.getInstance().getRecordsByType(63).single()
        assertEquals(listOf(260, 30), listOf(saved.value, saved.lowValue))
        // The stored period is the text of the option chosen in the picker.
        assertEquals("晚上", saved.period)
        // After a save the value field is emptied for the next entry.
        assertEquals("", page.findViewById<EditText>(R.id.value_input).text.toString())
        tab(2)
        assertEquals(1, history.adapter!!.itemCount)
    }

    @Test
    fun heartRateAndOxygenKeepToTheirRanges() {
        ChannelUtils.channelCode155 = 147
        main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        assertEquals("心率检测", tab(0).findViewById<TextView>(R.id.title_text).text.toString())
        var page = tab(1)
        // Heart rate has no second row, and its saved lowValue stays 0. 49 and 101 are rejected,
        // while 72 is accepted.
        assertEquals(View.GONE, page.findViewById<View>(R.id.second_row).visibility)
        assertEquals("请正确输入心率bpm", submit(page, "101"))
        assertEquals("请正确输入心率bpm", submit(page, "49"))
        submit(page, "72")
        assertEquals(listOf(72 to 0), PhysicalExaminationManager.getInstance().getRecordsByType(65).map { it.value to it.lowValue })
        // Swaps one channel code for another and builds a fresh activity, so the same tab now
        // takes blood oxygen.
        ChannelUtils.channelCode155 = 145
        ChannelUtils.channelCode156 = 147
        main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        page = tab(1)
        assertEquals("血氧指标录入", page.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals("请输入血氧饱和度", submit(page, ""))
        // Above 100 the oxygen value is rejected, and 98 is stored as a type 64 record.
        assertEquals("请正确输入血氧饱和度", submit(page, "101"))
        submit(page, "98")
        assertEquals(listOf(98), PhysicalExaminationManager.getInstance().getRecordsByType(64).map { it.value })
    }

    @Test
    fun aNumberTooLongForAnIntIsOutOfRange() {
        ChannelUtils.channelCode159 = 147
        main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        val page = tab(1)
        // 99999999999 is past Int.MAX_VALUE (2147483647). For either field it gives the same
        // out-of-range toast as any other value outside the limits.
        assertEquals("请正确输入高压值", submit(page, "99999999999", "80"))
        assertEquals("请正确输入低压值", submit(page, "120", "99999999999"))
        // The toast is cleared so the one checked next can only come from moving focus out of the
        // high-pressure field.
        ShadowToast.reset()
        page.findViewById<EditText>(R.id.value_input).apply { requestFocus(); setText("99999999999") }
        page.findViewById<EditText>(R.id.low_pressure_input).requestFocus()
        assertEquals("请正确输入高压值", ShadowToast.getTextOfLatestToast())
    }
}
