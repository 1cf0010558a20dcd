/*
 * Opens the barrage screen from the Kbgjx tool home and drives its dialogs. Text is entered
 * through one dialog, and five option rows are chosen in another. Each choice must change the
 * marquee text view, and direction, speed and size must survive into a fresh screen through
 * YSPUtils.
 */
package xxx.fragment

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.utils.ChannelUtils
import app.utils.YSPUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import xxx.a.activity.BarrageActivity
import xxx.a.activity.MindClearActivity
import xxx.view.CustomMarqueeTextview

/** The hand-held barrage, opened from the Kbgjx tool home: text, direction, speed, size and colours. */
@RunWith(RobolectricTestRunner::class)
class BarrageFragmentTest {
    @After
    fun restore() {
        // channelCode187 is global; @After restores 73 after every open.
        ChannelUtils.channelCode187 = 73
    }

    private fun open(): BarrageActivity {
        ChannelUtils.channelCode187 = 147
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        main.findViewById<View>(R.id.barrage).performClick()
        // Robolectric records the started intent rather than launching it, so the barrage screen
        // is built from that intent here.
        return Robolectric.buildActivity(BarrageActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * Clicks a button in the latest dialog's options list. index + 1 skips each row's first child,
     * so index 0 is the first button after it.
     */
    private fun option(row: Int, index: Int) {
        val options = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.ll_options)
        ((options.getChildAt(row) as ViewGroup).getChildAt(index + 1) as Button).performClick()
    }

    @Test
    fun dialogChoicesApplyAndDirectionSpeedSizeAreKept() {
        val screen = open()
        val text = screen.findViewById<CustomMarqueeTextview>(R.id.tv_runAway)
        val density = screen.resources.displayMetrics.density
        // The defaults are the hint text, a 90° rotation and a speed of 10.
        assertEquals("请输入文字", text.text.toString())
        assertEquals(90f, text.rotation)
        assertEquals(10f, text.speed)

        screen.findViewById<View>(R.id.background_view).performClick()
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_barrage).setText("生日快乐")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_send).performClick()
        assertEquals("生日快乐", text.text.toString())

        screen.findViewById<View>(R.id.background_view).performClick()
        // Picks one button on each of the five rows. The assertions below show that together they
        // set rotation, speed, text size, text colour and background colour.
        option(0, 1)
        option(1, 3)
        option(2, 2)
        option(3, 2)
        option(4, 3)
        assertEquals(0f, text.rotation)
        assertEquals(25f, text.speed)
        // Expected size: 49 is scaled by density, rounded to whole pixels, then multiplied by
        // scaledDensity. At density 1.5 and scaledDensity 1.5, that is round(73.5) = 74, so 74 ×
        // 1.5 = 111f.
        assertEquals(Math.round(49 * density).toFloat() * screen.resources.displayMetrics.scaledDensity, text.textSize)
        assertEquals(0xFFD43055.toInt(), text.currentTextColor)
        assertEquals(0xFF4350FE.toInt(), (screen.findViewById<View>(R.id.background_view).background as ColorDrawable).color)
        // The stored values are the chosen option indexes: direction 1, speed 3 and font size 2.
        assertEquals(1, YSPUtils.get(screen, "direction_horiz", 0))
        assertEquals(3, YSPUtils.get(screen, "speed_slow", 0))
        assertEquals(2, YSPUtils.get(screen, "fontsize_small", 0))

        // A new screen built through open reads the stored choices back.
        val again = open().findViewById<CustomMarqueeTextview>(R.id.tv_runAway)
        assertEquals(0f, again.rotation)
        assertEquals(25f, again.speed)
        assertEquals(Math.round(49 * density).toFloat() * screen.resources.displayMetrics.scaledDensity, again.textSize)
    }
}
