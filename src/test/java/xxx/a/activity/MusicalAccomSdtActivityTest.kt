package xxx.a.activity

import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.ChannelUtils
import com.blankj.utilcode.util.SPUtils
import com.dalrevex.clearmaster.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import xxx.event.MusicEvent

/** The flashlight's music list, opened from the Klsdt home: the music the app ships, the choice kept and played, and handed on when leaving. */
@RunWith(RobolectricTestRunner::class)
class MusicalAccomSdtActivityTest {
    private val events = mutableListOf<MusicEvent>()

    @Subscribe
    fun onMusic(event: MusicEvent) {
        events += event
    }

    private fun rows(activity: MusicalAccomSdtActivity) = activity.findViewById<RecyclerView>(R.id.rv_music).apply {
        measure(0, 0)
        layout(0, 0, 1000, 2000)
    }

    private fun colour(row: android.view.View) = (row.findViewById<android.view.View>(R.id.layout_item).background as GradientDrawable).color!!.defaultColor

    @Test
    fun chosenMusicIsPlayedKeptAndHandedOn() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        SPUtils.getInstance().put("peel_process_type", true)
        ChannelUtils.channelCode169 = 147
        val home = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        ChannelUtils.channelCode169 = 193
        home.findViewById<android.view.View>(R.id.bt_music).performClick()
        val screen = Robolectric.buildActivity(MusicalAccomSdtActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val list = rows(screen.get())
        assertEquals(listOf("Morning", "Party", "Rain"), (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() })
        list.getChildAt(2).performClick()
        assertTrue(screen.get().controller.musicPlayer.isPlaying)
        assertEquals(0xFF95FF92.toInt(), colour(rows(screen.get()).getChildAt(2)))
        assertEquals(0xFFFFFFFF.toInt(), colour(rows(screen.get()).getChildAt(0)))
        assertTrue(SPUtils.getInstance().getBoolean(MusicalAccomSdtActivity.KEY_MUSIC_ON))
        assertEquals(2, SPUtils.getInstance().getInt(MusicalAccomSdtActivity.KEY_MUSIC_INDEX))
        EventBus.getDefault().register(this)
        screen.pause().stop().destroy()
        EventBus.getDefault().unregister(this)
        assertEquals(listOf(true to 2), events.map { it.isPlaying to it.index })
        val again = rows(Robolectric.buildActivity(MusicalAccomSdtActivity::class.java).setup().get())
        assertEquals(0xFF95FF92.toInt(), colour(again.getChildAt(2)))
    }
}
