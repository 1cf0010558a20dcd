/*
 * Opens the main screen with channelCode010 set, taps the second tab and checks the
 * YdqlMineFragment found under tag "tab1". Rows are clicked on the fragment's view, and the
 * started intent is read from the activity's shadow, or from the application's for the
 * notification row. Captured intents are then fed to a fresh AboutActivity or DeepLinkActivity to
 * check what each shows or starts next.
 */
package xxx.fragment

import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.widget.TextView
import app.utils.ChannelUtils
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
import xxx.a.activity.MindClearActivity
import xxx.a.activity.detail.AboutActivity
import xxx.a.activity.detail.SettingsActivity
import xxx.a.quick.QuickCleanActivity
import xxx.data.CleanExtraBean
import xxx.router.DeepLinkActivity

/** The Ydql brand's mine tab, reached from the main screen, and its five rows. */
@RunWith(RobolectricTestRunner::class)
class YdqlMineFragmentTest {
    private lateinit var main: MindClearActivity
    private lateinit var page: YdqlMineFragment

    @Before
    fun openMineTab() {
        // Set before the activity is built so the tabs are made with it; the cast below fails if
        // tab1 holds another fragment.
        ChannelUtils.channelCode010 = 147
        main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        main.findViewById<android.view.ViewGroup>(R.id.tab_bar).getChildAt(1).performClick()
        page = main.supportFragmentManager.findFragmentByTag("tab1") as YdqlMineFragment
        // Checks that the tab switch took effect, since the later taps assume the fragment is
        // shown.
        assertTrue(page.isVisible)
    }

    @After
    fun restore() {
        // ChannelUtils keeps this value across tests, so it is put back.
        ChannelUtils.channelCode010 = 16
    }

    private fun clickOpens(row: Int): android.content.Intent {
        page.requireView().findViewById<android.view.View>(row).performClick()
        // Reads the activity's queue only; a row that starts from the application context would
        // give null here.
        return shadowOf(main).nextStartedActivity
    }

    @Test
    fun settingsAndAboutOpenTheirScreens() {
        assertEquals(SettingsActivity::class.java.name, clickOpens(R.id.rl_settings).component!!.className)
        val about = clickOpens(R.id.rl_about)
        assertEquals(AboutActivity::class.java.name, about.component!!.className)
        // Building AboutActivity from the captured intent shows what the about screen displays for
        // it.
        val screen = Robolectric.buildActivity(AboutActivity::class.java, about).setup().get()
        assertEquals("版本 1.0", screen.findViewById<TextView>(R.id.tv_version).text.toString())
    }

    @Test
    fun scanAndCleanOpenTheirPagesThroughTheRouter() {
        val scan = clickOpens(R.id.rl_scan)
        assertEquals(DeepLinkActivity::class.java.name, scan.component!!.className)
        // The router writes the scan link's pageName and its source into two text views, which are
        // read below.
        val screen = Robolectric.buildActivity(DeepLinkActivity::class.java, scan).setup().get()
        assertEquals("virus_clean", screen.findViewById<TextView>(R.id.tv_page_name).text.toString())
        assertEquals("来源：mine", screen.findViewById<TextView>(R.id.tv_notice_type).text.toString())
        // quick_clean is this build's clean flow.
        val router = Robolectric.buildActivity(DeepLinkActivity::class.java, clickOpens(R.id.rl_clean)).setup().get()
        val clean = shadowOf(router).nextStartedActivity
        assertEquals(QuickCleanActivity::class.java.name, clean.component!!.className)
        // The router passes clean_type 1 and a CleanExtraBean whose notice type is "mine".
        assertEquals(1, clean.getIntExtra("clean_type", 0))
        assertEquals("mine", clean.getParcelableExtra<CleanExtraBean>("extra_data")!!.noticeType)
    }

    @Test
    fun notificationRowOpensTheSystemSwitchOnlyWhileNotificationsAreOff() {
        val app = main.application
        page.requireView().findViewById<android.view.View>(R.id.rl_notification).performClick()
        // With notifications on, as they are at the start, the first tap starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        page.requireView().findViewById<android.view.View>(R.id.rl_notification).performClick()
        val intent = shadowOf(app).nextStartedActivity
        // Once notifications are off, the row opens the system notification settings for this
        // app's package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.action)
        assertEquals(app.packageName, intent.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
