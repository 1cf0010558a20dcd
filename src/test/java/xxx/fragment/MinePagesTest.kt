/*
 * Each test sets one channel code to 147, opens the main screen, taps tv_mine and builds
 * MineActivity from the intent that tap started. It then checks the fragment placed in
 * fragment_container. The helpers tap a view, let 600 ms of main-looper time pass and return the
 * next started intent; opened takes its class name and routed its pageName parameter. Device state
 * is set through shadows or static fields before or during a test, and restore writes the channel
 * codes and ATSDK.fillNext back.
 */
package xxx.fragment

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import app.utils.ChannelUtils
import app.utils.CleanTypeUtils
import app.utils.YSPUtils
import com.anythink.core.api.ATSDK
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import xxx.a.activity.MindClearActivity
import xxx.a.activity.MineActivity
import xxx.a.activity.WebViewActivity
import xxx.a.activity.WiFiListActivity
import xxx.a.activity.detail.AboutActivity
import xxx.a.activity.detail.SettingsActivity
import java.time.Duration

/** The brands' mine pages of MineActivity's table, opened from the main screen, and their rows. */
@RunWith(RobolectricTestRunner::class)
class MinePagesTest {
    /**
     * The controller is kept so tests can pause, resume or destroy the activity. mine is a getter,
     * so it reads screen at each use.
     */
    private lateinit var screen: org.robolectric.android.controller.ActivityController<MineActivity>
    private val mine get() = screen.get()

    @After
    fun restore() {
        ChannelUtils.channelCode141 = 100
        ChannelUtils.channelCode142 = 23
        ChannelUtils.channelCode143 = 198
        ChannelUtils.channelCode145 = 12
        ChannelUtils.channelCode146 = 227
        ChannelUtils.channelCode149 = 109
        ATSDK.fillNext = false
    }

    private fun openMine(): View {
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_mine).performClick()
        // MineActivity is built from the exact intent the main screen started, so it gets whatever
        // extras that intent carries.
        screen = Robolectric.buildActivity(MineActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idle()
        // Idling first lets the fragment finish settling before its view is taken.
        return mine.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
    }

    /**
     * Runs main-looper work that falls due within the next 600 ms of virtual time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** Taps [id] and answers the screen it started, from the page's activity or the application. */
    private fun tap(page: View, id: Int): Intent? {
        page.findViewById<View>(id).performClick()
        idle()
        return shadowOf(mine).nextStartedActivity ?: shadowOf(mine.application).nextStartedActivity
    }

    /**
     * The !! makes a tap that started nothing, or started nothing with a component, fail the test.
     */
    private fun opened(page: View, id: Int) = tap(page, id)!!.component!!.className

    /**
     * The !! makes a tap that started nothing, or started an intent with no data URI, fail the
     * test.
     */
    private fun routed(page: View, id: Int) = tap(page, id)!!.data!!.getQueryParameter("pageName")

    @Test
    fun hbgjxRowsOpenTheirPagesOnceForADoubleTap() {
        ChannelUtils.channelCode141 = 147
        val page = openMine()
        assertTrue(mine.supportFragmentManager.findFragmentById(R.id.fragment_container) is HbgjxMineFragment)
        // Here the first tap is not followed by idling, and opened taps again at the same virtual
        // instant. Only one SettingsActivity start is recorded, and the null check below shows the
        // second tap started nothing.
        page.findViewById<View>(R.id.item_settings).performClick()
        assertEquals(SettingsActivity::class.java.name, opened(page, R.id.item_settings))
        assertNull(shadowOf(mine).nextStartedActivity)
        assertEquals(AboutActivity::class.java.name, opened(page, R.id.item_about))
        assertEquals("auto_clean", routed(page, R.id.item_auto_clean))
        assertEquals("feedback", routed(page, R.id.item_feedback))
        // With notifications turned off, the notification row opens the system's app-notification
        // settings.
        shadowOf(mine.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, tap(page, R.id.item_notification)!!.action)
    }

    @Test
    fun cnwfwnlRowsOpenTheirPages() {
        ChannelUtils.channelCode142 = 147
        val page = openMine()
        // The diagnose row's URI also carries notice_type=mine.
        val diagnose = tap(page, R.id.layout_native)!!.data!!
        assertEquals("network_diagnose", diagnose.getQueryParameter("pageName"))
        assertEquals("mine", diagnose.getQueryParameter("notice_type"))
        assertEquals("signal_enhancement", routed(page, R.id.layout_scan))
        assertEquals(SettingsActivity::class.java.name, opened(page, R.id.layout_set))
        assertEquals("feedback", routed(page, R.id.layout_feed_back))
        assertEquals("user_agreement", routed(page, R.id.layout_user))
        assertEquals(AboutActivity::class.java.name, opened(page, R.id.layout_about))
        assertEquals("weather_main_activity", routed(page, R.id.layout_weather))
    }

    /**
     * Reads the sub-title TextView inside a row view.
     */
    private fun row(page: View, id: Int) = page.findViewById<View>(id).findViewById<TextView>(R.id.tv_item_sub_title).text.toString()

    /**
     * Scale 50, temperature 315 and voltage 4200 give fixed figures. Level 45 of 50 is 90%, 315
     * tenths of a degree shows as 31° (the .5 is dropped), and 4200 mV shows as 4.2v.
     */
    private fun battery(level: Int, plugged: Int) = Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 50)
        .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
        .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200)

    @Test
    fun xgzcShowsTheDevicesFiguresAndFollowsItsBattery() {
        ChannelUtils.channelCode143 = 147
        val app = RuntimeEnvironment.getApplication()
        // 4 GiB in total with 1 GiB available, so the used memory shown is 3 GiB.
        val memory = ActivityManager.MemoryInfo().apply { totalMem = 4L shl 30; availMem = 1L shl 30 }
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setMemoryInfo(memory)
        // Of 1000 blocks, 300 are free and 250 available. The free figure uses the 250 available
        // blocks times 4096, while the total uses all 1000.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250)
        // One back-facing camera and no front one give "后置1个 前置0个".
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", back)
        // Sent sticky, so a receiver registered later, while openMine runs, still gets it at once.
        app.sendStickyBroadcast(battery(45, BatteryManager.BATTERY_PLUGGED_USB))
        val page = openMine()
        assertEquals(Formatter.formatFileSize(app, 3L shl 30), text(page, R.id.tv_used_memory))
        val free = Formatter.formatFileSize(app, 250L * 4096)
        assertEquals(free, text(page, R.id.tv_available_space))
        assertEquals("可用$free; 总共${Formatter.formatFileSize(app, 1000L * 4096)}", row(page, R.id.mine_item_view_8))
        assertEquals("后置1个 前置0个", text(page, R.id.tv_camera))
        assertEquals("${Runtime.getRuntime().availableProcessors()}核", row(page, R.id.mine_item_view_6))
        assertEquals(listOf("充电中", "90%", "31°", "4.2v"), battery.map { row(page, it) })
        // A plain broadcast while the page is open: unplugged at level 10 of 50 updates the rows
        // to discharging and 20%, so the page follows live battery changes.
        app.sendBroadcast(battery(10, 0))
        idle()
        assertEquals(listOf("放电中", "20%"), battery.take(2).map { row(page, it) })
        assertEquals(View.GONE, page.findViewById<View>(R.id.iv_back).visibility)
        assertEquals(SettingsActivity::class.java.name, opened(page, R.id.iv_setting))
    }

    /**
     * The four battery rows in display order: status, level, temperature, voltage.
     */
    private val battery = listOf(R.id.mine_item_view_9, R.id.mine_item_view_10, R.id.mine_item_view_11, R.id.mine_item_view_12)

    @Test
    fun xgzcStopsFollowingTheBatteryOnceClosed() {
        ChannelUtils.channelCode143 = 147
        val app = RuntimeEnvironment.getApplication()
        app.sendStickyBroadcast(battery(45, BatteryManager.BATTERY_PLUGGED_USB))
        val page = openMine()
        // After destroy, the new broadcast leaves the detached view at 90%, so the page no longer
        // receives battery updates once closed.
        screen.pause().stop().destroy()
        app.sendBroadcast(battery(10, 0))
        idle()
        assertEquals("90%", row(page, R.id.mine_item_view_10))
    }

    /**
     * A null type clears the active network. Pause and resume make the page read the network state
     * again.
     */
    private fun network(type: Int?) {
        val connectivity = shadowOf(mine.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        connectivity.setActiveNetworkInfo(type?.let {
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED)
        })
        screen.pause().resume()
    }

    private fun text(page: View, id: Int) = page.findViewById<TextView>(id).text.toString()

    @Test
    fun wfklysWifiCardShowsAndActsOnEachNetworkState() {
        ChannelUtils.channelCode145 = 147
        val page = openMine()
        network(ConnectivityManager.TYPE_MOBILE)
        // On mobile data the card reports no wifi, and its button opens WiFiListActivity.
        assertEquals("未连接wifi", text(page, R.id.wifi_status_text))
        assertEquals("开启WiFi", text(page, R.id.wifi_action_button))
        assertEquals(WiFiListActivity::class.java.name, opened(page, R.id.wifi_action_button))

        val wifi = mine.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // WifiInfo.Builder takes the SSID as bytes; the card shows it back as text.
        shadowOf(wifi).setConnectionInfo(android.net.wifi.WifiInfo.Builder().setSsid("HomeNet".toByteArray()).build())
        network(ConnectivityManager.TYPE_WIFI)
        assertEquals("已连接wifi", text(page, R.id.wifi_status_text))
        assertEquals("HomeNet", text(page, R.id.wifi_desc_text))
        assertEquals("安全检测", text(page, R.id.wifi_action_button))
        // When wifi is connected, the button routes to the wifi check with need_unlock=true.
        val check = tap(page, R.id.wifi_action_button)!!.data!!
        assertEquals("wifi_bodyguard", check.getQueryParameter("pageName"))
        assertEquals("true", check.getQueryParameter("need_unlock"))

        // With no network at all, the same button instead starts the system wifi settings action.
        network(null)
        assertEquals("开启WiFi", text(page, R.id.wifi_action_button))
        assertEquals("android.settings.WIFI_SETTINGS", tap(page, R.id.wifi_action_button)!!.action)
    }

    @Test
    fun wfklysRowsOpenTheirPagesAndItsAdShowsWhenOneFills() {
        ChannelUtils.channelCode145 = 147
        // Set before openMine, so the ad requested while the page opens fills and is added as the
        // container's only child.
        ATSDK.fillNext = true
        val page = openMine()
        val ad = page.findViewById<android.view.ViewGroup>(R.id.ad_container)
        assertEquals(View.VISIBLE, ad.visibility)
        assertEquals(1, ad.childCount)
        assertEquals(SettingsActivity::class.java.name, opened(page, R.id.settings_layout))
        val feedback = tap(page, R.id.feedback_layout)!!
        assertEquals(WebViewActivity::class.java.name, feedback.component!!.className)
        // Feedback opens WebViewActivity with a help page URL that carries an appVersion query.
        assertTrue(feedback.getStringExtra(WebViewActivity.EXTRA_URL)!!.contains("help/index.html?appVersion="))
        assertEquals("user_agreement", routed(page, R.id.agreement_layout))
        assertEquals("privacy_policy", routed(page, R.id.privacy_layout))
        assertEquals(AboutActivity::class.java.name, opened(page, R.id.about_layout))
    }

    @Test
    fun ttwfjlCardAsksForItsAdAndShowsItOnlyWhenOneFills() {
        ChannelUtils.channelCode146 = 147
        val page = openMine()
        val ad = page.findViewById<android.view.ViewGroup>(R.id.ad_container)
        // With no fill, tapping a card leaves the ad container hidden. After fillNext is set, the
        // next card tap shows it with one child, so each card tap makes a new request.
        page.findViewById<View>(R.id.card_cache).performClick()
        idle()
        assertEquals(View.GONE, ad.visibility)
        ATSDK.fillNext = true
        page.findViewById<View>(R.id.card_virus).performClick()
        idle()
        assertEquals(View.VISIBLE, ad.visibility)
        assertEquals(1, ad.childCount)
    }

    @Test
    fun wffcwwsRowsOpenTheirFeaturesAndPagesAndHideWhatIsDone() {
        ChannelUtils.channelCode149 = 147
        val page = openMine()
        // The routes for rows 22 and 37 are the type names CleanTypeUtils gives for those numbers.
        assertEquals(CleanTypeUtils.getTypeName(22), routed(page, R.id.item22))
        assertEquals(CleanTypeUtils.getTypeName(37), routed(page, R.id.item37))
        assertEquals(SettingsActivity::class.java.name, opened(page, R.id.settings_item))
        assertEquals(AboutActivity::class.java.name, opened(page, R.id.about_item))
        assertEquals("permission_manage", routed(page, R.id.permission_item))
        shadowOf(mine.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, tap(page, R.id.action_item)!!.action)

        // Reads the visibility of one part inside a row.
        fun shown(row: Int, part: Int) = page.findViewById<View>(row).findViewById<View>(part).visibility
        assertEquals(View.VISIBLE, shown(R.id.item37, R.id.tv_item_btn))
        assertEquals(View.VISIBLE, shown(R.id.item38, R.id.tv_item_tips))
        // Marking 37 and 38 cleaned and then resuming hides item37's button and item38's tips.
        // item28 was not marked, so its button stays visible.
        YSPUtils.markCleaned(37)
        YSPUtils.markCleaned(38)
        screen.pause().resume()
        assertEquals(View.GONE, shown(R.id.item37, R.id.tv_item_btn))
        assertEquals(View.GONE, shown(R.id.item38, R.id.tv_item_tips))
        assertEquals(View.VISIBLE, shown(R.id.item28, R.id.tv_item_btn))
    }
}
