/*
 * Builds the main screen for the Axsdt brand by setting channelCode052 to 147, with a
 * flash-capable camera registered first. It then checks the home switch, the settings button and
 * the tools tab. Torch state is always read back from CameraManager. The switch images must follow
 * that state, including when the torch was lit elsewhere or the camera is reported busy.
 */
package xxx.fragment

import android.content.Context
import android.hardware.camera2.CameraManager
import android.view.View
import android.view.ViewGroup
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
import org.robolectric.shadows.ShadowSystemProperties
import org.robolectric.shadows.ShadowToast
import xxx.a.activity.CalendarActivity
import xxx.a.activity.LkdzbFontSettingActivity
import xxx.a.activity.MindClearActivity
import xxx.a.activity.RulerActivity
import xxx.a.activity.SolarTerms2Activity
import xxx.a.activity.TimerActivity
import xxx.a.activity.WebViewActivity
import xxx.a.activity.detail.SettingsActivity

/** The Axsdt brand's flashlight home and tools tabs, reached from the main screen. */
@RunWith(RobolectricTestRunner::class)
class AxsdtFragmentsTest {
    private lateinit var cameras: CameraManager
    /**
     * The controller is lazy, so the activity is only built when open first touches it. By then
     * the channel code and the camera are already in place.
     */
    private val controller by lazy { Robolectric.buildActivity(MindClearActivity::class.java) }
    /**
     * Always reads the single activity held by the controller. The test that builds a second
     * activity uses its own local reference instead.
     */
    private val main get() = controller.get()

    @Before
    fun open() {
        ChannelUtils.channelCode052 = 147
        cameras = addFlashCamera()
        controller.setup()
    }

    @After
    fun restore() {
        // channelCode052 is global and is put back to 224 after each test.
        ChannelUtils.channelCode052 = 224
    }

    private fun image(id: Int) = main.findViewById<ImageView>(id)

    private fun toolsTab() {
        // The tab bar's second child opens the tools tab.
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(1).performClick()
    }

    @Test
    fun homeSwitchTurnsTheTorchOnAndOffAndItsImagesFollow() {
        assertTrue(main.supportFragmentManager.findFragmentByTag("tab0") is AxsdtHomeFragment)
        assertEquals(R.drawable.ic_flashlight_button_off, image(R.id.iv_home_switch).shown())
        image(R.id.iv_home_switch).performClick()
        assertTrue(cameras.torchOn())
        assertEquals(R.drawable.ic_flashlight_button_on, image(R.id.iv_home_switch).shown())
        assertEquals(R.drawable.ic_flashlight_background_on, image(R.id.iv_flashlight_background).shown())
        image(R.id.iv_home_switch).performClick()
        assertFalse(cameras.torchOn())
        assertEquals(R.drawable.ic_flashlight_background_off, image(R.id.iv_flashlight_background).shown())
    }

    @Test
    fun aTorchLitOutsideTheAppShowsOnAndTheFirstTapTurnsItOff() {
        // The torch is lit before a second main screen is built, so that screen must read the
        // existing state and start with its switch on.
        cameras.setTorchMode("0", true)
        val home = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        val switch = home.findViewById<ImageView>(R.id.iv_home_switch)
        assertEquals(R.drawable.ic_flashlight_button_on, switch.shown())
        switch.performClick()
        assertFalse(cameras.torchOn())
        assertEquals(R.drawable.ic_flashlight_button_off, switch.shown())
    }

    @Test
    fun whileTheCameraIsBusyTheTorchStaysAndTheImagesWithIt() {
        // With this camera-status system property set to "1", the switch leaves the torch off,
        // keeps the off image and shows this toast.
        ShadowSystemProperties.override("sys.qiku.camera.status", "1")
        image(R.id.iv_home_switch).performClick()
        assertFalse(cameras.torchOn())
        assertEquals(R.drawable.ic_flashlight_button_off, image(R.id.iv_home_switch).shown())
        assertEquals("请先关闭相机或其它三方手电筒", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun moreOpensTheSettings() {
        image(R.id.iv_home_more).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun toolTilesOpenTheirScreensAndTheGameInTheWebView() {
        toolsTab()
        val tiles = mapOf(R.id.iv_tool2 to RulerActivity::class.java, R.id.iv_tool3 to TimerActivity::class.java,
            R.id.iv_tool5 to CalendarActivity::class.java, R.id.iv_tool6 to LkdzbFontSettingActivity::class.java,
            R.id.iv_tool8 to SolarTerms2Activity::class.java)
        // Each tile must start its own screen. Building that screen from the same intent checks
        // that the intent's extras are enough to create it.
        for ((tile, screen) in tiles) {
            image(tile).performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            Robolectric.buildActivity(screen, intent).setup()
        }
        // Tile 7 opens the web view, passing the page address in EXTRA_URL.
        image(R.id.iv_tool7).performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals("http://h5.example/idiom-frontend_cynr/review4/home.html", web.getStringExtra(WebViewActivity.EXTRA_URL))
    }

    @Test
    fun toolTorchTileSwitchesTheTorchAndItsIcon() {
        toolsTab()
        assertEquals(R.drawable.ic_tool4, image(R.id.iv_tool4).shown())
        image(R.id.iv_tool4).performClick()
        assertTrue(cameras.torchOn())
        assertEquals(R.drawable.ic_tool4_1, image(R.id.iv_tool4).shown())
    }

    @Test
    fun guessYouLikeFollowsTheRecommendationSettingOnReturn() {
        toolsTab()
        assertEquals(View.VISIBLE, image(R.id.mImgGuessYouLike).visibility)
        // Turning off "ad_recommendation" in the "common" preferences only takes effect on return
        // to the screen. pause then resume triggers that, and the image becomes INVISIBLE, keeping
        // its space, rather than GONE.
        main.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putBoolean("ad_recommendation", false).commit()
        controller.pause().resume()
        assertEquals(View.INVISIBLE, image(R.id.mImgGuessYouLike).visibility)
    }
}
