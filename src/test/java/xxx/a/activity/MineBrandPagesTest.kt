/*
 * Opens the mine pages of several brands through MindClearActivity's mine entry and checks their
 * rows, counts, ad slots and card lists. Each test picks a brand by setting one ChannelUtils field
 * to 147. open builds MineActivity from the intent the main screen started and keeps its
 * controller in mine, and page and resume both work on that controller. Row taps go through tap,
 * which idles first and reads the application's started-activity queue, so a tap that starts
 * nothing returns null. Test data comes from the Robolectric shadows of the notification,
 * connectivity and wifi services, from shared preferences and from PhysicalExaminationManager. The
 * @After hook resets the channel fields and ad fill.
 */
package xxx.a.activity

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.utils.ChannelUtils
import app.utils.ConfigUtils
import app.utils.YSPUtils
import com.anythink.core.api.ATSDK
import com.blankj.utilcode.util.SPUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import xxx.a.activity.detail.AboutActivity
import xxx.a.activity.detail.SettingsActivity
import xxx.configurable.card.AdCard
import xxx.configurable.card.CardGridLayout
import xxx.configurable.card.CardHeadline
import xxx.configurable.card.CardWifiListLayout
import xxx.configurable.fragment.DynamicsMyFragment
import xxx.fragment.DcgjMyFragment
import xxx.fragment.XyxtttcMyFragment
import xxx.data.PhysicalExaminationInfo
import xxx.manualdata.PhysicalExaminationManager
import java.time.Duration

/** The brands' mine pages of MineActivity's table (Xsllb, Xyxtbbei, Xyxtttc, Dcgj, Dynamics), opened from the main screen. */
@RunWith(RobolectricTestRunner::class)
class MineBrandPagesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds the controller of the MineActivity opened last. Because it is lateinit, page and
     * resume are valid only after open has run.
     */
    private lateinit var mine: ActivityController<MineActivity>

    @After
    fun restore() {
        ChannelUtils.channelCode131 = 127
        ChannelUtils.channelCode133 = 103
        ChannelUtils.channelCode135 = 210
        ChannelUtils.channelCode136 = 49
        ChannelUtils.channelCode137 = 9
        ATSDK.fillNext = false
    }

    /**
     * The 600 ms default both settles a freshly opened page and moves time past the row throttle
     * before a tap.
     */
    private fun idle(ms: Long = 600) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun open(): View {
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_mine).performClick()
        mine = Robolectric.buildActivity(MineActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        idle()
        return page().requireView()
    }

    private fun page() = mine.get().supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    private fun resume() {
        // Pausing and then resuming re-runs the page's resume refresh without rebuilding it, so
        // views found earlier remain the ones on screen.
        mine.pause().resume()
        idle()
    }

    /** Taps a row of the page and gives the screen it opened; rows are throttled, so time moves on first. */
    private fun tap(id: Int): Intent? {
        idle()
        page().requireView().findViewById<View>(id).performClick()
        return shadowOf(app).nextStartedActivity
    }

    private fun assertOpens(cls: Class<*>, intent: Intent?) = assertEquals(cls.name, intent!!.component!!.className)

    private fun pageName(intent: Intent?) = intent!!.data!!.getQueryParameter("pageName")

    private fun assertNotificationRowOpensSwitch(id: Int) {
        // Notifications are enabled in the shadow NotificationManager by default, so at first the
        // row starts nothing.
        assertNull(tap(id))
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        // Once notifications are disabled, the same row opens the app's notification settings
        // screen.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, tap(id)!!.action)
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun xsllbRowsOpenTheirScreensOnceForADoubleTap() {
        ChannelUtils.channelCode133 = 147
        val view = open()
        // The settings tap comes straight after the first tap, inside a throttle the rows share,
        // so only the velocity screen is queued.
        view.findViewById<View>(R.id.velocity_icon).performClick()
        view.findViewById<View>(R.id.settings_entry).performClick()
        val velocity = shadowOf(app).nextStartedActivity
        assertNull(shadowOf(app).nextStartedActivity)
        // The queued velocity intent is built into its activity to check that it lands on the
        // speed-test screen.
        val screen = Robolectric.buildActivity(XsllbVelocityActivity::class.java, velocity).setup().get()
        assertEquals("网络测速", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        assertOpens(SettingsActivity::class.java, tap(R.id.settings_entry))
        val about = tap(R.id.about_entry)
        assertOpens(AboutActivity::class.java, about)
        // The bit test checks only that FLAG_ACTIVITY_NEW_TASK is set on the About intent,
        // whatever other flags it carries.
        assertTrue(about!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals("quick_clean", pageName(tap(R.id.clean_entry)))
        assertEquals("memory_speed", pageName(tap(R.id.boost_entry)))
        assertNotificationRowOpensSwitch(R.id.feature_entry)
    }

    @Test
    fun xyxtbbeiRowsOpenTheirPagesAndItsAdShowsWhenOneFills() {
        ChannelUtils.channelCode131 = 147
        // Set before open, so the ad the page loads while starting fills.
        ATSDK.fillNext = true
        val view = open()
        val ad = view.findViewById<ViewGroup>(R.id.ad_container)
        assertEquals(View.VISIBLE, ad.visibility)
        assertEquals(1, ad.childCount)
        assertOpens(SettingsActivity::class.java, tap(R.id.settings_item))
        assertOpens(AboutActivity::class.java, tap(R.id.about_item))
        assertEquals("quick_clean", pageName(tap(R.id.clean_item)))
        assertEquals("memory_speed", pageName(tap(R.id.boost_item)))
        assertNotificationRowOpensSwitch(R.id.feature_item)
    }

    private fun storeRecords(vararg types: Int) = types.forEach { type ->
        PhysicalExaminationManager.getInstance().insert(PhysicalExaminationInfo().apply { this.type = type })
    }

    @Test
    fun xyxtttcCountsEachRecordTypeOnEveryResumeAndItsRowsOpenTheirPages() {
        ChannelUtils.channelCode135 = 147
        // Two records of type 63 and one of type 65, so types 63, 64 and 65 are expected to show
        // 2, 0 and 1.
        storeRecords(63, 65, 63)
        val view = open()
        assertEquals("2次", text(view, R.id.tv_count_type_63))
        assertEquals("0次", text(view, R.id.tv_count_type_64))
        assertEquals("1次", text(view, R.id.tv_count_type_65))
        val count = view.findViewById<TextView>(R.id.tv_count_type_63).text as Spanned
        // The single colour span begins at index 1, just after the one-digit count.
        assertEquals(1, count.getSpanStart(count.getSpans(0, count.length, ForegroundColorSpan::class.java).single()))
        storeRecords(64)
        // Deleting id 1 removes the first record stored, a type 63. After resume, type 63 drops to
        // 1 and the newly stored type 64 reads 1. This relies on ids starting at 1 in insert
        // order.
        PhysicalExaminationManager.getInstance().delete(PhysicalExaminationInfo().apply { id = 1 })
        resume()
        assertEquals("1次", text(view, R.id.tv_count_type_63))
        assertEquals("1次", text(view, R.id.tv_count_type_64))
        assertOpens(SettingsActivity::class.java, tap(R.id.rl_settings))
        assertOpens(AboutActivity::class.java, tap(R.id.rl_about))
        assertEquals("virus_clean", pageName(tap(R.id.rl_scan)))
        assertEquals("quick_clean", pageName(tap(R.id.rl_clean)))
        assertNotificationRowOpensSwitch(R.id.rl_notification)
    }

    private fun unlockHealthCheck(): Intent? {
        // Calls the fragment's private showFunctionUnlockAd by reflection. Renaming that method or
        // adding parameters to it makes this helper fail at run time with NoSuchMethodException.
        XyxtttcMyFragment::class.java.getDeclaredMethod("showFunctionUnlockAd").apply { isAccessible = true }.invoke(page())
        // 600 ms lets the loading dialog and any ad callback finish before the started screen is
        // read.
        idle()
        return shadowOf(app).nextStartedActivity
    }

    private fun assertHealthCheckPage(intent: Intent?) {
        assertOpens(WebViewActivity::class.java, intent)
        assertEquals("http://static.example/zhenduan_H5/index.html#/home", intent!!.getStringExtra(WebViewActivity.EXTRA_URL))
    }

    @Test
    fun xyxtttcUnlockOpensTheHealthCheckAfterTheLoadingDialogOrAWatchedAdOrAtOnceWithThePlaceOff() {
        ChannelUtils.channelCode135 = 147
        open()
        assertHealthCheckPage(unlockHealthCheck())
        // The first unlock, with no ad fill, went through a loading dialog that is expected to be
        // dismissed by the time the page opens.
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertFalse(dialog.isShowing)
        ATSDK.fillNext = true
        assertHealthCheckPage(unlockHealthCheck())
        // Writes false under KEY_AD_ON followed by 197 in the config preferences, which turns that
        // ad place off. commit makes the write take effect before the next unlock.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean(ConfigUtils.KEY_AD_ON + 197, false).commit()
        // With the dialog record cleared, the null check below proves that this unlock shows no
        // dialog at all.
        ShadowDialog.reset()
        assertHealthCheckPage(unlockHealthCheck())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun dcgjShowsProtectionDaysAndTheAboutRedPointAndItsMenuOpensItsScreens() {
        ChannelUtils.channelCode136 = 147
        // The install time is set to two days and one minute ago. The page shows 3 days, so the
        // install day counts along with the full days passed.
        SPUtils.getInstance().put("install_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L - 60_000)
        val view = open()
        val days = view.findViewById<TextView>(R.id.tv_days).text as Spanned
        assertEquals("累计防护了 3 天", days.toString())
        // Index 6 falls just after the five-character prefix and its space, which is where the day
        // count starts.
        assertEquals(6, days.getSpanStart(days.getSpans(0, days.length, ForegroundColorSpan::class.java).single()))
        val about = view.findViewById<TextView>(R.id.item_about)
        // Position 2 of the relative compound drawables is the end side, where the red point goes.
        // It stays empty until the flag is set.
        assertNull(about.compoundDrawablesRelative[2])
        app.getSharedPreferences("ysp", Context.MODE_PRIVATE).edit().putBoolean(YSPUtils.KEY_SHOW_RED_POINT, true).commit()
        // The red point appears only after resume, so the page reads the flag when it resumes.
        resume()
        assertNotNull(about.compoundDrawablesRelative[2])
        assertTrue(page() is DcgjMyFragment)
        assertOpens(AboutActivity::class.java, tap(R.id.item_about))
        assertOpens(SettingsActivity::class.java, tap(R.id.item_settings))
        assertNotificationRowOpensSwitch(R.id.item_toggle)
    }

    private fun network(type: Int?) {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).setActiveNetworkInfo(type?.let {
            // Builds a connected NetworkInfo of the given type. Passing null clears the active
            // network, which is the offline case.
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED)
        })
    }

    private fun scan(vararg names: String) {
        // Each ScanResult is given only an SSID, the only field the wifi list card is checked
        // against here.
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(names.map { name -> ScanResult().apply { SSID = name } })
    }

    /**
     * Lists the card views of cardContainer in the order they are shown.
     */
    private fun cards(): List<View> = (page() as DynamicsMyFragment).binding!!.cardContainer.let { c -> (0 until c.childCount).map(c::getChildAt) }

    private fun describe(cards: List<View>) = cards.map {
        // Turns each card into a short label so a whole page can be compared to one list.
        // Headlines give their text, grids their child count, and the wifi list its SSIDs joined
        // by a comma and a space.
        when (it) {
            is CardHeadline -> "headline " + it.text
            is CardGridLayout -> "grid " + it.childCount
            is CardWifiListLayout -> "wifi " + (0 until it.childCount).joinToString { i -> (it.getChildAt(i) as TextView).text }
            is AdCard -> "ad"
            else -> it.javaClass.simpleName
        }
    }

    @Test
    fun dynamicsShowsThePageOfTheNetworkWithItsCardsInSortOrder() {
        ChannelUtils.channelCode137 = 147
        network(ConnectivityManager.TYPE_WIFI)
        scan("Home", "Office")
        open()
        // On wifi, the page shows the nearby list and the ad card before the tools grid of 4.
        assertEquals(listOf("headline 附近的 Wi-Fi", "wifi Home, Office", "ad", "headline 常用工具", "grid 4"), describe(cards()))
        network(ConnectivityManager.TYPE_MOBILE)
        open()
        // On mobile data the wifi cards are left out, and the ad card and the 4-item grid stay.
        assertEquals(listOf("ad", "headline 常用工具", "grid 4"), describe(cards()))
        network(null)
        open()
        // Offline, the page uses a different headline and a 2-item grid, with no ad card.
        assertEquals(listOf("headline 本机工具", "grid 2"), describe(cards()))
        (cards()[1] as ViewGroup).getChildAt(1).performClick()
        // The second item of that grid opens the memory_speed page, with notice_type mine in the
        // link.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("memory_speed", pageName(intent))
        assertEquals("mine", intent.data!!.getQueryParameter("notice_type"))
    }

    @Test
    fun dynamicsWifiListAndAdCardsRefreshOnResume() {
        ChannelUtils.channelCode137 = 147
        network(ConnectivityManager.TYPE_WIFI)
        scan()
        open()
        val cards = cards()
        // An empty scan puts a single placeholder text row in the wifi list card.
        assertEquals("wifi 附近没有找到WiFi", describe(cards)[1])
        // With no fill the ad card is hidden rather than removed, so it stays at index 2.
        assertEquals(View.GONE, cards[2].visibility)
        scan("Cafe")
        ATSDK.fillNext = true
        // The page resumes its cards at most once per half second of wall-clock time.
        Thread.sleep(510)
        resume()
        // The same card views are read again, which shows that resume updates them in place.
        assertEquals("wifi Cafe", describe(cards)[1])
        assertEquals(View.VISIBLE, cards[2].visibility)
        assertEquals(1, (cards[2] as ViewGroup).childCount)
    }
}
