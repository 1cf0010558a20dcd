/*
 * Builds the main activity under channel value 147 and checks its home page in four ways. The top
 * PAG animation must have started with its expected file, and the participant line must hold a
 * number in range. The recommendation icon must hide once the shared preference turns it off. Each
 * tile must start its page. The controller is lazy, so nothing is built until open() has set the
 * channel, and restore() sets the field to 130 afterwards.
 */
package xxx.fragment

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.utils.ChannelUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.libpag.PAGView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xxx.a.activity.DeviceStatusActivity
import xxx.a.activity.MindClearActivity
import xxx.router.DeepLinkActivity
import java.time.Duration

/** The Hbgj brand's phone-care home: its animation, participant count, recommendation icon and tiles. */
@RunWith(RobolectricTestRunner::class)
class HbgjHomeFragmentTest {
    /**
     * Built on first use, which is the setup() call in open(), so the channel set just before it
     * is already in place.
     */
    private val controller by lazy { Robolectric.buildActivity(MindClearActivity::class.java) }
    private val main get() = controller.get()

    @Before
    fun open() {
        ChannelUtils.channelCode062 = 147
        controller.setup()
    }

    @After
    fun restore() {
        ChannelUtils.channelCode062 = 130
    }

    @Test
    fun theTopAnimationPlaysAndTheParticipantCountIsShown() {
        val animation = main.findViewById<PAGView>(R.id.top_animation_view)
        // A progress above zero shows that playback had begun by the end of setup.
        assertTrue(animation.progress > 0)
        assertEquals("mind_clean_top_animation1.pag", animation.composition.path())
        val text = main.findViewById<TextView>(R.id.tv_today_participants).text.toString()
        // matchEntire needs the whole text to fit; for example "今日参与测速人数：35 万" gives 35. Any other
        // text yields null and the !! fails the test.
        val count = Regex("今日参与测速人数：(\\d+) 万").matchEntire(text)!!.groupValues[1].toInt()
        assertTrue(count in 10..999)
    }

    @Test
    fun theRecommendIconFollowsTheSettingOnReturn() {
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.iv_ad).visibility)
        main.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putBoolean("ad_recommendation", false).commit()
        // The preference is written at once with commit(), and the pause/resume pair lets the page
        // read it again on return.
        controller.pause().resume()
        assertEquals(View.GONE, main.findViewById<View>(R.id.iv_ad).visibility)
    }

    @Test
    fun tilesOpenTheirPages() {
        val pages = mapOf(R.id.iv_speed_measure to "network_speed_measure", R.id.iv_memory to "memory_speed",
            R.id.iv_earpiece to "earpiece_dusting", R.id.iv_cooling to "device_cooling",
            R.id.iv_microphone to "microphone_dust_removal", R.id.iv_dehumidify to "phone_dehumidification")
        for ((tile, page) in pages) {
            // 500 ms of main-looper time pass before each tap, so no two taps come back to back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            main.findViewById<View>(tile).performClick()
            // nextStartedActivity takes the oldest unread start off the activity's queue, so each
            // loop pass sees only its own tile's intent.
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(DeepLinkActivity::class.java.name, intent.component!!.className)
            assertEquals(page, intent.data!!.getQueryParameter("pageName"))
            assertEquals("home_list", intent.data!!.getQueryParameter("notice_type"))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        main.findViewById<View>(R.id.iv_device_status).performClick()
        assertEquals(DeviceStatusActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
