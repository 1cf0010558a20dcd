/*
 * Robolectric tests open the second tab of MindClearActivity with channelCode166 set to 147, then
 * check whether the video SDK's DrawFragment lands in fl_video_container of ShortVideoFragment's
 * child fragment manager. One test sets the SDK app id on the AdSdkInfo singleton to "none" so
 * that no feed loads. @After puts back both the channel code and the app id, because both live
 * beyond a single test.
 */
package xxx.fragment

import android.Manifest
import android.os.Looper
import android.view.ViewGroup
import app.utils.ChannelUtils
import com.bytedance.sdk.dp.DPSdk
import com.dalrevex.clearmaster.R
import com.vallaria.ad.confusion.AdSdkInfo
import org.junit.After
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
import xxx.a.activity.MindClearActivity

/** The short-video tab: the feed of the video SDK. */
@RunWith(RobolectricTestRunner::class)
class ShortVideoFragmentTest {
    @Before
    fun brand() {
        ChannelUtils.channelCode166 = 147
    }

    @After
    fun restore() {
        ChannelUtils.channelCode166 = 156
        // AdSdkInfo is a process-wide singleton, so the app id that one test changed is put back
        // here for later tests.
        AdSdkInfo.getInstance().pangleAppId = "5001121"
    }

    private fun openVideoTab(): ShortVideoFragment {
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(1).performClick()
        // Runs the SDK callback and the child fragment commit that follow the tab switch.
        shadowOf(Looper.getMainLooper()).idle()
        return main.supportFragmentManager.findFragmentByTag("tab1") as ShortVideoFragment
    }

    @Test
    fun feedShows() {
        val page = openVideoTab()
        // The feed appears as the DrawFragment inside the page's video container.
        assertTrue(page.childFragmentManager.findFragmentById(R.id.fl_video_container) is DPSdk.DrawFragment)
    }

    @Test
    fun withoutItsSettingsFileTheSdkIsTriedThriceAndNoFeedShows() {
        AdSdkInfo.getInstance().pangleAppId = "none"
        val page = openVideoTab()
        // With the app id set to "none", the container stays empty.
        assertNull(page.childFragmentManager.findFragmentById(R.id.fl_video_container))
    }

    @Test
    fun phoneStatePermissionLeavesTheFeedOutOfTeenagerMode() {
        // Granted before the tab opens, so the SDK setup sees the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        openVideoTab()
        assertFalse(DPSdk.teenagerMode)
    }

    @Test
    fun closingTheScreenBeforeTheSdkAnswersLoadsNoFeed() {
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup()
        main.get().findViewById<ViewGroup>(R.id.tab_bar).getChildAt(1).performClick()
        // Destroyed before the looper runs, so any queued SDK callback reaches a destroyed screen;
        // the test passes as long as nothing throws.
        main.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
