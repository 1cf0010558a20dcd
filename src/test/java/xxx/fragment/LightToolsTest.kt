/*
 * Drives the main screen's light tabs under Robolectric and checks three things: the torch, the
 * marquee text and the screen-light overlay, each against taps and slider moves. Each test first
 * clears the torch controller's static instance and sends RxAndroid's main-thread scheduler to a
 * TestScheduler. It then registers a camera with a flash and builds MindClearActivity. Time moves
 * only through advance, which steps that scheduler and then drains the main looper, so work posted
 * back from Rx ticks also runs. restore puts the channel code, the Rx plugins and the torch
 * instance back, so one test's state does not reach the next.
 */
package xxx.fragment

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.utils.ChannelUtils
import com.dalrevex.clearmaster.R
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xxx.a.activity.MindClearActivity
import xxx.flashlight.Flashlight
import xxx.flashlight.policy.FlashlightPolicy
import java.util.concurrent.TimeUnit

/** The light brand's three tabs: strobe flashlight, cheering light and screen light. */
@RunWith(RobolectricTestRunner::class)
class LightToolsTest {
    /**
     * A virtual clock: nothing scheduled on the Rx main thread runs until advance moves it
     * forward.
     */
    private val ticks = TestScheduler()
    private lateinit var main: MindClearActivity
    private lateinit var cameras: CameraManager

    @Before
    fun openLightTools() {
        // Cleared before the activity exists, so the controller the activity reaches is created
        // within this test rather than carried over.
        resetTorch()
        // Must come before buildActivity, so any scheduler the screen picks up during setup is
        // already the test one.
        RxAndroidPlugins.setMainThreadSchedulerHandler { ticks }
        val app = RuntimeEnvironment.getApplication()
        // Keeps the CameraManager so torch() can read the torch state that this camera reports.
        cameras = addFlashCamera()
        // Declares the flash feature, so code that asks PackageManager for it finds it.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        // Set before the activity is built; restore writes 97 back afterwards.
        ChannelUtils.channelCode175 = 147
        main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
    }

    @After
    fun restore() {
        // Undoes the setup in reverse: the channel code, then the Rx hook, then the static torch
        // instance.
        ChannelUtils.channelCode175 = 97
        RxAndroidPlugins.reset()
        resetTorch()
    }

    /** The torch controller is one per app; each test's app gets its own. */
    private fun resetTorch() {
        // Sets the private static field named instance to null through reflection; static fields
        // outlive one test's application, so without this a later test could see an earlier test's
        // controller.
        FlashlightPolicy::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun tab(index: Int): View {
        // Taps the index-th child of tab_bar, then finds the fragment tagged "tab" plus the index;
        // the !! and requireView fail the test at once if that tab did not appear.
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(index).performClick()
        return main.supportFragmentManager.findFragmentByTag("tab$index")!!.requireView()
    }

    private fun advance(ms: Long) {
        // Order matters: the scheduler first fires the Rx work that is due, then idling the looper
        // runs whatever that work posted to the main thread.
        ticks.advanceTimeBy(ms, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun torch() = cameras.torchOn()

    @Test
    fun strobeBlinksTheTorchAtTheChosenSpeedUntilSwitchedOff() {
        val page = tab(0)
        // Tapping the start view lights the torch and shows iv_on before any time passes.
        page.findViewById<View>(R.id.pag_view).performClick()
        assertTrue(torch())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.iv_on).visibility)
        // At the starting speed the torch is off 100 ms in and lit again by 700 ms.
        advance(100)
        assertFalse(torch())
        advance(600)
        assertTrue(torch())
        // With the seek bar at 100, one 100 ms step turns the torch off and the next turns it on,
        // so each phase lasts no longer than 100 ms.
        page.findViewById<android.widget.SeekBar>(R.id.seek_bar).progress = 100
        advance(100)
        assertFalse(torch())
        advance(100)
        assertTrue(torch())
        // At progress 0 the torch is expected to be off after a further 1199 ms.
        page.findViewById<android.widget.SeekBar>(R.id.seek_bar).progress = 0
        advance(100 + 1099)
        assertFalse(torch())
        // Tapping iv_on stops the blinking: across the next 5000 ms the torch stays off, and the
        // start view is visible again.
        page.findViewById<View>(R.id.iv_on).performClick()
        advance(5000)
        assertFalse(torch())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.pag_view).visibility)
    }

    @Test
    fun leavingTheStrobesTabStopsTheBlinkingWithTheTorchAsItWas() {
        tab(0).findViewById<View>(R.id.pag_view).performClick()
        advance(700)
        assertTrue(torch())
        // Switching to tab 1 while the torch is lit must stop the blinking; four 600 ms steps,
        // each checked, show that no later tick lights it again.
        tab(1)
        repeat(4) {
            advance(600)
            assertFalse(torch())
        }
    }

    @Test
    fun flashlightTabTurnsALitTorchOffAndLeavingItLightsItAgain() {
        // The first activity is closed and the torch is lit directly before a fresh activity is
        // built. Opening on the flashlight tab turns the torch off, and moving to tab 1 relights
        // it.
        main.finish()
        Flashlight(RuntimeEnvironment.getApplication()).setTorch(true)
        main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        assertFalse(torch())
        tab(1)
        assertTrue(torch())
    }

    @Test
    fun cheeringLightShowsTheTextInTheChosenColourSizeAndDirection() {
        val page = tab(1)
        val marquee = page.findViewById<xxx.view.MarqueeTextView>(R.id.marquee_text)
        // While the input is empty the marquee shows the placeholder "请输入文本". Typed text replaces
        // it at once, and clearing the input brings the placeholder back.
        assertEquals("请输入文本", marquee.text.toString())
        page.findViewById<android.widget.EditText>(R.id.input_edit_text).setText("加油")
        assertEquals("加油", marquee.text.toString())
        page.findViewById<android.widget.EditText>(R.id.input_edit_text).setText("")
        assertEquals("请输入文本", marquee.text.toString())
        page.findViewById<View>(R.id.font_color_button3).performClick()
        // The third colour button sets the marquee colour and takes the selection from button 0,
        // so only one colour button is selected at a time.
        assertEquals(0xFFFF3737.toInt(), marquee.currentTextColor)
        assertTrue(page.findViewById<View>(R.id.font_color_button3).isSelected)
        assertFalse(page.findViewById<View>(R.id.font_color_button0).isSelected)
        // The pixel size of 1 sp on this display, so the expected sizes of 120 sp by default and
        // 160 sp after font_size_button2 follow the density, within 0.5 px.
        val sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1f, main.resources.displayMetrics)
        assertEquals(120 * sp, marquee.textSize, 0.5f)
        page.findViewById<View>(R.id.font_size_button2).performClick()
        assertEquals(160 * sp, marquee.textSize, 0.5f)
        // Idles first so pending layout settles, then measures how far the text moves in 500 ms; a
        // negative result means it moves toward smaller x.
        fun runs(): Float {
            shadowOf(Looper.getMainLooper()).idle()
            val before = marquee.textX()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
            return marquee.textX() - before
        }
        // The default direction and orientation_button0 move the text leftward, and orientation
        // buttons 1 and 2 move it rightward.
        assertTrue(runs() < 0)
        page.findViewById<View>(R.id.orientation_button2).performClick()
        assertTrue(runs() > 0)
        page.findViewById<View>(R.id.orientation_button1).performClick()
        assertTrue(runs() > 0)
        page.findViewById<View>(R.id.orientation_button0).performClick()
        assertTrue(runs() < 0)
        page.findViewById<View>(R.id.speed_button2).performClick()
        // The speed choice is read from the fragment's selectedSpeedIndex rather than measured on
        // the marquee.
        val fragment = main.supportFragmentManager.findFragmentByTag("tab1") as LightCheeringLightFragment
        assertEquals(2, fragment.selectedSpeedIndex)
    }

    @Test
    fun screenLightDimsWithTheSliderNeverBelowATenth() {
        val page = tab(2)
        val bar = page.findViewById<android.widget.SeekBar>(R.id.sb_brightness)
        // The bright layer starts at alpha 0.5. At progress 80 it becomes 0.8 and the dim layer
        // 0.2, so the two add up to 1.
        assertEquals(0.5f, page.findViewById<View>(R.id.view_bright).alpha, 0.001f)
        bar.progress = 80
        assertEquals(0.8f, page.findViewById<View>(R.id.view_bright).alpha, 0.001f)
        assertEquals(0.2f, page.findViewById<View>(R.id.view_dim).alpha, 0.001f)
        // Progress 5 would give 0.05, but the bright layer is held at 0.1 and the dim layer goes
        // to 0.9.
        bar.progress = 5
        assertEquals(0.1f, page.findViewById<View>(R.id.view_bright).alpha, 0.001f)
        assertEquals(0.9f, page.findViewById<View>(R.id.view_dim).alpha, 0.001f)
        assertEquals(View.GONE, page.findViewById<View>(R.id.btn_back).visibility)
    }
}
