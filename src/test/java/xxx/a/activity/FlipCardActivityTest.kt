/*
 * Reaches the draw-lots screen by clicking flip_card on the main screen with channelCode187 set to
 * 147, and lays out the card list so its rows exist. It checks the default deck, turning one card
 * over, and saving a comma-separated list that a second opening reads back. The @After puts
 * channelCode187 back to 73 because it is static and would otherwise stay 147 for later tests.
 */
package xxx.a.activity

import android.view.View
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
import org.robolectric.Shadows.shadowOf

/** Draw lots, opened from the Kbgjx tool home: shuffled cards face down, turned up by a tap, from a saved list. */
@RunWith(RobolectricTestRunner::class)
class FlipCardActivityTest {
    @After
    fun restore() {
        ChannelUtils.channelCode187 = 73
    }

    private fun openFromHome(): FlipCardActivity {
        ChannelUtils.channelCode187 = 147
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        main.findViewById<View>(R.id.flip_card).performClick()
        return Robolectric.buildActivity(FlipCardActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun cards(screen: FlipCardActivity): List<View> {
        val list = screen.findViewById<RecyclerView>(R.id.rv_cards)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun defaultCardsTurnUpOnATapAndASavedListReplacesThem() {
        val screen = openFromHome()
        val defaults = listOf("喝一杯白酒", "喝一杯红酒", "喝一杯牛奶", "喝一杯果汁", "喝一杯啤酒", "喝一杯果茶")
        assertEquals(defaults.sorted(), screen.adapter.data.map { it.title }.sorted())
        // Each card's id indexes the default titles, so shuffling changes only the order, not
        // which title a card holds.
        screen.adapter.data.forEach { assertEquals(defaults[it.id], it.title) }
        val card = cards(screen)[2]
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.iv_card_back).visibility)
        card.performClick()
        val turned = cards(screen)[2]
        assertEquals(View.GONE, turned.findViewById<View>(R.id.iv_card_back).visibility)
        assertEquals(screen.adapter.data[2].title, turned.findViewById<TextView>(R.id.tv_string).text.toString())

        // The empty item between the two commas is kept, so saving makes four cards, all face
        // down, one of them with an empty title.
        screen.findViewById<EditText>(R.id.et_cards).setText("真心话,大冒险,,唱首歌")
        screen.findViewById<View>(R.id.btn_save).performClick()
        assertEquals(listOf("", "唱首歌", "大冒险", "真心话"), screen.adapter.data.map { it.title }.sorted())
        assertEquals(4, screen.adapter.data.count { !it.isFlip })

        // A second pair of fresh activities shows the saved text and the same deck, so the list is
        // stored beyond the screen's lifetime.
        val again = openFromHome()
        assertEquals("真心话,大冒险,,唱首歌", again.findViewById<EditText>(R.id.et_cards).text.toString())
        assertEquals(listOf("", "唱首歌", "大冒险", "真心话"), again.adapter.data.map { it.title }.sorted())
    }
}
