/*
 * Opens the main screen with channelCode192 set and checks the YysdtHomeFragment under "tab0". The
 * test gives it a shadowed camera with a flash and a media player whose tracks last 500 ms. ATSDK
 * switches make the next ad fill, stay silent or answer late. Buttons behind an ad show an
 * LddsdtAdLoadingDialog, and the tests move the main looper on by 16 s so that flow can finish,
 * then drain every started intent. Features are marked done through YSPUtils.markCleaned and
 * picked up on resume.
 */
package xxx.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.ChannelUtils
import app.utils.YSPUtils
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import xxx.a.activity.IndividualSkinSdtActivity
import xxx.a.activity.MindClearActivity
import xxx.a.activity.MineActivity
import xxx.a.activity.MusicalAccomSdtActivity
import xxx.dialog.LddsdtAdLoadingDialog
import xxx.flashlight.policy.FlashlightPolicy
import xxx.router.DeepLinkActivity
import java.time.Duration

/** The Yysdt brand's flashlight home: torch, music, skins, brightness, the features behind an ad and the mine screen. */
@RunWith(RobolectricTestRunner::class)
class YysdtHomeFragmentTest {
    private lateinit var controller: ActivityController<MindClearActivity>
    private lateinit var page: YysdtHomeFragment
    /**
     * Camera manager whose shadow holds the torch state the tests read.
     */
    private lateinit var cameras: CameraManager

    @Before
    fun open() {
        cameras = addFlashCamera()
        // Clears the FlashlightPolicy singleton by reflection, so policy state from one test does
        // not carry into the next.
        FlashlightPolicy::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Every track prepares at once and lasts 500 ms, which the replay check relies on.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        // SPUtils keeps its store across tests.
        SPUtils.getInstance().clear(true)
        ChannelUtils.channelCode192 = 147
    }

    @After
    fun restore() {
        ChannelUtils.channelCode192 = 128
        // The ATSDK switches are static and outlive a test, so each one is cleared.
        ATSDK.fillNext = false
        ATSDK.silentNext = false
        ATSDK.answerAfterMs = 0
    }

    private fun launch() {
        controller = Robolectric.buildActivity(MindClearActivity::class.java).setup()
        // The cast fails unless tab0 holds the Yysdt home.
        page = controller.get().supportFragmentManager.findFragmentByTag("tab0") as YysdtHomeFragment
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun view(id: Int): View = page.requireView().findViewById(id)

    /**
     * Pulls from the application's started-activity queue until it returns null, so each call
     * returns only the intents started since the last call.
     */
    private fun started() = generateSequence { shadowOf(controller.get().application).nextStartedActivity }.toList()

    /**
     * Deep links are named by their pageName and all other intents by their class name.
     */
    private fun pages() = started().map { it.data?.getQueryParameter("pageName") ?: it.component!!.className }

    /**
     * The loading dialog is added under the fragment's simple class name; null means it is not
     * showing.
     */
    private fun dialog() = controller.get().supportFragmentManager.findFragmentByTag(YysdtHomeFragment::class.java.simpleName) as LddsdtAdLoadingDialog?

    @Test
    fun torchStartsOnLateWhileTheConfigCountsAndFollowsTheSwitch() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt("count", 1).commit()
        // The entrance's endless animation would move the test's clock on with each frame.
        ShadowChoreographer.setPaused(true)
        launch()
        assertFalse(cameras.torchOn())
        // Off at launch and lit 2.1 s later.
        idle(2100)
        assertTrue(cameras.torchOn())
        // While lit, the image shows ic_flashlight_button_off, and one tap of the switch turns
        // both the torch and the image over.
        assertEquals(R.drawable.ic_flashlight_button_off, (view(R.id.iv_flashlight) as ImageView).shown())
        view(R.id.btn_flashlight_switch).performClick()
        assertFalse(cameras.torchOn())
        assertEquals(R.drawable.ic_flashlight_button_on, (view(R.id.iv_flashlight) as ImageView).shown())
    }

    @Test
    fun chosenTrackPlaysWithTheLightAndAgainWhenItEnds() {
        // With this key set, the music button starts the picker directly, instead of the deep link
        // after the ad wait seen in a later test.
        SPUtils.getInstance().put("peel_process_type", true)
        launch()
        view(R.id.btn_music).performClick()
        val picker = Robolectric.buildActivity(MusicalAccomSdtActivity::class.java, started().single()).setup()
        picker.get().findViewById<RecyclerView>(R.id.rv_music).getChildAt(0).performClick()
        // After a track is picked and the picker closes, the home's player is playing.
        picker.pause().stop().destroy()
        assertTrue(page.musicPlayer.isPlaying())
        // The light switch pauses the music and restarts it along with the torch.
        view(R.id.btn_flashlight_switch).performClick()
        assertFalse(page.musicPlayer.isPlaying())
        view(R.id.btn_flashlight_switch).performClick()
        assertTrue(page.musicPlayer.isPlaying())
        // 600 ms is past the 500 ms track, so a player still playing shows the track started over.
        idle(600)
        assertTrue("the track starts again when it ends", page.musicPlayer.isPlaying())
        controller.pause().stop().destroy()
        assertFalse("the music ends with the page", page.musicPlayer.isPlaying())
    }

    @Test
    fun skinOpensOnceAfterTheAdClosesAndThePickedSkinColoursTheHome() {
        launch()
        assertEquals(View.VISIBLE, view(R.id.iv_ad_flag1).visibility)
        // fillNext makes the next ad fill; the skin screen opens once after the ad closes within
        // the 16 s.
        ATSDK.fillNext = true
        view(R.id.btn_skin).performClick()
        idle(16000)
        val intents = started()
        assertEquals(listOf(IndividualSkinSdtActivity::class.java.name), intents.map { it.component!!.className })
        val skins = Robolectric.buildActivity(IndividualSkinSdtActivity::class.java, intents.single()).setup().get()
        (skins.binding.fragmentContainer.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        controller.pause().resume()
        assertEquals(R.drawable.icon_lddsdt_background2, (view(R.id.iv_background) as ImageView).shown())
        view(R.id.btn_skin).performClick()
        // The second tap opens skins at once, with no idle and no ad wait.
        assertEquals(listOf(IndividualSkinSdtActivity::class.java.name), pages())
    }

    @Test
    fun brightnessRunsOnceAfterTheAdFailsAndThenShowsItsBoost() {
        launch()
        view(R.id.layout_brightness).performClick()
        controller.get().supportFragmentManager.executePendingTransactions()
        // The dialog is added by a transaction, so pending ones are run before it is read.
        assertEquals("亮度引擎正在启动...", dialog()!!.binding!!.tvMessage.text.toString())
        idle(16000)
        // With no fill set the ad fails, and the brightness page still opens once as type_74, with
        // the dialog gone by then.
        assertEquals(listOf("type_74"), pages())
        assertNull(dialog())
        YSPUtils.markCleaned(74)
        controller.pause().resume()
        // Once 74 is done, the tile shows the 30% boost on a filled background, and a tap starts
        // nothing even after 2 s.
        assertEquals("已提升30%", (view(R.id.tv_tip) as TextView).text.toString())
        assertEquals(Color.parseColor("#FFC6BB98"), (view(R.id.layout_brightness).background as GradientDrawable).color!!.defaultColor)
        view(R.id.layout_brightness).performClick()
        idle(2000)
        assertEquals(emptyList<String>(), pages())
    }

    @Test
    fun musicListOpensOnceAfterTheAdFillsNothingNeverAnswersOrFailsAfterTheRingEnds() {
        launch()
        view(R.id.btn_music).performClick()
        idle(16000)
        // By default the ad still leads to one start of the music list through the router, which
        // then starts the picker.
        val link = started().single()
        assertEquals("background_music", link.data!!.getQueryParameter("pageName"))
        val router = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        assertEquals(MusicalAccomSdtActivity::class.java.name, shadowOf(router).nextStartedActivity.component!!.className)
        // A silent ad, and below one that answers only after 7 s, each lead to exactly one more
        // start of the list, with no dialog left after the wait.
        ATSDK.silentNext = true
        view(R.id.btn_music).performClick()
        idle(16000)
        assertEquals(listOf("background_music"), started().map { it.data!!.getQueryParameter("pageName") })
        assertNull(dialog())
        ATSDK.answerAfterMs = 7000
        view(R.id.btn_music).performClick()
        idle(16000)
        assertEquals(listOf("background_music"), started().map { it.data!!.getQueryParameter("pageName") })
    }

    @Test
    fun mineButtonOpensTheBrandsMineScreenAndTheEntranceItsFeature() {
        launch()
        view(R.id.btn_mine).performClick()
        val mine = Robolectric.buildActivity(MineActivity::class.java, started().single()).setup().get()
        assertTrue(mine.supportFragmentManager.fragments.single() is LddsdtMyFragment)
        // The entrance routes to type_75 and is hidden on resume once 75 is done.
        view(R.id.pag_entrance).performClick()
        assertEquals(listOf("type_75"), pages())
        YSPUtils.markCleaned(75)
        controller.pause().resume()
        assertEquals(View.GONE, view(R.id.pag_entrance).visibility)
    }

    @Test
    fun withTheAdPlaceOffNoBadgeShowsAndSkinsOpenAtOnce() {
        // Turning off ad_on_254 in the "config" preferences hides badge 2 and lets the skin button
        // open its screen with no wait.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("ad_on_254", false).commit()
        launch()
        assertEquals(View.GONE, view(R.id.iv_ad_flag2).visibility)
        view(R.id.btn_skin).performClick()
        assertEquals(listOf(IndividualSkinSdtActivity::class.java.name), pages())
    }
}
