/*
 * Sets up external storage of a fixed size holding three small files. It then builds the main
 * activity under channel value 147 and checks the storage home tagged "tab0". The checks cover the
 * used-share bar, the grid that counts files by kind, the cards and title icons that start pages,
 * and the guess tip that hides when the shared flag is off. The grid fills in over time, so its
 * checks poll through waitFor().
 */
package xxx.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.ChannelUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import xxx.a.activity.CalendarActivity
import xxx.a.activity.LbgjxGuideActivity
import xxx.a.activity.MindClearActivity
import xxx.a.activity.RulerActivity
import xxx.a.activity.SolarTerms2Activity
import xxx.a.activity.TimerActivity
import xxx.a.activity.WisdomTreeActivity
import xxx.data.BottomBean
import xxx.data.ManagerBean
import xxx.view.ZzHorizontalProgressBar
import java.io.File
import java.time.Duration

/** The Kbqldzb brand's storage manager home. */
@RunWith(RobolectricTestRunner::class)
class KbqldzbHomeFragmentTest {
    private lateinit var controller: ActivityController<MindClearActivity>
    private lateinit var page: KbqldzbHomeFragment
    /**
     * The external storage root on which the files are written and the StatFs figures registered.
     */
    private val storage get() = Environment.getExternalStorageDirectory()

    /**
     * Writes a zero-filled file of the given size under the storage root, making its folders
     * first.
     */
    private fun put(path: String, bytes: Int) = File(storage, path).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(bytes)) }

    @Before
    fun open() {
        // 1000 blocks of 4 KB, 250 of them free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowStatFs.registerStats(storage, 1000, 250, 250)
        // The three files total 2048 + 1024 + 1024 = 4096 bytes, the 4.0KB over three files that
        // the grid's bottom row reports.
        put("DCIM/a.jpg", 2048)
        put("Music/b.mp3", 1024)
        put("Download/c.apk", 1024)
        ChannelUtils.channelCode168 = 147
        controller = Robolectric.buildActivity(MindClearActivity::class.java).setup()
        page = controller.get().supportFragmentManager.findFragmentByTag("tab0") as KbqldzbHomeFragment
    }

    @After
    fun restore() {
        ChannelUtils.channelCode168 = 19
    }

    private fun view(id: Int): View = page.requireView().findViewById(id)

    /**
     * Reads the fragment's item list without nulls; a missing list reads as empty so the polls
     * keep going.
     */
    private fun items(): List<Any> = KbqldzbHomeFragment.getItems(page)?.filterNotNull() ?: emptyList()

    private fun kinds() = items().filterIsInstance<ManagerBean>().associate { it.name to it.count }

    /**
     * Idles the main looper and checks up to 100 times with 50 ms sleeps, about five seconds of
     * wall time, then fails.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        fail("the list did not come")
    }

    @Test
    fun storageBarShowsTheUsedShareOfTheDevicesStorage() {
        // The bar steps every 10 ms; RxJava times its periodic ticks by the wall clock, not the
        // test's, so the test's clock is run well past the 750 ms the 75 steps take.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // Used share (1000 − 250) / 1000 = 75%; free space 250 × 4096 = 1,024,000 bytes shows as
        // 1000.0KB, and the total of 4,096,000 bytes as 3.9MB.
        assertEquals("已用75%", (view(R.id.size) as TextView).text.toString())
        assertEquals("可用1000.0KB / 共3.9MB", (view(R.id.storage_info) as TextView).text.toString())
        assertEquals(75, (view(R.id.progress) as ZzHorizontalProgressBar).progress)
    }

    @Test
    fun gridCountsTheDevicesFilesAndReloadsWhenStorageChanges() {
        waitFor { kinds()["图片"] == 1 }
        // Each of the three files counts once under its own kind; the other three kinds stay at
        // zero.
        assertEquals(mapOf("图片" to 1, "视频" to 0, "音频" to 1, "文档" to 0, "安装包" to 1, "压缩包" to 0), kinds())
        assertEquals("共3个文件，占用4.0KB", (items().last() as BottomBean).text)
        assertEquals(8, (view(R.id.list) as RecyclerView).adapter!!.itemCount)
        // A new video file and a media-mounted broadcast for the storage root must make the grid
        // count again.
        put("Movies/d.mp4", 1024)
        controller.get().sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(storage)))
        waitFor { kinds()["视频"] == 1 }
    }

    @Test
    fun cardsAndTitleIconsOpenTheirPages() {
        val pages = mapOf(
            R.id.place_card_1 to TimerActivity::class.java, R.id.place_card_2 to CalendarActivity::class.java,
            R.id.place_card_3 to SolarTerms2Activity::class.java, R.id.place_card_4 to RulerActivity::class.java,
            R.id.iv_title_2 to WisdomTreeActivity::class.java
        )
        for ((id, screen) in pages) {
            view(id).performClick()
            assertEquals(screen.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        }
        // These icons start LbgjxGuideActivity with an item number; the default of 0 for a missing
        // extra never matches the 5, 3 and 2 expected.
        for ((id, item) in listOf(R.id.iv_title_1 to 5, R.id.iv_title_3 to 3, R.id.iv_title_4 to 2)) {
            view(id).performClick()
            val intent = shadowOf(controller.get()).nextStartedActivity
            assertEquals(LbgjxGuideActivity::class.java.name, intent.component!!.className)
            assertEquals(item, intent.getIntExtra(LbgjxGuideActivity.EXTRA_ITEM, 0))
        }
    }

    @Test
    fun guessTipFollowsTheSettingOnResume() {
        assertEquals(View.VISIBLE, view(R.id.tv_like_guess).visibility)
        controller.get().getSharedPreferences("common", Context.MODE_PRIVATE).edit().putBoolean("ad_recommendation", false).commit()
        // The flag is written with commit() and read again as the activity passes through pause
        // and resume.
        controller.pause().resume()
        assertEquals(View.GONE, view(R.id.tv_like_guess).visibility)
    }
}
