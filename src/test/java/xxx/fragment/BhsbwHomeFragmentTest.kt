/*
 * Tests the Bhsbw recognition home, reached from the main screen with channelCode053 set to 147.
 * It covers three things: the type list fetched from the server once and cached, per-type uses
 * earned by watching ads, and the camera launch. Tests seed the list either through a
 * MonitorServer or by saving types before the activity starts. The static type list is cleared
 * around each test so no list leaks across tests.
 */
package xxx.fragment

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.BhsbwDataUtils
import app.utils.ChannelUtils
import app.utils.ConfigUtils
import com.anythink.core.api.ATSDK
import com.dalrevex.clearmaster.R
import monitor.MonitorServer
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
import org.robolectric.shadows.ShadowAlertDialog
import xxx.a.activity.CustomCameraActivity
import xxx.a.activity.MindClearActivity
import xxx.data.BhsbwTypeInfo
import java.time.Duration

/** The Bhsbw brand's recognition home: its types from the server, their ad-earned uses, and the camera. */
@RunWith(RobolectricTestRunner::class)
class BhsbwHomeFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var main: MindClearActivity

    @Before
    fun brand() {
        ChannelUtils.channelCode053 = 147
        // BhsbwDataUtils keeps its type list in a static list, so it is emptied here and again in
        // restore.
        BhsbwDataUtils.getTypeList().clear()
    }

    @After
    fun restore() {
        ChannelUtils.channelCode053 = 222
        BhsbwDataUtils.getTypeList().clear()
        // fillNext is reset so an ad fill set by one test does not reach the next.
        ATSDK.fillNext = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun open() {
        main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        idle()
    }

    private val list get() = main.findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * A RecyclerView child index only matches the adapter position while the list is at its top,
     * which holds for these short lists.
     */
    private fun row(position: Int) = list.getChildAt(position)

    private fun uses(position: Int) = row(position).findViewById<TextView>(R.id.tv_uses).text.toString()

    /**
     * Saves the types before the activity opens, so the home shows them as its list.
     */
    private fun cache(vararg types: BhsbwTypeInfo) = BhsbwDataUtils.getUtils().saveTypeData(app, types.toList())

    /**
     * Asserts that the next started activity is the camera screen and returns its EXTRA_TYPE, or
     * -1 if the extra is absent.
     */
    private fun cameraOpened() = shadowOf(main).nextStartedActivity.let {
        assertEquals(CustomCameraActivity::class.java.name, it.component!!.className)
        it.getIntExtra(CustomCameraActivity.EXTRA_TYPE, -1)
    }

    @Test
    fun theTypesComeFromTheServerOnceAndAreKeptForTheNextStart() {
        val server = MonitorServer()
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(ConfigUtils.KEY_SERVER_URL, server.url()).commit()
        open()
        val deadline = System.currentTimeMillis() + 5000
        // Sleeps and idles in turns for up to 5 seconds. The sleep lets the HTTP reply arrive, and
        // idling runs whatever main-thread work it posted.
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        server.stop()
        // The server supplies 8 types. The first is "万物识别", and it starts locked, shown as
        // "看视频解锁".
        assertEquals(8, list.adapter!!.itemCount)
        assertEquals("万物识别", row(0).findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("看视频解锁", uses(0))
        open()
        assertEquals(8, list.adapter!!.itemCount)
        // The second start reuses the saved types, so the server saw only one recognitionTypes
        // request.
        assertEquals(1, server.reports("recognitionTypes").size)
    }

    @Test
    fun aTypeWithUsesAsksForTheCameraThenOpensItAsItsType() {
        cache(BhsbwTypeInfo(2, "动物识别", 1), BhsbwTypeInfo(9, "其它", 1))
        open()
        // adNum 1 is shown as "剩余 1 次".
        assertEquals("剩余 1 次", uses(0))
        row(0).performClick()
        val request = shadowOf(main).lastRequestedPermission
        // Without the camera permission, the first tap only requests CAMERA with code 500 and
        // opens no camera.
        assertEquals(500, request.requestCode)
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).nextStartedActivity.action)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        row(0).performClick()
        assertEquals(2, cameraOpened())
        row(1).performClick()
        // Row 1 holds type 9 but opens the camera with type 1.
        assertEquals(1, cameraOpened())
    }

    @Test
    fun backOnTheHomeTheListShowsTheUsesEarnedMeanwhile() {
        cache(BhsbwTypeInfo(2, "动物识别", 0))
        val controller = Robolectric.buildActivity(MindClearActivity::class.java).setup()
        main = controller.get()
        // Adds a use for type 2 while the screen is open. The row only shows it after pause and
        // resume.
        BhsbwDataUtils.getUtils().updateAdData(app, BhsbwDataUtils.getTypeList(), 2, 1)
        controller.pause().resume()
        idle()
        assertEquals("剩余 1 次", uses(0))
    }

    @Test
    fun theBannerCameraAndUseNowOpenTheGeneralType() {
        cache(BhsbwTypeInfo(0, "万物识别", 2))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        open()
        // The banner, the camera image and the use-now text each open the camera with type 0.
        for (entry in listOf(R.id.img_banner_bg, R.id.img_camera, R.id.tv_immediate_use)) {
            main.findViewById<View>(entry).performClick()
            assertEquals(0, cameraOpened())
        }
    }

    @Test
    fun aLockedTypeIsUnlockedByAWatchedAdAndThenOpens() {
        cache(BhsbwTypeInfo(3, "花卉识别", 0))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        open()
        row(0).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(main.getString(R.string.unlock_tip), shadowOf(dialog).message.toString())
        // With no ad fill, the positive button keeps the dialog open and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(dialog.isShowing)
        assertEquals(null, shadowOf(main).nextStartedActivity)
        // Once an ad fills, the same button closes the dialog and opens type 3. The row then shows
        // one use, and the saved type now has adNum 1.
        ATSDK.fillNext = true
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(3, cameraOpened())
        assertEquals("剩余 1 次", uses(0))
        assertEquals(1, BhsbwDataUtils.getUtils().getCachedTypeList(app)!!.single().adNum)
    }

    @Test
    fun theHomeAdShowsInItsContainerWhenOneFills() {
        // A filled ad makes the container visible and places the native ad view inside it.
        ATSDK.fillNext = true
        open()
        val container = main.findViewById<View>(R.id.ad_container)
        assertEquals(View.VISIBLE, container.visibility)
        assertTrue(container.findViewById<View>(R.id.topon_native_view) != null)
    }
}
