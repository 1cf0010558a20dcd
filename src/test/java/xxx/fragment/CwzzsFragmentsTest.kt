/*
 * Exercises the first two tabs of the car owner brand on the main screen: the plate prefix picker
 * dialog on tab0 and the hotline list on tab1. open sets the brand code before the activity is
 * built, and restore resets it after each test. The hotline test reads each dial intent by popping
 * the activity's queue of started activities in order.
 */
package xxx.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.ChannelUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import xxx.a.activity.MindClearActivity

/** The car owner's brand: the plate inquiry page with its plate picker, and the hotline page. */
@RunWith(RobolectricTestRunner::class)
class CwzzsFragmentsTest {
    private lateinit var main: MindClearActivity

    @Before
    fun open() {
        ChannelUtils.channelCode153 = 147
        main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
    }

    @After
    fun restore() {
        ChannelUtils.channelCode153 = 225
    }

    @Test
    fun pickedPlatePrefixShowsInTheResultText() {
        val result = main.supportFragmentManager.findFragmentByTag("tab0")!!.requireView().findViewById<TextView>(R.id.result_text)
        result.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val grid = dialog.findViewById<RecyclerView>(R.id.rv_plate)
        // Measuring and laying out the list at 1000x2000 pixels binds its rows; without a layout,
        // findViewHolderForAdapterPosition returns null and the !! fails.
        grid.measure(0, 0)
        grid.layout(0, 0, 1000, 2000)
        // The picker holds 31 prefixes, and the one at position 25 must be the one written into
        // the result text.
        assertEquals(31, grid.adapter!!.itemCount)
        grid.findViewHolderForAdapterPosition(25)!!.itemView.performClick()
        assertEquals("粤", result.text.toString())
        // Picking a prefix must also close the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun hotlinesDialTheirNumbersAndTabsSwapTheLists() {
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(1).performClick()
        val page = main.supportFragmentManager.findFragmentByTag("tab1")!!.requireView()
        // Taps one item, pops the next started activity and requires a dial intent; it returns the
        // tel: URI so each call shows its number.
        fun dial(id: Int): String {
            page.findViewById<View>(id).performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, intent.action)
            return intent.data.toString()
        }
        assertEquals("tel:110", dial(R.id.police_item))
        assertEquals("tel:122", dial(R.id.traffic_police_item))
        assertEquals("tel:120", dial(R.id.ambulance_item))
        // The 95511 item belongs to the rescue list, which is showing before any sub-tab is
        // tapped.
        assertEquals("tel:95511", dial(R.id.hotline95511_item))
        val rescue = listOf(R.id.hotline95511_item, R.id.insurance_hotline_item, R.id.hotline95518_item)
        val insurance = listOf(R.id.hotline95512_item, R.id.hotline95519_item, R.id.claims_hotline_item)
        // The insurance tab hides each rescue item and shows each insurance item, and its own text
        // takes the exact ARGB color compared below.
        page.findViewById<View>(R.id.insurance_tab).performClick()
        rescue.forEach { assertEquals(View.GONE, page.findViewById<View>(it).visibility) }
        insurance.forEach { assertEquals(View.VISIBLE, page.findViewById<View>(it).visibility) }
        assertEquals(0xFF0278FF.toInt(), page.findViewById<TextView>(R.id.insurance_tab).currentTextColor)
        assertEquals("tel:95519", dial(R.id.hotline95519_item))
        assertEquals("tel:95500", dial(R.id.claims_hotline_item))
        // Going back to the road rescue tab swaps the visibility again.
        page.findViewById<View>(R.id.road_rescue_tab).performClick()
        rescue.forEach { assertEquals(View.VISIBLE, page.findViewById<View>(it).visibility) }
        insurance.forEach { assertEquals(View.GONE, page.findViewById<View>(it).visibility) }
    }
}
