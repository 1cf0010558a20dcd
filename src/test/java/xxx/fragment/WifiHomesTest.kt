/*
 * Opens the main screen under several ChannelUtils settings and checks the home tab "tab0" it
 * builds. The checks cover the Wi-Fi state and diagnosis read from shadowed ConnectivityManager
 * and WifiManager, the scanned-network list, rows that start activities or deep links, and the
 * pager headers. Each test sets the network and scan results before open, so the page reads them
 * when it is created. Later changes show only after the controller pauses and resumes. A tap idles
 * the main looper, then takes the next started intent from the activity or, if it has none, from
 * the application.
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
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.utils.ChannelUtils
import app.utils.YSPUtils
import com.dalrevex.clearmaster.R
import net.lucode.hackware.magicindicator.MagicIndicator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import xxx.a.activity.CalendarActivity
import xxx.a.activity.DRinkWaterActivity
import xxx.a.activity.DrinkTurntableActivity
import xxx.a.activity.IntelligenceActivity
import xxx.a.activity.LbgjxGuideActivity
import xxx.a.activity.MindClearActivity
import xxx.a.activity.ReactionTestActivity
import xxx.a.activity.WiFiListActivity
import xxx.a.activity.WisdomTreeActivity
import xxx.router.DeepLinkActivity

/** The Wi-Fi brands' homes (Wfsxb, Wfysklds, the simplified Wywf) and the blood-pressure headers, from the main screen. */
@RunWith(RobolectricTestRunner::class)
class WifiHomesTest {
    /**
     * Set by open; main reads the current activity from it on each use.
     */
    private lateinit var controller: ActivityController<MindClearActivity>
    private val main get() = controller.get()

    @After
    fun restore() {
        // Puts back the four channel values the tests change, since ChannelUtils keeps them across
        // tests.
        ChannelUtils.channelCode138 = 175
        ChannelUtils.channelCode181 = 96
        ChannelUtils.channelCode140 = 167
        ChannelUtils.channelCode122 = 140
    }

    /**
     * Runs brand before building the activity, so the channel value is in place when the main
     * screen builds its home tab.
     */
    private fun open(brand: () -> Unit): View {
        brand()
        controller = Robolectric.buildActivity(MindClearActivity::class.java).setup()
        return page()
    }

    /**
     * Looked up again on each call, so it follows the fragment after a pause and resume.
     */
    private fun page() = main.supportFragmentManager.findFragmentByTag("tab0")!!.requireView()

    private fun text(id: Int) = page().findViewById<TextView>(id).text.toString()

    private fun visible(id: Int) = page().findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Idling runs any work the click posted. Some rows start their screen from the activity and
     * others from the application context, so both queues are read, the activity's first.
     */
    private fun tap(id: Int): Intent {
        page().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(main).nextStartedActivity ?: shadowOf(main.application).nextStartedActivity
    }

    /**
     * Class name of the started screen; fails if the intent names no component.
     */
    private fun opened(id: Int) = tap(id).component!!.className

    /**
     * For rows that route by deep link, the pageName query parameter of the intent's data.
     */
    private fun routed(id: Int) = tap(id).data!!.getQueryParameter("pageName")

    /**
     * Shadow of the application's WifiManager, which holds the connection info and scan results
     * the page reads.
     */
    private val wifi get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager)

    /** The device on [type] (a ConnectivityManager type, null for none), on Wi-Fi "HomeNet" at -60 dBm when it is Wi-Fi. */
    private fun network(type: Int?) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null type clears the active network, which the diagnosis test uses for its no-network
        // case.
        shadowOf(connectivity).setActiveNetworkInfo(type?.let {
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED)
        })
        if (type == ConnectivityManager.TYPE_WIFI) {
            // Only Wi-Fi gets connection info; the SSID goes in as bytes, with the -60 dBm signal
            // the diagnosis test checks.
            wifi.setConnectionInfo(WifiInfo.Builder().setSsid("HomeNet".toByteArray()).setRssi(-60).setNetworkId(1).build())
        }
    }

    private fun scan(vararg networks: Pair<String, Int>) {
        // Each pair becomes a ScanResult with that SSID and level, all with the same WPA2-PSK
        // capabilities string.
        wifi.setScanResults(networks.map { (name, dbm) ->
            ScanResult().apply {
                SSID = name
                level = dbm
                capabilities = "[WPA2-PSK]"
            }
        })
    }

    @Test
    fun wfsxbShowsTheWifiLinkAndOpensItsRows() {
        network(ConnectivityManager.TYPE_MOBILE)
        open { ChannelUtils.channelCode138 = 147 }
        // On mobile data the Wi-Fi is not connected, even with its radio on.
        assertEquals("WiFi尚未连接", text(R.id.wifi_ssid_text))
        // While unconnected, the row offers "去连接" and shows no state text.
        assertEquals("去连接", text(R.id.wifi_item))
        assertTrue(!visible(R.id.wifi_state_text))
        network(ConnectivityManager.TYPE_WIFI)
        // The page reads the network again on resume, so the switch to Wi-Fi shows only after it.
        controller.pause().resume()
        assertEquals("HomeNet", text(R.id.wifi_ssid_text))
        assertEquals("查看WiFi", text(R.id.wifi_item))
        assertEquals("已连接", text(R.id.wifi_state_text))

        assertEquals(WiFiListActivity::class.java.name, opened(R.id.wifi_item))
        assertEquals(WisdomTreeActivity::class.java.name, opened(R.id.wisdom_tree_item))
        assertEquals(IntelligenceActivity::class.java.name, opened(R.id.intelligence_item))
        assertEquals(ReactionTestActivity::class.java.name, opened(R.id.reaction_test_item))
        // All five rows open the router the same way: pageName type_<id> and notice_type
        // home_list.
        for ((id, type) in listOf(R.id.item24 to 24, R.id.item40 to 40, R.id.item1049 to 1049, R.id.item1047 to 1047, R.id.item47 to 47)) {
            val intent = tap(id)
            assertEquals(DeepLinkActivity::class.java.name, intent.component!!.className)
            assertEquals("type_$type", intent.data!!.getQueryParameter("pageName"))
            assertEquals("home_list", intent.data!!.getQueryParameter("notice_type"))
        }
    }

    @Test
    fun wfyskldsDiagnosisShowsTheConnectionOnceRun() {
        network(ConnectivityManager.TYPE_WIFI)
        open { ChannelUtils.channelCode181 = 147 }
        assertEquals("待诊断", text(R.id.diagnosis_state_text))
        assertEquals("立即诊断", text(R.id.diagnose_button))
        assertTrue(!visible(R.id.diagnosis_result_layout))
        // Before a diagnosis has run, the button routes to type_45, and marking 45 done is what
        // turns the page to its result.
        assertEquals("type_45", routed(R.id.diagnose_button))

        YSPUtils.markCleaned(45)
        controller.pause().resume()
        assertEquals("已诊断", text(R.id.diagnosis_state_text))
        assertEquals("重新诊断", text(R.id.diagnose_button))
        assertTrue(visible(R.id.diagnosis_result_layout))
        assertEquals("HomeNet", text(R.id.network_name_text))
        // -60 dBm is the third of the four levels.
        assertEquals("中等", text(R.id.signal_level_text))
        assertEquals("正常", text(R.id.connection_status_text))
        // Speed and stability are checked against a set of values rather than one, since either
        // value in each set may show.
        assertTrue(text(R.id.speed_level_text) in listOf("一般", "低"))
        assertTrue(text(R.id.stability_level_text) in listOf("极好", "好"))

        // With no active network, the name and the signal both read "无网络".
        network(null)
        controller.pause().resume()
        assertEquals("无网络", text(R.id.network_name_text))
        assertEquals("无网络", text(R.id.signal_level_text))
    }

    @Test
    fun wfyskldsRowsOpenTheirPagesAndTheRecommendationFollowsTheSetting() {
        open { ChannelUtils.channelCode181 = 147 }
        // These four rows route by deep link, while the rows in the map below open their activity
        // directly.
        for ((id, type) in listOf(R.id.item24_layout to 24, R.id.item41_layout to 41, R.id.item46_layout to 46, R.id.item51_layout to 51)) {
            assertEquals("type_$type", routed(id))
        }
        val pages = mapOf(
            R.id.wifi_list_layout to WiFiListActivity::class.java, R.id.calendar_layout to CalendarActivity::class.java,
            R.id.drink_water_layout to DRinkWaterActivity::class.java, R.id.reaction_test_layout to ReactionTestActivity::class.java,
            R.id.drink_turntable_layout to DrinkTurntableActivity::class.java
        )
        for ((id, screen) in pages) assertEquals(screen.name, opened(id))
        // Both rows open the same guide and differ only in EXTRA_ITEM, 1 or 2; a missing extra
        // would read as the default 0.
        for ((id, item) in listOf(R.id.lbgjx_item1_layout to 1, R.id.lbgjx_item2_layout to 2)) {
            val intent = tap(id)
            assertEquals(LbgjxGuideActivity::class.java.name, intent.component!!.className)
            assertEquals(item, intent.getIntExtra(LbgjxGuideActivity.EXTRA_ITEM, 0))
        }

        assertTrue(visible(R.id.ad_recommendation_view))
        // The recommendation view follows the ad_recommendation flag in the "common" preferences;
        // commit writes it at once, so the resume reads false.
        main.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putBoolean("ad_recommendation", false).commit()
        controller.pause().resume()
        assertTrue(!visible(R.id.ad_recommendation_view))
    }

    @Test
    fun wywfListsScannedNetworksWithTheConnectedFirstAndOpensTheConnectPage() {
        network(ConnectivityManager.TYPE_WIFI)
        // The scan order is mixed so the list's own order is tested: connected HomeNet comes
        // first, then Office at -65 before Cafe at -80.
        scan("Cafe" to -80, "HomeNet" to -50, "Office" to -65)
        open { ChannelUtils.channelCode140 = 147 }
        val list = page().findViewById<RecyclerView>(R.id.rv_wifi)
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_wifi_name).text.toString() }
        assertEquals(listOf("HomeNet", "Office", "Cafe"), rows)
        assertEquals("已连接", list.getChildAt(0).findViewById<TextView>(R.id.tv_wifi_state).text.toString())
        assertEquals("智能连接", list.getChildAt(1).findViewById<TextView>(R.id.tv_wifi_state).text.toString())
        assertTrue(!visible(R.id.tv_wifi_empty))

        list.getChildAt(1).performClick()
        // This row starts its link from the application, so the activity's queue is not read.
        val link = shadowOf(main.application).nextStartedActivity.data!!
        assertEquals("wifi_connect", link.getQueryParameter("pageName"))
        assertEquals("Office", link.getQueryParameter("wifi_name"))
        // need_unlock travels in the query as the string "true".
        assertEquals("true", link.getQueryParameter("need_unlock"))
    }

    @Test
    fun bloodPressureHeadersFollowThePagerAndItsIndicator() {
        open { ChannelUtils.channelCode122 = 147 }
        val pager = page().findViewById<ViewPager2>(R.id.view_pager)
        val indicator = page().findViewById<MagicIndicator>(R.id.magic_indicator)
        // ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id, which
        // by default is the position, so this finds the header on screen.
        fun header() = main.supportFragmentManager.fragments.filterIsInstance<PageBannerHostFragment>().single()
            .childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.requireView()
        assertEquals("血压血糖异常预警", header().findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(View.VISIBLE, header().findViewById<View>(R.id.icon_warning).visibility)
        assertEquals(View.GONE, header().findViewById<View>(R.id.icon_measure).visibility)

        pager.currentItem = 1
        // Idling lets the pager settle and the indicator take the change before the header is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("手机测血压", header().findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(View.VISIBLE, header().findViewById<View>(R.id.icon_measure).visibility)
        // The indicator selects the child at the new position and clears the old one.
        assertTrue(indicator.getChildAt(1).isSelected)
        assertTrue(!indicator.getChildAt(0).isSelected)
    }
}
