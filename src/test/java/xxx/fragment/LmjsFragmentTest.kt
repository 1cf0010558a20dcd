/*
 * Opens the main screen with channelCode160 set and moves to the second tab. It checks the storage
 * figures, the top tip and the screen each tile starts. External storage is faked through
 * ShadowStatFs, and each started intent is read back from the shadow of the activity or of the
 * application.
 */
package xxx.fragment

import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.utils.ChannelUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import xxx.a.activity.KbgjxMyActivity
import xxx.a.activity.MindClearActivity
import xxx.a.activity.detail.FileListActivity

/** The Lmjs tools tab: the device's used and free storage, and its tiles. */
@RunWith(RobolectricTestRunner::class)
class LmjsFragmentTest {
    @After
    fun restore() {
        // Writes the channel code back so later tests see it as before.
        ChannelUtils.channelCode160 = 223
    }

    @Test
    fun storageSummaryAndTilesOpenTheirPages() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // ShadowStatFs counts 4096-byte blocks. So 262144 blocks make 1024 MB in total, and 65536
        // free blocks make 256 MB, which leaves 768 MB used.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024 * 256, 1024 * 64, 1024 * 64)
        ChannelUtils.channelCode160 = 147
        val screen = Robolectric.buildActivity(MindClearActivity::class.java).setup()
        val main = screen.get()
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(1).performClick()
        val page = main.supportFragmentManager.findFragmentByTag("tab1")!!.requireView()
        // The size view shows the used space and storage_info the free space, each with one
        // decimal.
        assertEquals("768.0MB", page.findViewById<TextView>(R.id.size).text.toString())
        assertEquals("256.0MB", page.findViewById<TextView>(R.id.storage_info).text.toString())
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.shape_top_tip).visibility)
        // Taps the view and returns the intent it started, looking at the activity first and then
        // the application, since a tile may start its screen from either.
        fun open(id: Int): android.content.Intent {
            page.findViewById<View>(id).performClick()
            return shadowOf(main).nextStartedActivity ?: shadowOf(main.application).nextStartedActivity
        }
        assertEquals(KbgjxMyActivity::class.java.name, open(R.id.settings_image_view).component!!.className)
        val photos = open(R.id.id_appstroe_main_item_1)
        assertEquals(FileListActivity::class.java.name, photos.component!!.className)
        assertEquals(R.string.photo_m, photos.getIntExtra(FileListActivity.EXTRA_TITLE, 0))
        // Tiles that route do so through a URI whose pageName query parameter names the target;
        // the virus tile also carries need_unlock=true.
        assertEquals("fraud_prevention_clean", open(R.id.to_clear).data!!.getQueryParameter("pageName"))
        val virus = open(R.id.id_appstroe_main_item_6).data!!
        assertEquals(listOf("virus_clean", "true"), listOf(virus.getQueryParameter("pageName"), virus.getQueryParameter("need_unlock")))
        assertEquals("network_power", open(R.id.id_appstroe_main_item_10).data!!.getQueryParameter("pageName"))
        // Turning the ad_recommendation preference off and cycling pause/resume hides
        // shape_top_tip, so the page reads this preference again on resume.
        main.getSharedPreferences("common", 0).edit().putBoolean("ad_recommendation", false).commit()
        screen.pause().resume()
        assertEquals(View.GONE, page.findViewById<View>(R.id.shape_top_tip).visibility)
    }
}
