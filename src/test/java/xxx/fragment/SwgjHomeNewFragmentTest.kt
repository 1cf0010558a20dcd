/*
 * Robolectric tests drive the Wi-Fi home in tab0 of MindClearActivity and its tools tab in tab1,
 * with channelCode116 set to 147 before each test opens the activity. open builds the activity and
 * runs due work; resume pauses and resumes it and then advances 100 ms, so task states written
 * with YSPUtils.markCleaned take effect; tap clicks a view and returns the intent it started.
 * Banner cards are reached through card, which maps a list index to the looped pager position.
 * Wi-Fi permissions, radio state and scan results are set on the shadows before open so that the
 * first render sees them.
 */
package xxx.fragment

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.utils.ChannelUtils
import app.utils.YSPUtils
import com.dalrevex.clearmaster.R
import com.youth.banner.Banner
import com.yy.common.utils.YRunTranGuideCleanUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import xxx.a.activity.MindClearActivity
import xxx.a.activity.WiFiListActivity
import xxx.adapter.CommonFunctionViewHolder4WdWifi
import xxx.adapter.MainBannerAdapter4WdWifi
import java.time.Duration

/** The Swgj Wi-Fi home (channelCode116) and its tools tab: function banner, tool grid, nearby Wi-Fi and speed entry. */
@RunWith(RobolectricTestRunner::class)
class SwgjHomeNewFragmentTest {
    private lateinit var controller: ActivityController<MindClearActivity>
    /**
     * Getters, not stored values, so each use reads the controller of the latest open, after a
     * destroy and reopen as well.
     */
    private val main get() = controller.get()
    private val app get() = RuntimeEnvironment.getApplication()
    private val wifiManager get() = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * The shadow of the application's WifiManager; connection info and scan results set on it are
     * what the page reads.
     */
    private val wifi get() = shadowOf(wifiManager)

    @Before
    fun brand() {
        ChannelUtils.channelCode116 = 147
        // Cleared before every test so that the first open shows the guide state the banner test
        // expects.
        YRunTranGuideCleanUtils.helper.isRunTranGuideClean = false
    }

    @After
    fun restore() {
        // channelCode196 is changed only by the tools-tab test, but both statics are put back so
        // neither leaks into later tests.
        ChannelUtils.channelCode116 = 90
        ChannelUtils.channelCode196 = 20
    }

    private fun open() {
        controller = Robolectric.buildActivity(MindClearActivity::class.java).setup()
        // idleFor with 0 ms runs the tasks already due without moving the clock.
        idle(0)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun page() = main.supportFragmentManager.findFragmentByTag("tab0")!!.requireView()

    private fun text(id: Int) = page().findViewById<TextView>(id).text.toString()

    private fun visibility(id: Int) = page().findViewById<View>(id).visibility

    private fun tap(view: View): Intent {
        view.performClick()
        idle(0)
        // Some starts are recorded on the activity shadow and others on the application shadow, so
        // both queues are tried, the activity first.
        return shadowOf(main).nextStartedActivity ?: shadowOf(app).nextStartedActivity
    }

    /**
     * Routes are returned as intent data; the tests read its query parameters, and the !! fails on
     * an intent without data.
     */
    private fun routed(id: Int) = tap(page().findViewById(id)).data!!

    private val banner get() = page().findViewById<Banner<*, *>>(R.id.banner)

    /** The card of the banner's list index [index] (its loop puts index i at page i + 1): the one shown, else one drawn for it. */
    private fun card(index: Int): CommonFunctionViewHolder4WdWifi {
        // The first child of ViewPager2 is its internal RecyclerView, which holds the card
        // holders.
        val pages = banner.viewPager2.getChildAt(0) as RecyclerView
        val adapter = banner.adapter as MainBannerAdapter4WdWifi
        // findViewHolderForAdapterPosition is null for a card that is not attached; the fallback
        // holder is bound with the same data but is not the one in the pager.
        return pages.findViewHolderForAdapterPosition(index + 1) as CommonFunctionViewHolder4WdWifi?
            ?: (adapter.createViewHolder(pages, 0) as CommonFunctionViewHolder4WdWifi).also { adapter.bindViewHolder(it, index + 1) }
    }

    private fun resume() {
        // Pausing and resuming brings the page back to the foreground, which is when it reads the
        // cleaned tasks; the 100 ms lets its posted updates run.
        controller.pause().resume()
        idle(100)
    }

    @Test
    fun bannerCardsShowTheirStateAndTheGuideMovesToTheNextUncleanedTask() {
        open()
        assertEquals("WiFi上网管家", text(R.id.tv_app_title))
        // Nothing cleaned: the first card, waiting, with its badge and highlighted keyword.
        assertEquals(1, banner.currentItem)
        val first = card(0)
        assertEquals("立即清理", first.button.text.toString())
        assertEquals(View.VISIBLE, first.badgeView.visibility)
        // The badge shows a count from 3 to 9.
        assertTrue(Regex("[3-9]项可清理").matches(first.badgeView.text))
        // The translucent guide is on the first time: plain white texts and the divider.
        assertEquals("发现大量垃圾文件", first.titleView.text.toString())
        // While the guide is on, the title is plain text without spans.
        assertTrue(first.titleView.text !is Spanned)
        assertEquals(View.VISIBLE, first.divider.visibility)
        // Tapping the card routes to the first task's page, with the banner as the source.
        val link = tap(first.itemView).data!!
        assertEquals("quick_clean", link.getQueryParameter("pageName"))
        assertEquals("home_banner", link.getQueryParameter("notice_type"))

        // The clean ran: back on the home the banner moves to the next uncleaned card, the guide has run.
        YSPUtils.markCleaned(1)
        resume()
        // The banner moves by itself to position 2, that is list index 1, the first card still not
        // cleaned.
        assertEquals(2, banner.currentItem)
        assertEquals("手机很干净", card(0).titleView.text.toString())
        assertEquals("再次清理", card(0).button.text.toString())
        assertEquals(View.GONE, card(0).badgeView.visibility)
        assertEquals(View.GONE, card(0).divider.visibility)
        assertEquals("立即加速", card(1).button.text.toString())
        // The next card's title holds exactly one coloured span, and single fails on none or on
        // more than one.
        val title = card(1).titleView.text as Spanned
        assertEquals("运行缓慢", title.getSpans(0, title.length, ForegroundColorSpan::class.java).map {
            title.subSequence(title.getSpanStart(it), title.getSpanEnd(it)).toString()
        }.single())
        // The automatic move counts once in auto_change_number.
        assertEquals(1, YSPUtils.get(main, "auto_change_number", 0))

        YSPUtils.markCleaned(2)
        resume()
        // With tasks 1 and 2 done, the banner moves to position 3, that is index 2.
        assertEquals(3, banner.currentItem)
        assertEquals("power_clean", tap(card(2).itemView).data!!.getQueryParameter("pageName"))
        // Scrolling back by hand counts in user_change_number and not in the automatic counter.
        banner.setCurrentItem(1, true)
        assertEquals(1, YSPUtils.get(main, "user_change_number", 0))
    }

    /** Which of the card's title and picture shows at each quarter second for [seconds], changes only. */
    private fun swaps(card: CommonFunctionViewHolder4WdWifi, seconds: Int): List<String> {
        // Samples every 250 ms, seconds times 4 samples in all, and adds an entry only when the
        // visible view changes. Over 15 s there are 60 samples, and a swap every 3 s yields at
        // least the four entries the caller takes.
        val seen = mutableListOf<String>()
        repeat(seconds * 4) {
            idle(250)
            val title = card.titleView.visibility == View.VISIBLE
            val picture = card.imageView.visibility == View.VISIBLE
            // Exactly one of title and picture may be visible at a time.
            assertTrue(title != picture)
            val now = if (title) "title" else "picture"
            if (seen.lastOrNull() != now) seen.add(now)
        }
        return seen
    }

    @Test
    fun selectedCardSwapsItsTitleAndPictureEveryThreeSeconds() {
        open()
        // The picture slides out first, then every 3 s the two change places.
        assertEquals(listOf("title", "picture", "title", "picture"), swaps(card(0), 15).take(4))
        // Once its clean ran the card keeps still, its picture showing.
        YSPUtils.markCleaned(1)
        resume()
        // Taken after resume, so the holder reflects the cleaned state.
        val cleaned = card(0)
        assertEquals(View.VISIBLE, cleaned.imageView.visibility)
        // 40 samples at 250 ms apiece check 10 s of stillness.
        repeat(40) {
            idle(250)
            assertEquals(View.VISIBLE, cleaned.imageView.visibility)
        }
    }

    @Test
    fun aCardWithoutACleanedPictureSwapsItsTitleWithThePictureItShows() {
        open()
        (banner.adapter as MainBannerAdapter4WdWifi).getData(0).executedAnimatorPath = null
        // The resume rebinds the card after its cleaned-picture path was set to null.
        resume()
        assertEquals(listOf("title", "picture", "title", "picture"), swaps(card(0), 15).take(4))
    }

    @Test
    fun cardAnimationsLoadedInTheBackgroundPlayOnTheCard() {
        open()
        (banner.adapter as MainBannerAdapter4WdWifi).getData(0).isUnexecutedAnimatorPag = true
        // The resume rebinds the card with its animation flag set.
        resume()
        // Its picture and ring animations are loaded on a background thread, then play.
        val card = card(0)
        fun played() = card.pagView.progress > 0 && card.diffusionPag.progress > 0
        // Polls up to 50 times, sleeping 20 ms of real time so the loading thread can finish, then
        // runs what it posted; the budget is about 1 s.
        repeat(50) { if (!played()) { Thread.sleep(20); idle(0) } }
        assertTrue(played())
    }

    @Test
    fun stickyBarShowsTheCurrentCardOnceScrolledPast240dp() {
        open()
        // 2000 px is beyond 240 dp at any density up to about 8.3.
        page().findViewById<View>(R.id.scroll_view).scrollTo(0, 2000)
        idle(0)
        assertEquals(View.VISIBLE, visibility(R.id.ll_900_b))
        assertEquals("发现大量垃圾文件", text(R.id.tv_ysstart_title))
        assertEquals("清理后手机更流畅", text(R.id.us_info16))
        // The sticky bar's action opens the current card's route.
        assertEquals("quick_clean", routed(R.id.tv_ysstart_action).getQueryParameter("pageName"))
    }

    @Test
    fun toolGridOpensItsFeaturesAndShowsWhatIsDone() {
        open()
        // Before any task is done, the pay tile reports 3 to 5 issues.
        assertTrue(text(R.id.tv_pay_status).matches(Regex("[3-5]个支付漏洞")))
        assertEquals("信号强度：不稳定", text(R.id.tv_signal_status))
        assertEquals("当前网络信号不稳定，立即测速查看网速", text(R.id.tv_speed_desc))
        // Two views, tv_speed_test and ll_speed_test, share the speed-test route.
        val routes = mapOf(
            R.id.iv_wifi_monitoring to "flow_monitoring", R.id.iv_wifi_speed to "pay_security_protection",
            R.id.iv_app_anquan to "wifi_bodyguard", R.id.iv_file_privacy to "system_network_security",
            R.id.iv_useless_file to "signal_enhancement", R.id.tv_speed_test to "network_speed_measure",
            R.id.ll_speed_test to "network_speed_measure"
        )
        for ((id, name) in routes) assertEquals(name, routed(id).getQueryParameter("pageName"))
        // The Wi-Fi bodyguard card runs its type.
        assertEquals("type_41", routed(R.id.wifi_item_view).getQueryParameter("pageName"))

        // Marks three tool tasks as done so that their tiles show the done state after the resume.
        YSPUtils.markCleaned(26)
        YSPUtils.markCleaned(32)
        YSPUtils.markCleaned(22)
        resume()
        assertEquals("无风险", text(R.id.tv_pay_status))
        assertEquals("信号强度：良好", text(R.id.tv_signal_status))
        assertEquals("点击测速可查看网络实时信息", text(R.id.tv_speed_desc))
    }

    @Test
    fun nearbyWifiListsTheScanWithTheConnectedFirstAndOpensTheConnectPage() {
        // Granted before open, so the first render already lists the scan.
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
        wifiManager.setWifiEnabled(true)
        // The connected network's SSID is set from bytes, and its network id of 1 marks it as
        // joined.
        wifi.setConnectionInfo(WifiInfo.Builder().setSsid("Office".toByteArray()).setNetworkId(1).build())
        // Four scan results in this order, with signal levels in dBm; every one uses the same WPA2
        // capability string.
        wifi.setScanResults(listOf("Cafe" to -80, "HomeNet" to -50, "Office" to -65, "Shop" to -90).map { (name, dbm) ->
            ScanResult().apply { SSID = name; level = dbm; capabilities = "[WPA2-PSK]" }
        })
        open()
        assertEquals(View.VISIBLE, visibility(R.id.ll_wifi_list))
        val list = page().findViewById<RecyclerView>(R.id.rv_wifi_list)
        fun rows() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_wifi_name).text.toString() }
        fun state(row: Int) = list.getChildAt(row).findViewById<TextView>(R.id.tv_wifi_state).text.toString()
        // Three rows: the connected Office first, then Cafe and HomeNet, with Shop not shown.
        assertEquals(listOf("Office", "Cafe", "HomeNet"), rows())
        assertEquals("已连接", state(0))
        assertEquals("智能连接", state(1))

        // Tapping a network that is not connected routes to the connect page with its name and
        // need_unlock set to true.
        val link = tap(list.getChildAt(2)).data!!
        assertEquals("wifi_connect", link.getQueryParameter("pageName"))
        assertEquals("HomeNet", link.getQueryParameter("wifi_name"))
        assertEquals("true", link.getQueryParameter("need_unlock"))

        // The device joins HomeNet: it moves to the top, marked.
        wifi.setConnectionInfo(WifiInfo.Builder().setSsid("HomeNet".toByteArray()).setNetworkId(2).build())
        // A network-state broadcast carrying a connected Wi-Fi NetworkInfo; the page's receiver
        // refreshes the list, and the 100 ms lets that refresh run.
        main.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)))
        idle(100)
        // HomeNet now leads as connected and Office drops to second, so the list keeps three rows.
        assertEquals(listOf("HomeNet", "Office", "Cafe"), rows())
        assertEquals("已连接", state(0))
        assertEquals("智能连接", state(1))

        assertEquals(WiFiListActivity::class.java.name, tap(page().findViewById(R.id.tv_more_wifi)).component!!.className)
    }

    @Test
    fun wifiCardAsksForLocationOrTheWifiRadio() {
        // The radio is on but no location permission is held, so the hint asks for location.
        wifiManager.setWifiEnabled(true)
        open()
        assertEquals(View.VISIBLE, visibility(R.id.ll_wifi_hint))
        assertEquals("开启定位", text(R.id.tv_wifi_hint_action))
        page().findViewById<View>(R.id.tv_wifi_hint_action).performClick()
        idle(0)
        val asked = shadowOf(main).lastRequestedPermission
        // The request must include fine location.
        assertTrue(asked.requestedPermissions.contains("android.permission.ACCESS_FINE_LOCATION"))

        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
        wifiManager.setWifiEnabled(false)
        // Destroyed and reopened so that the new page reads the granted permissions and the radio
        // that is now off.
        controller.destroy()
        open()
        assertEquals("开启Wi-Fi", text(R.id.tv_wifi_hint_action))
        // With location granted and the radio off, the hint opens the system Wi-Fi settings.
        assertEquals("android.settings.WIFI_SETTINGS", tap(page().findViewById(R.id.tv_wifi_hint_action)).action)
        // The Wi-Fi listener goes with the page.
        controller.destroy()
        // After the destroy, no WifiBroadcastReceiver remains registered on the application.
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is SwgjHomeNewFragment.WifiBroadcastReceiver })
    }

    @Test
    fun toolsTabShowsItsTilesAndTheToolItemOnlyForItsChannelGroups() {
        open()
        // switchTab(1) shows the tools fragment under the tag tab1.
        main.switchTab(1)
        fun tools() = main.supportFragmentManager.findFragmentByTag("tab1")!!.requireView()
        for (id in listOf(R.id.item1, R.id.item2, R.id.item3, R.id.item4)) {
            assertEquals(View.VISIBLE, tools().findViewById<View>(id).visibility)
        }
        // The tool item stays hidden while channelCode196 keeps its value.
        assertEquals(View.GONE, tools().findViewById<View>(R.id.tool_item).visibility)
        controller.destroy()

        // A build whose channel is in group five.
        ChannelUtils.channelCode196 = 147
        // Set before open so that the new activity sees it; @After puts back 20.
        open()
        main.switchTab(1)
        assertEquals(View.VISIBLE, tools().findViewById<View>(R.id.tool_item).visibility)
    }
}
