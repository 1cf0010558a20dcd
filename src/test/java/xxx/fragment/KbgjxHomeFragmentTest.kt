/*
 * Builds the main activity under channel value 147 and taps views in the home fragment tagged
 * "tab0". Tool tiles must start their own activities. Four other tiles and the network-speed tile
 * must start links carrying pageName. The flash tile must switch the torch of the camera added by
 * addFlashCamera. The recommendation button must hide once the shared flag is off and the activity
 * resumes. The channel field is set to 73 after each test.
 */
package xxx.fragment

import android.content.Context
import android.view.View
import app.utils.ChannelUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import xxx.a.activity.BarrageActivity
import xxx.a.activity.CalendarActivity
import xxx.a.activity.DeviceStatusActivity
import xxx.a.activity.EatDetailsActivity
import xxx.a.activity.FlipCardActivity
import xxx.a.activity.FontSizeActivity
import xxx.a.activity.MindClearActivity
import xxx.a.activity.PrayActivity
import xxx.a.activity.RulerActivity
import xxx.a.activity.SolarTerms2Activity
import xxx.a.activity.TimerActivity

/** The Kbgjx brand's tool home, the first tab of the main screen. */
@RunWith(RobolectricTestRunner::class)
class KbgjxHomeFragmentTest {
    private lateinit var controller: ActivityController<MindClearActivity>
    private lateinit var page: KbgjxHomeFragment

    @Before
    fun open() {
        ChannelUtils.channelCode187 = 147
        controller = Robolectric.buildActivity(MindClearActivity::class.java).setup()
        page = controller.get().supportFragmentManager.findFragmentByTag("tab0") as KbgjxHomeFragment
    }

    @After
    fun restore() {
        ChannelUtils.channelCode187 = 73
    }

    private fun tap(id: Int) = page.requireView().findViewById<View>(id).performClick()

    /**
     * Taps a view and pops the next start recorded for the activity; if the tap started nothing,
     * the null that comes back fails the test at the declared Intent return type.
     */
    private fun opened(id: Int): android.content.Intent {
        tap(id)
        return shadowOf(controller.get()).nextStartedActivity
    }

    @Test
    fun toolTilesOpenTheirPages() {
        val pages = mapOf(
            R.id.flip_card to FlipCardActivity::class.java, R.id.barrage to BarrageActivity::class.java,
            R.id.pray to PrayActivity::class.java, R.id.font_size to FontSizeActivity::class.java,
            R.id.solar_terms to SolarTerms2Activity::class.java, R.id.calendar to CalendarActivity::class.java,
            R.id.ruler to RulerActivity::class.java, R.id.timer to TimerActivity::class.java,
            R.id.eat_details to EatDetailsActivity::class.java, R.id.device_status to DeviceStatusActivity::class.java
        )
        for ((tile, screen) in pages) {
            assertEquals(screen.name, opened(tile).component!!.className)
        }
        val routed = mapOf(
            R.id.dehumidification to "phone_dehumidification", R.id.microphone to "microphone_dust_removal",
            R.id.earpiece to "earpiece_dusting", R.id.device_cooling to "device_cooling"
        )
        for ((tile, name) in routed) {
            // These tiles start a link rather than a named activity, so the check reads the link's
            // query parameters.
            val link = opened(tile).data!!
            assertEquals(name, link.getQueryParameter("pageName"))
            assertEquals("home_list", link.getQueryParameter("notice_type"))
        }
        tap(R.id.network_speed)
        // The network-speed start is read from the application's queue rather than the activity's.
        val speed = shadowOf(controller.get().application).nextStartedActivity.data!!
        assertEquals("network_speed_measure", speed.getQueryParameter("pageName"))
    }

    @Test
    fun flashTileSwitchesTheTorchOnAndOff() {
        val cameras = addFlashCamera()
        // Each tap flips the torch, so two taps end where they began.
        tap(R.id.flash_toggle)
        assertTrue(cameras.torchOn())
        tap(R.id.flash_toggle)
        assertFalse(cameras.torchOn())
    }

    @Test
    fun recommendationButtonFollowsTheSettingOnResume() {
        val button = page.requireView().findViewById<View>(R.id.ad_button)
        assertEquals(View.VISIBLE, button.visibility)
        page.requireContext().getSharedPreferences("common", Context.MODE_PRIVATE).edit()
            .putBoolean("ad_recommendation", false).commit()
        // The flag is written with commit() and read again when the activity passes through pause
        // and resume.
        controller.pause().resume()
        assertEquals(View.GONE, button.visibility)
    }
}
