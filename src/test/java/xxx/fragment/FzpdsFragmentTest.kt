/*
 * Checks where the anti-fraud brand's two tabs lead: the settings icon on each opens
 * SettingsActivity, and each entry opens a DeepLinkActivity link whose pageName names the check.
 * click switches to a tab, taps a view inside that tab's fragment and pops the next started
 * activity. pageName asserts the deep link target and returns its pageName. open sets the brand
 * code before building, and restore resets it.
 */
package xxx.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.utils.ChannelUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import xxx.a.activity.MindClearActivity
import xxx.a.activity.detail.SettingsActivity
import xxx.router.DeepLinkActivity

/** The anti-fraud brand: its tab and its secondary page open their checks and the settings. */
@RunWith(RobolectricTestRunner::class)
class FzpdsFragmentTest {
    private lateinit var main: MindClearActivity

    @Before
    fun open() {
        ChannelUtils.channelCode152 = 147
        main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
    }

    @After
    fun restore() {
        ChannelUtils.channelCode152 = 166
    }

    private fun click(tab: Int, id: Int): Intent {
        main.findViewById<ViewGroup>(R.id.tab_bar).getChildAt(tab).performClick()
        // Views are looked up inside the tab's own fragment view, since both tabs use the same
        // item ids.
        main.supportFragmentManager.findFragmentByTag("tab$tab")!!.requireView().findViewById<View>(id).performClick()
        return shadowOf(main).nextStartedActivity
    }

    private fun pageName(intent: Intent): String {
        assertEquals(DeepLinkActivity::class.java.name, intent.component!!.className)
        // Both !! make a missing data URI or a missing pageName fail the test.
        return intent.data!!.getQueryParameter("pageName")!!
    }

    @Test
    fun entriesOpenTheirChecksAndTheSettings() {
        assertEquals(SettingsActivity::class.java.name, click(0, R.id.settings_image_view).component!!.className)
        assertEquals(SettingsActivity::class.java.name, click(1, R.id.settings_image_view).component!!.className)
        val tab = mapOf(R.id.to_clear to "fraud_prevention_clean", R.id.id_appstroe_main_item_1 to "pay_check",
            R.id.id_appstroe_main_item_2 to "wechat_check", R.id.id_appstroe_main_item_3 to "memory_speed",
            R.id.id_appstroe_main_item_4 to "malware_clean", R.id.id_appstroe_main_item_5 to "virus_clean")
        tab.forEach { (id, name) -> assertEquals(name, pageName(click(0, id))) }
        // The sixth item on tab0 opens a deep link with the lockscreen scheme, which still points
        // at malware_clean.
        val lockscreen = click(0, R.id.id_appstroe_main_item_6)
        assertEquals("lockscreen", lockscreen.data!!.scheme)
        assertEquals("malware_clean", pageName(lockscreen))
        // On tab1 the same item ids lead to other pages, matched by index: item 1 to mini[0], item
        // 2 to mini[1], and so on.
        val mini = listOf("fraud_prevention_clean", "malware_clean", "pay_check", "wechat_check", "virus_clean", "update_virus_reservoir")
        val ids = listOf(R.id.id_appstroe_main_item_1, R.id.id_appstroe_main_item_2, R.id.id_appstroe_main_item_3,
            R.id.id_appstroe_main_item_4, R.id.id_appstroe_main_item_5, R.id.id_appstroe_main_item_6)
        ids.forEachIndexed { i, id -> assertEquals(mini[i], pageName(click(1, id))) }
    }
}
