/*
 * Checks that the open-app card on the Cwzzs brand's fine tab shows a toast when the target
 * package is missing, and launches that package's launcher activity when it is installed.
 * openFineTab sets the brand code, builds the main screen, taps the third tab and confirms the
 * fragment type before returning the activity. restore puts the brand code back after each test.
 */
package xxx.fragment

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.utils.ChannelUtils
import com.dalrevex.clearmaster.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import xxx.a.activity.MindClearActivity

/** The Cwzzs brand's fine tab on the main screen: its card opens the 12123 traffic app. */
@RunWith(RobolectricTestRunner::class)
class CwzzsFineFragmentTest {
    @After
    fun restore() {
        ChannelUtils.channelCode153 = 225
    }

    private fun openFineTab(): MindClearActivity {
        ChannelUtils.channelCode153 = 147
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        // Child 2 of the tab bar is the third tab, whose fragment is tagged tab2.
        main.findViewById<android.view.ViewGroup>(R.id.tab_bar).getChildAt(2).performClick()
        assertTrue(main.supportFragmentManager.findFragmentByTag("tab2") is CwzzsFineFragment)
        return main
    }

    @Test
    fun cardAsksToInstallTheAppWhenItIsMissing() {
        val main = openFineTab()
        main.findViewById<android.view.View>(R.id.view_open_app).performClick()
        assertEquals("请先安装12123交管", ShadowToast.getTextOfLatestToast())
        // With the package absent, only the toast may appear; no activity is started.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun cardLaunchesTheInstalledApp() {
        val main = openFineTab()
        val pm = shadowOf(main.packageManager)
        val app = ApplicationInfo().apply { packageName = "com.tmri.app.main" }
        // Installs the package through the shadow package manager, so lookups on main's package
        // manager find it.
        pm.installPackage(PackageInfo().apply { packageName = app.packageName; applicationInfo = app })
        val launcher = ComponentName(app.packageName, "com.tmri.app.main.Main")
        pm.addActivityIfNotPresent(launcher)
        // A MAIN/LAUNCHER filter on the activity gives the package a launch entry, which the card
        // is expected to start.
        pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        main.findViewById<android.view.View>(R.id.view_open_app).performClick()
        assertEquals(launcher, shadowOf(main).nextStartedActivity.component)
        // No toast may appear when the app is found.
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
