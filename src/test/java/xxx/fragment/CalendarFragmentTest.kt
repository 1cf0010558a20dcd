/*
 * Checks the calendar screen's date and lunar labels as the user swipes back through months and
 * then taps a day. touch sends a down, an optional move and an up event to the calendar view, then
 * drains the main looper, so each swipe or tap is fully handled before the labels are read.
 */
package xxx.fragment

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.dalrevex.clearmaster.R
import org.joda.time.LocalDate
import org.joda.time.Months
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xxx.a.activity.CalendarActivity

/** The calendar screen: today selected at first, months turned by swipes, a day picked by a tap. */
@RunWith(RobolectricTestRunner::class)
class CalendarFragmentTest {

    private fun touch(view: View, x0: Float, x1: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0))
        // A tap passes equal x values and sends no move, so the view sees a click rather than a
        // drag.
        if (x0 != x1) view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x1, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTodayThenThePickedDayWithItsLunarDate() {
        val screen = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val date = screen.findViewById<TextView>(R.id.tv_data)
        val lunar = screen.findViewById<TextView>(R.id.tv_desc)
        assertEquals(LocalDate.now().toString("yyyy年MM月dd日"), date.text.toString())

        val calendar = screen.findViewById<View>(R.id.miui10Calendar)
        val width = calendar.width.toFloat()
        // One rightward swipe from 20% to 80% of the width turns back one month; for example in
        // May 2024 monthsBetween gives 3 swipes to reach February 2024.
        repeat(Months.monthsBetween(LocalDate(2024, 2, 1), LocalDate.now().withDayOfMonth(1)).months) {
            touch(calendar, width * 0.2f, width * 0.8f, calendar.height / 2f)
        }
        // Turning to a month selects its first day, so the label reads the 1st after the swipes.
        assertEquals("2024年02月01日", date.text.toString())
        assertEquals("癸卯兔年腊月廿二", lunar.text.toString())
        // February 2024 starts on a Thursday: the 10th is the Saturday of the second week.
        val header = 32 * screen.resources.displayMetrics.density
        // Six week rows share the height left under the weekday header, which is 32dp converted to
        // pixels.
        val row = (calendar.height - header) / 6
        // 6.5/7 of the width is the middle of the seventh column, and the header plus 1.5 rows is
        // the middle of the second row.
        touch(calendar, width * 6.5f / 7, width * 6.5f / 7, header + row * 1.5f)
        assertEquals("2024年02月10日", date.text.toString())
        assertEquals("甲辰龙年正月初一", lunar.text.toString())
    }
}
