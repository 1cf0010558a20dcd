/*
 * Tests the tools tabs of two Dzjsb brands: the first brand's cleaner tiles and recommend badge,
 * and the second brand's tool shortcuts and torch. controller is built lazily, so a test sets its
 * brand code first and only then calls openTools, which runs setup and taps the second tab. main
 * always reads the current activity from controller. opened pops the next activity the screen
 * started, so each tap is checked against exactly one intent.
 */
package xxx.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.utils.ChannelUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xxx.a.activity.CalendarActivity
import xxx.a.activity.FontSizeActivity
import xxx.a.activity.MindClearActivity
import xxx.a.activity.WebViewActivity
import xxx.router.DeepLinkActivity

/** The Dzjsb brands' tools tabs: the cleaner tools routed to their pages, and the second tab's tools and torch. */
@RunWith(RobolectricTestRunner::class)
class DzjsbToolsFragmentsTest {
    /**
     * Lazy, so buildActivity runs on first use inside a test, after that test has set its brand
     * code.
     */
    private val controller by lazy { Robolectric.buildActivity(MindClearActivity::class.java) }
    private val main get() = controller.get()

    @After
    fun restore() {
        ChannelUtils.channelCode055 = 153
        ChannelUtils.channelCode056 = 221
    }

    private fun openTools() {
        controller.setup()
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(1).performClick()
    }

    private fun tap(id: Int) = main.findViewById<View>(id).performClick()

    private fun opened() = shadowOf(main).nextStartedActivity

    @Test
    fun eachCleanerToolOpensItsPageBehindTheUnlock() {
        ChannelUtils.channelCode055 = 147
        openTools()
        // mapOf keeps insertion order, so the tiles are tapped in this order; ll_fraud_check and
        // ll_memory_speed both lead to memory_speed.
        val pages = mapOf(R.id.ll_memory_speed to "memory_speed", R.id.ll_garbage to "quick_clean", R.id.ll_power to "power_clean",
            R.id.ll_wechat_clean to "wechat_clean", R.id.ll_fraud_check to "memory_speed", R.id.ll_account_security to "pay_check",
            R.id.ll_wechat_account to "wechat_check", R.id.ll_malware to "malware_clean", R.id.ll_network_speed to "network_accelerate",
            R.id.ll_cooling to "device_cooling", R.id.ll_ad_clean to "ad_clean", R.id.ll_fragment to "fragment_clean",
            R.id.ll_battery to "battery_protect", R.id.ll_app_manager to "app_manager", R.id.ll_apk_manager to "apk_list",
            R.id.ll_big_file to "big_file_clean", R.id.ll_virus to "virus_clean", R.id.ll_wifi_content to "safe_wifi",
            R.id.ll_safe_upgrade to "update_virus_reservoir")
        for ((tile, page) in pages) {
            tap(tile)
            val intent = opened()
            assertEquals(DeepLinkActivity::class.java.name, intent.component!!.className)
            val link = intent.data!!
            assertEquals(page, link.getQueryParameter("pageName"))
            assertEquals("true", link.getQueryParameter("need_unlock"))
            assertEquals("tools_list", link.getQueryParameter("notice_type"))
            // is_detail must be absent, since getQueryParameter returns null only when the key is
            // missing.
            assertEquals(null, link.getQueryParameter("is_detail"))
        }
    }

    @Test
    fun theRecommendBadgeFollowsTheSettingOnReturn() {
        ChannelUtils.channelCode055 = 147
        openTools()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.mImgRecommend_1).visibility)
        // commit writes synchronously, so the value is in place before the pause.
        main.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putBoolean("ad_recommendation", false).commit()
        // Pausing and resuming makes the page read ad_recommendation again; false hides the badge
        // as INVISIBLE, so it keeps its space.
        controller.pause().resume()
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.mImgRecommend_1).visibility)
    }

    @Test
    fun secondTabToolsOpenTheirScreens() {
        ChannelUtils.channelCode056 = 147
        openTools()
        tap(R.id.tool_calendar)
        assertEquals(CalendarActivity::class.java.name, opened().component!!.className)
        tap(R.id.tool_size)
        assertEquals(FontSizeActivity::class.java.name, opened().component!!.className)
        tap(R.id.tool_phrase)
        // The phrase tool opens WebViewActivity with a fixed page address in its URL extra.
        assertEquals("http://games.example/idiom-frontend_cynr/review4/home.html", opened().getStringExtra(WebViewActivity.EXTRA_URL))
        tap(R.id.tool_device_param)
        // Device parameters open the system device info settings by action, not by component.
        assertEquals("android.settings.DEVICE_INFO_SETTINGS", opened().action)
    }

    @Test
    fun theTorchSwitchesOnlyOnceTheCameraIsGranted() {
        ChannelUtils.channelCode056 = 147
        // The flash camera is set up before openTools, so it already exists when the tab is built.
        val cameras = addFlashCamera()
        openTools()
        val torch = main.findViewById<ImageView>(R.id.tool_flashlight)
        assertEquals(View.VISIBLE, torch.visibility)
        assertEquals(R.drawable.ic_tools_item5_1, torch.shown())
        // The loop denies first and then grants: a denial leaves the torch off and the camera
        // ungranted, so the second click asks again, and the grant turns the torch on.
        for (granted in listOf(false, true)) {
            torch.performClick()
            val ask = shadowOf(main).nextStartedActivityForResult.intent
            val asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
            assertEquals(listOf(Manifest.permission.CAMERA), asked.toList())
            if (granted) shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
            val answer = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
            // The answer carries both the names and the results arrays, as the system permission
            // page returns them.
            shadowOf(main).receiveResult(ask, Activity.RESULT_OK, Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(answer)))
            assertEquals(granted, cameras.torchOn())
        }
        // While the torch is on, the icon is the plain item5 drawable; one more click turns it off
        // without a new request and restores the _1 drawable.
        assertEquals(R.drawable.ic_tools_item5, torch.shown())
        torch.performClick()
        assertFalse(cameras.torchOn())
        assertEquals(R.drawable.ic_tools_item5_1, torch.shown())
    }
}
