/*
 * Robolectric tests drive the network-fault home shown as tab0 of MindClearActivity. Each test
 * gets an activity built in open, taps grid cells by their visible text and reads the outcome back
 * through the activity's shadow: toasts, permission requests and started intents. adPlace246
 * writes the ad-place flag into the "config" preferences before a tap, and that flag decides
 * whether the check page opens at once or only after the ad request and loading dialogs.
 * openedCheck takes the next started intent and builds NetworkFaultCheckActivity from it to read
 * its title. The channel code is set before setup and put back after every test.
 */
package xxx.fragment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.utils.ChannelUtils
import app.utils.ConfigUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import xxx.a.activity.MindClearActivity
import xxx.a.activity.NetworkFaultCheckActivity
import xxx.dialog.NetworkFaultAdLoadingDialog
import xxx.dialog.NetworkFaultAdRequestDialog
import java.time.Duration

/** The network fault home (channelCode178): its fault grid, network and location checks and the check page. */
@RunWith(RobolectricTestRunner::class)
class NetworkFaultHomeFragmentTest {
    /**
     * Both location permissions, in the order the page must request them; the comparison below is
     * list against list, so the order matters.
     */
    private val location = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    private lateinit var controller: ActivityController<MindClearActivity>
    private val main get() = controller.get()

    @Before
    fun open() {
        // Set before buildActivity so that the activity created by setup already sees this value.
        ChannelUtils.channelCode178 = 147
        controller = Robolectric.buildActivity(MindClearActivity::class.java).setup()
        // Runs the work posted during setup, so the tab fragment and its grid have children before
        // any lookup.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun restore() {
        // channelCode178 is a static that outlives the test, so it is put back to 101 to keep 147
        // from leaking into later tests.
        ChannelUtils.channelCode178 = 101
    }

    /**
     * The home fragment is committed under the tag tab0; the !! fails the test at once if that
     * fragment is missing.
     */
    private fun page() = main.supportFragmentManager.findFragmentByTag("tab0")!!.requireView()

    private fun grid() = page().findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Only attached grid children are searched, and first throws if no cell shows exactly name, so
     * a renamed or off-screen cell fails the test here.
     */
    private fun tap(name: String) {
        val grid = grid()
        (0 until grid.childCount).map { grid.getChildAt(it) as TextView }.first { it.text == name }.performClick()
        // Runs anything the click posted, such as a toast or a permission request, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * commit writes synchronously, so the flag is stored before the next tap reads it; the key is
     * KEY_AD_ON with 246 appended as text.
     */
    private fun adPlace246(on: Boolean) = main.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
        .putBoolean(ConfigUtils.KEY_AD_ON + 246, on).commit()

    /** The fault named in the check page the last tap opened, null when none opened. */
    private fun openedCheck(): String? {
        // nextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one start.
        val intent = shadowOf(main).nextStartedActivity ?: return null
        assertEquals(NetworkFaultCheckActivity::class.java.name, intent.component!!.className)
        // The check activity is built from the very intent the home sent, so its title comes from
        // that intent's extras.
        val check = Robolectric.buildActivity(NetworkFaultCheckActivity::class.java, intent).setup().get()
        return check.findViewById<TextView>(R.id.tv_title).text.toString()
    }

    @Test
    fun showsTheHeadlineAndTheFaultGridInThreeColumns() {
        val headline = page().findViewById<TextView>(R.id.title_text).text.toString()
        // The count in the headline may be 11 to 22; the headline itself is passed as the failure
        // message.
        assertTrue(headline, Regex("已累计帮助(1[1-9]|2[0-2])用户解决网络、手机卡顿问题~").matches(headline))
        assertEquals(3, (grid().layoutManager as GridLayoutManager).spanCount)
        assertEquals(listOf("WiFi连不上", "网速慢", "网页打不开", "视频卡顿", "游戏延迟高", "信号弱", "频繁断网", "应用联网失败", "手机卡顿"),
            (0 until grid().childCount).map { (grid().getChildAt(it) as TextView).text.toString() })
        // The fix button stays hidden on first show.
        assertEquals(View.GONE, page().findViewById<View>(R.id.fix_button).visibility)
        // The scene-10 ad of the page got no fill.
        assertEquals(0, page().findViewById<ViewGroup>(R.id.ad_container).childCount)
    }

    @Test
    fun withoutNetworkOnlyThePhoneLagCheckOpens() {
        adPlace246(false)
        // A null active network makes the connectivity shadow report no connection.
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tap("网速慢")
        // A network fault needs a connection: the tap yields the no-network toast and starts
        // nothing.
        assertEquals("请先开启网络，再使用", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        // The phone-lag cell is not gated on the network, so it still opens its check page.
        tap("手机卡顿")
        assertEquals("手机卡顿", openedCheck())
    }

    @Test
    fun networkChecksWaitForBothLocationPermissions() {
        adPlace246(false)
        tap("WiFi连不上")
        // The request that the tap made, which holds both the request code and the permissions
        // asked for.
        val request = shadowOf(main).lastRequestedPermission
        assertEquals(location.toList(), request.requestedPermissions.toList())
        // Robolectric records a permission request as a started activity; taking it here leaves
        // the queue empty for the null check below.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).nextStartedActivity.action)
        // One grant and one denial count as not granted, so no check page follows the result.
        main.onRequestPermissionsResult(request.requestCode, location, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        assertNull(shadowOf(main).nextStartedActivity)
        // With both granted at application level, the second tap skips the request and goes
        // straight to the check.
        shadowOf(main.application).grantPermissions(*location)
        tap("WiFi连不上")
        assertEquals("WiFi连不上", openedCheck())
    }

    @Test
    fun withTheAdPlaceOnTheCheckOpensAfterTheAskedForAdGetsNoFill() {
        // The ad flag is not written in this test; the request dialog appearing below shows that
        // the place counts as on.
        shadowOf(main.application).grantPermissions(*location)
        tap("网速慢")
        // single fails if there is no request dialog or more than one.
        val ask = main.supportFragmentManager.fragments.filterIsInstance<NetworkFaultAdRequestDialog>().single()
        assertTrue(ask.isDialogShowing)
        // While the request dialog is up, no check page has been started yet.
        assertNull(shadowOf(main).nextStartedActivity)
        ask.requireDialog().findViewById<View>(R.id.tv_watch_ad).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!ask.isDialogShowing)
        // Accepting the ad swaps the request dialog for the loading dialog.
        val loading = main.supportFragmentManager.fragments.filterIsInstance<NetworkFaultAdLoadingDialog>().single()
        assertTrue(loading.isDialogShowing)
        // The check page opens even though no ad fill arrived, while the loading dialog is still
        // showing.
        assertEquals("网速慢", openedCheck())
        // The home waits under the check page; its loading dialog closes once the home is back.
        controller.pause().saveInstanceState(Bundle()).stop()
        // Advances the main-looper clock 3 s while the home is stopped, so delayed work due in
        // that window runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // After restart and resume the loading dialog is closed.
        assertTrue(!loading.isDialogShowing)
    }
}
