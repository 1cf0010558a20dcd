package xxx.fragment

import android.view.ViewGroup
import app.utils.ChannelUtils
import com.bytedance.sdk.dp.DPSdk
import com.dalrevex.clearmaster.R
import com.vallaria.ad.confusion.AdSdkInfo
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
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
        AdSdkInfo.getInstance().pangleAppId = "5001121"
    }

    private fun openVideoTab(): ShortVideoFragment {
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(1).performClick()
        return main.supportFragmentManager.findFragmentByTag("tab1") as ShortVideoFragment
    }

    @Test
    fun feedShows() {
        val page = openVideoTab()
        assertTrue(page.childFragmentManager.findFragmentById(R.id.fl_video_container) is DPSdk.DrawFragment)
    }

    @Test
    fun withoutItsSettingsFileTheSdkIsTriedThriceAndNoFeedShows() {
        AdSdkInfo.getInstance().pangleAppId = "none"
        val page = openVideoTab()
        assertNull(page.childFragmentManager.findFragmentById(R.id.fl_video_container))
    }
}
