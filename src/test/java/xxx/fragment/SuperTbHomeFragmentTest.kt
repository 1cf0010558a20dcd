/*
 * Robolectric tests for the home fragment that MindClearActivity shows as tab0 when channelCode012
 * is 147. view looks up ids inside that fragment's view. Each tile is clicked and the next started
 * intent is checked against the screen, or the web host, the tile should open. The header image is
 * compared with the drawable expected for the current hour. The torch test adds a flash camera,
 * clears FlashlightPolicy's static instance and toggles the torch tile twice, checking both the
 * camera state and the tile image.
 */
package xxx.fragment

import android.hardware.camera2.CameraManager
import android.view.View
import android.widget.ImageView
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
import xxx.a.activity.CalendarActivity
import xxx.a.activity.EatDetailsActivity
import xxx.a.activity.FontSizeActivity
import xxx.a.activity.MindClearActivity
import xxx.a.activity.RulerActivity
import xxx.a.activity.SolarTermsActivity
import xxx.a.activity.WebViewActivity
import java.util.Calendar

/** The SuperTb brand's home, the first tab of its main screen, with its mine page beside it. */
@RunWith(RobolectricTestRunner::class)
class SuperTbHomeFragmentTest {
    private lateinit var main: MindClearActivity
    /**
     * Set only in the torch test.
     */
    private lateinit var cameras: CameraManager

    @Before
    fun open() {
        ChannelUtils.channelCode012 = 147
        main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
    }

    @After
    fun restore() {
        ChannelUtils.channelCode012 = 92
    }

    /**
     * The tab0 fragment is looked up again on each call, so views always come from the live
     * fragment.
     */
    private fun view(id: Int): View = main.supportFragmentManager.findFragmentByTag("tab0")!!.requireView().findViewById(id)

    /**
     * Passes the ImageView to shown(), whose result is compared below with drawable resource ids.
     */
    private fun image(id: Int) = (view(id) as ImageView).shown()

    @Test
    fun tilesOpenTheirPagesAndTheHeaderFollowsTheHour() {
        assertTrue(main.supportFragmentManager.findFragmentByTag("tab0") is SuperTbHomeFragment)
        val pages = mapOf(
            R.id.super_iv1 to EatDetailsActivity::class.java, R.id.super_iv3 to RulerActivity::class.java,
            R.id.super_iv4 to FontSizeActivity::class.java, R.id.super_cl1 to CalendarActivity::class.java,
            R.id.super_cl2 to SolarTermsActivity::class.java
        )
        // Each start is taken right after its click, so every check sees only the intent from that
        // tile.
        for ((tile, screen) in pages) {
            view(tile).performClick()
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        // The two web tiles open WebViewActivity, and only the host of the URL passed in EXTRA_URL
        // is compared.
        for ((tile, host) in listOf(R.id.super_cl3 to "mobile.yangkeduo.com", R.id.super_cl4 to "redpacket.example")) {
            view(tile).performClick()
            val web = shadowOf(main).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, web.component!!.className)
            assertEquals(host, android.net.Uri.parse(web.getStringExtra(WebViewActivity.EXTRA_URL)).host)
        }
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        // HOUR_OF_DAY runs from 0 to 23, so 18..24 covers 18 to 23, and hour 0 falls to else. For
        // example, at 14:00 the header must be ic_super_home3.
        val header = when (hour) {
            in 1..10 -> R.drawable.ic_super_home2
            in 11..17 -> R.drawable.ic_super_home3
            in 18..24 -> R.drawable.ic_super_home4
            else -> 0
        }
        // At midnight hour 0 maps to 0, and no header assertion is made.
        if (header != 0) assertEquals(header, image(R.id.super_iv1))
    }

    @Test
    fun torchTileSwitchesTheTorchAndItsImage() {
        cameras = addFlashCamera()
        // Sets the private static field instance to null through reflection, so the policy held
        // from earlier use is dropped before the tile is tapped.
        xxx.flashlight.policy.FlashlightPolicy::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        view(R.id.super_iv2).performClick()
        // The first tap turns the torch on and switches the tile to ic_super_home5; the second
        // turns it off and shows ic_super_home8.
        assertTrue(cameras.torchOn())
        assertEquals(R.drawable.ic_super_home5, image(R.id.super_iv2))
        view(R.id.super_iv2).performClick()
        assertFalse(cameras.torchOn())
        assertEquals(R.drawable.ic_super_home8, image(R.id.super_iv2))
    }
}
