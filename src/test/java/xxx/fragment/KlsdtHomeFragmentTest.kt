/*
 * Builds the main activity under channel value 147 and drives the flashlight home tagged "tab0".
 * It covers the torch on the camera from addFlashCamera and the music player with its picker. It
 * also covers the brightness, skin and music features, which pass through a loading dialog tied to
 * an ad request. ATSDK's fillNext, silentNext and answerAfterMs shape how that request ends and
 * are reset after every test. open() clears shared state first, and launch() is separate so a test
 * can change preferences before the activity exists.
 */
package xxx.fragment

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.ChannelUtils
import com.anythink.core.api.ATSDK
import com.blankj.utilcode.util.SPUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import xxx.a.activity.IndividualSkinSdtActivity
import xxx.a.activity.MindClearActivity
import xxx.a.activity.MusicalAccomSdtActivity
import xxx.dialog.LddsdtAdLoadingDialog
import xxx.flashlight.policy.FlashlightPolicy
import xxx.router.DeepLinkActivity
import java.time.Duration

/** The Klsdt brand's flashlight home: torch, background music, and the features behind an ad. */
@RunWith(RobolectricTestRunner::class)
class KlsdtHomeFragmentTest {
    private lateinit var controller: ActivityController<MindClearActivity>
    private lateinit var page: KlsdtHomeFragment
    private lateinit var cameras: CameraManager

    @Before
    fun open() {
        cameras = addFlashCamera()
        // Sets the static "instance" field to null by reflection, so each test starts without the
        // instance an earlier test left.
        FlashlightPolicy::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Every media source reports a 500 ms duration and no preparation delay, which lets a
        // track run to its end in test time.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        // SPUtils keeps its store across tests.
        SPUtils.getInstance().clear(true)
        ChannelUtils.channelCode169 = 147
    }

    @After
    fun restore() {
        ChannelUtils.channelCode169 = 193
        ATSDK.fillNext = false
        ATSDK.silentNext = false
        ATSDK.answerAfterMs = 0
    }

    private fun launch() {
        controller = Robolectric.buildActivity(MindClearActivity::class.java).setup()
        page = controller.get().supportFragmentManager.findFragmentByTag("tab0") as KlsdtHomeFragment
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun view(id: Int): View = page.requireView().findViewById(id)

    /**
     * Drains every start recorded on the application into a list, stopping at the first null; a
     * second call sees only starts made since the first.
     */
    private fun started() = generateSequence { shadowOf(controller.get().application).nextStartedActivity }.toList()

    /**
     * Lays the picker's list out at 1000×2000 so its rows exist before they are read.
     */
    private fun rows(picker: MusicalAccomSdtActivity) = picker.findViewById<RecyclerView>(R.id.rv_music).apply {
        measure(0, 0)
        layout(0, 0, 1000, 2000)
    }

    private fun colour(row: View) = (row.findViewById<View>(R.id.layout_item).background as GradientDrawable).color!!.defaultColor

    /**
     * The loading dialog is added under the fragment's simple class name; this is null when it
     * isn't showing.
     */
    private fun dialog() = controller.get().supportFragmentManager.findFragmentByTag(KlsdtHomeFragment::class.java.simpleName) as LddsdtAdLoadingDialog?

    @Test
    fun torchStartsOnAndFollowsTheSwitch() {
        launch()
        assertTrue(cameras.torchOn())
        // While the torch is on, the switch shows the off-button drawable, and the other way
        // round.
        assertEquals(R.drawable.ic_flashlight_button_off, (view(R.id.iv_switch) as ImageView).shown())
        view(R.id.tv_switch).performClick()
        assertFalse(cameras.torchOn())
        assertEquals(R.drawable.ic_flashlight_button_on, (view(R.id.iv_switch) as ImageView).shown())
        view(R.id.tv_switch).performClick()
        assertTrue(cameras.torchOn())
    }

    @Test
    fun musicListKeepsTheChosenTrackWhichPlaysWithTheLightAndStartsAgainWhenItEnds() {
        // Set before launch. With it, tapping bt_music starts the picker right away, while in the
        // last ad test the tap goes through the dialog.
        SPUtils.getInstance().put("peel_process_type", true)
        launch()
        assertFalse(page.musicPlayer.isPlaying())
        view(R.id.bt_music).performClick()
        val picker = Robolectric.buildActivity(MusicalAccomSdtActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup()
        val list = rows(picker.get())
        assertEquals(listOf("Morning", "Party", "Rain"), (0 until 3).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() })
        list.getChildAt(2).performClick()
        assertTrue(picker.get().controller.musicPlayer.isPlaying)
        // Unchosen rows are white and the chosen one 0xFF95FF92.
        assertEquals(listOf(0xFFFFFFFF.toInt(), 0xFF95FF92.toInt()), listOf(colour(rows(picker.get()).getChildAt(0)), colour(rows(picker.get()).getChildAt(2))))
        picker.pause().stop().destroy()
        assertTrue(page.musicPlayer.isPlaying())
        // Closing the picker leaves the choice, index 2, saved under KEY_MUSIC_INDEX, and a fresh
        // picker highlights that row.
        assertEquals(2, SPUtils.getInstance().getInt(MusicalAccomSdtActivity.KEY_MUSIC_INDEX))
        assertEquals(0xFF95FF92.toInt(), colour(rows(Robolectric.buildActivity(MusicalAccomSdtActivity::class.java).setup().get()).getChildAt(2)))
        view(R.id.tv_switch).performClick()
        assertFalse(page.musicPlayer.isPlaying())
        view(R.id.tv_switch).performClick()
        assertTrue(page.musicPlayer.isPlaying())
        // 600 ms is longer than the 500 ms track set in open(), so the player must have started
        // the track again.
        idle(600)
        assertTrue("the track starts again when it ends", page.musicPlayer.isPlaying())
    }

    @Test
    fun brightnessRunsOnceAfterTheAdFailsAndIsThenDone() {
        launch()
        view(R.id.iv_circle).performClick()
        // Runs the dialog fragment's pending show so it can be found at once.
        controller.get().supportFragmentManager.executePendingTransactions()
        assertEquals("亮度引擎正在启动...", dialog()!!.binding!!.tvMessage.text.toString())
        // Animation frames move the test's clock on: this runs past the ring's end and the dialog's 15 s.
        idle(16000)
        // With the ATSDK flags at their reset values, one link with pageName type_74 is started
        // and the dialog has closed.
        assertEquals(listOf("type_74"), started().map { it.data!!.getQueryParameter("pageName") })
        assertNull(dialog())
        // After 74 is marked done and the activity resumes, the button text changes and tv_light
        // hides; a tap then starts nothing and opens no dialog.
        app.utils.YSPUtils.markCleaned(74)
        controller.pause().resume()
        assertEquals("亮度增强", (view(R.id.tv_bt_brightness) as TextView).text.toString())
        assertEquals(View.GONE, view(R.id.tv_light).visibility)
        view(R.id.iv_circle).performClick()
        idle(2000)
        assertNull(dialog())
        assertEquals(emptyList<Any>(), started())
    }

    @Test
    fun skinOpensOnceAfterTheAdClosesAndThenWithoutAd() {
        launch()
        // With fillNext set, the skin page is started once and the success flag saved; the second
        // tap starts it again straight away.
        ATSDK.fillNext = true
        view(R.id.bt_wallpaper).performClick()
        idle(16000)
        assertEquals(listOf(IndividualSkinSdtActivity::class.java.name), started().map { it.component!!.className })
        assertTrue(SPUtils.getInstance().getBoolean("skinAdvertisingRequestSuccessful"))
        view(R.id.bt_wallpaper).performClick()
        // started() emptied the queue above, so this single entry comes from the second tap.
        assertEquals(listOf(IndividualSkinSdtActivity::class.java.name), started().map { it.component!!.className })
    }

    @Test
    fun musicListOpensOnceAfterTheAdFillsNothingNeverAnswersOrFailsAfterTheRingEnds() {
        launch()
        view(R.id.bt_music).performClick()
        idle(16000)
        val link = started().single()
        assertEquals("background_music", link.data!!.getQueryParameter("pageName"))
        // Building DeepLinkActivity from the link shows that it routes to the music picker.
        val router = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        assertEquals(MusicalAccomSdtActivity::class.java.name, shadowOf(router).nextStartedActivity.component!!.className)
        // With silentNext, and then with answerAfterMs at 7000 ms, each tap still ends in exactly
        // one start of the music link within 16 s.
        ATSDK.silentNext = true
        view(R.id.bt_music).performClick()
        idle(16000)
        assertEquals(listOf("background_music"), started().map { it.data!!.getQueryParameter("pageName") })
        assertNull(dialog())
        ATSDK.answerAfterMs = 7000
        view(R.id.bt_music).performClick()
        idle(16000)
        assertEquals(listOf("background_music"), started().map { it.data!!.getQueryParameter("pageName") })
    }

    @Test
    fun adRowsFollowTheRecommendationSetting() {
        launch()
        assertEquals(View.VISIBLE, view(R.id.ll_ad_container).visibility)
        controller.get().getSharedPreferences("common", Context.MODE_PRIVATE).edit().putBoolean("ad_recommendation", false).commit()
        controller.pause().resume()
        assertEquals(View.GONE, view(R.id.ll_ad_container).visibility)
        assertEquals(View.GONE, view(R.id.root_view2).visibility)
    }
}
