/*
 * Registers fixed StatFs figures for the data directory, builds the main activity with
 * RECOMMEND_CHANNEL_1 set to 147 and checks the first tab's home. It checks the used share and
 * storage sizes, the banners' size and the pages they start, and the recommend title that follows
 * the shared flag. Expected sizes come from Formatter, so they are formatted the same way as on
 * the page.
 */
package xxx.fragment

import android.content.Context
import android.os.Environment
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import app.utils.ChannelUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowStatFs
import xxx.a.activity.MindClearActivity
import xxx.a.activity.detail.FileListActivity
import xxx.router.DeepLinkActivity

/** The Kdql brand's home (the recommend channels' main screen): storage figures and banners. */
@RunWith(RobolectricTestRunner::class)
class KdqlHomeFragmentTest {
    private lateinit var controller: ActivityController<MindClearActivity>

    @Before
    fun open() {
        // 1000 blocks of 4 KB, 600 of them free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 600, 600)
        // Shared channel field: set before the activity is built, and set to 54 in restore().
        ChannelUtils.RECOMMEND_CHANNEL_1 = 147
        controller = Robolectric.buildActivity(MindClearActivity::class.java).setup()
    }

    @After
    fun restore() {
        ChannelUtils.RECOMMEND_CHANNEL_1 = 54
    }

    /**
     * Looks the view up afresh in the fragment tagged "tab0" on every call.
     */
    private fun view(id: Int): View = controller.get().supportFragmentManager.findFragmentByTag("tab0")!!.requireView().findViewById(id)

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    @Test
    fun showsUsedShareAndTotalAndUsedStorage() {
        val context = controller.get()
        // 600 of 1000 blocks free leaves 400 used, so 40%; the total is 4096 × 1000 bytes and the
        // used space 4096 × 400.
        assertEquals("40%", text(R.id.tv_percent))
        assertEquals("总共：" + Formatter.formatFileSize(context, 4096L * 1000), text(R.id.tv_total))
        assertEquals("已用：" + Formatter.formatFileSize(context, 4096L * 400), text(R.id.tv_used))
    }

    @Test
    fun bannersKeepTheirSizeAndOpenTheirPages() {
        val banner = view(R.id.iv_memory_banner)
        // The height is width × 96 / 356 in integer arithmetic; a width of 712 gives 192.
        assertEquals(banner.width * 96 / 356, banner.height)
        val routes = mapOf(
            R.id.iv_memory_banner to "memory_speed", R.id.iv_virus_banner to "virus_clean",
            R.id.iv_apk_banner to "apk_list", R.id.iv_big_file_banner to "big_file_clean"
        )
        for ((id, name) in routes) {
            view(id).performClick()
            val intent = shadowOf(controller.get()).nextStartedActivity
            assertEquals(DeepLinkActivity::class.java.name, intent.component!!.className)
            assertEquals(name, intent.data!!.getQueryParameter("pageName"))
        }
        // Photo and video banners start FileListActivity; building it from that intent shows
        // whether the right title string reached it.
        for ((id, title) in listOf(R.id.iv_photo_banner to R.string.photo_m, R.id.iv_video_banner to R.string.video_m)) {
            view(id).performClick()
            val intent = shadowOf(controller.get()).nextStartedActivity
            val screen = Robolectric.buildActivity(FileListActivity::class.java, intent).setup().get()
            assertEquals(screen.getString(title), screen.findViewById<TextView>(R.id.tv_title).text.toString())
        }
    }

    @Test
    fun recommendTitleFollowsTheSettingOnTheRecommendChannel() {
        assertEquals("猜你喜欢", text(R.id.tv_recommend_title))
        assertEquals(View.VISIBLE, view(R.id.tv_recommend_title).visibility)
        controller.get().getSharedPreferences("common", Context.MODE_PRIVATE).edit().putBoolean("ad_recommendation", false).commit()
        // The commit() write is read again when the activity passes through pause and resume.
        controller.pause().resume()
        assertEquals(View.GONE, view(R.id.tv_recommend_title).visibility)
    }
}
