/*
 * Tests the font-scale pickers of three Dzjsb brands: tapping an option writes the system
 * font_scale. Each test sets one brand code and then calls open to build MindClearActivity.
 * allowWriteSettings sets the WRITE_SETTINGS app op mode for this app, and fontScale reads the
 * setting, giving 0 when it was never written. restore resets all three codes, and the last test
 * also calls it inside its loop so only one brand is set per build.
 */
package xxx.fragment

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.os.Looper
import android.os.Process
import android.provider.Settings
import android.view.View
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
import org.robolectric.shadows.ShadowToast
import xxx.a.activity.MindClearActivity
import xxx.router.DeepLinkActivity

/** The Dzjsb brands' font-scale pickers: the system font_scale written once WRITE_SETTINGS is granted. */
@RunWith(RobolectricTestRunner::class)
class DzjsbFontPickersTest {
    private lateinit var main: MindClearActivity

    @After
    fun restore() {
        ChannelUtils.channelCode055 = 153
        ChannelUtils.channelCode056 = 221
        ChannelUtils.channelCode060 = 86
    }

    private fun open() {
        main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
    }

    private fun allowWriteSettings(allowed: Boolean) {
        // MODE_ERRORED models a refused grant and MODE_ALLOWED a given one, both set for this
        // app's own uid and package.
        main.getSystemService(AppOpsManager::class.java).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
            main.packageName, if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
    }

    private fun tap(id: Int) = main.findViewById<View>(id).performClick()

    private fun fontScale() = Settings.System.getFloat(main.contentResolver, "font_scale", 0f)

    @Test
    fun withoutTheGrantTheGrantScreenOpensAndTheScaleIsWrittenOnlyOnceGranted() {
        ChannelUtils.channelCode055 = 147
        open()
        allowWriteSettings(false)
        // A refused grant writes nothing.
        tap(R.id.cl_scale_x1_8)
        // The grant screen returns RESULT_OK while the op is still errored, so the page must check
        // the op itself rather than the result code.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertEquals(0f, fontScale())
        shadowOf(Looper.getMainLooper()).idle()
        // The success dialog is looked up under the tag MindClearActivity; after a refusal it must
        // not be there.
        assertFalse(main.supportFragmentManager.findFragmentByTag("MindClearActivity") is FontSettingSuccessDialog)
        tap(R.id.cl_scale_x1_5)
        val grant = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.action)
        // The grant screen opens on this package's own entry, and nothing is written before the
        // answer arrives.
        assertEquals("package:" + main.packageName, grant.dataString)
        assertEquals(0f, fontScale())
        allowWriteSettings(true)
        // The pending 1.5 scale is written only when the result comes back with the op allowed.
        shadowOf(main).receiveResult(grant, Activity.RESULT_OK, null)
        assertEquals(1.5f, fontScale())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.findFragmentByTag("MindClearActivity") is FontSettingSuccessDialog)
    }

    @Test
    fun theCurrentScaleIsNotWrittenAgain() {
        ChannelUtils.channelCode055 = 147
        open()
        // With font_scale never written, the 1x option counts as current: it shows the already-set
        // toast and writes nothing.
        tap(R.id.cl_scale_x1)
        assertEquals("该字体已完成设置", ShadowToast.getTextOfLatestToast())
        assertEquals(0f, fontScale())
    }

    @Test
    fun theSixOptionPickersWriteTheScaleAndOpenTheFontSettingPage() {
        // Brand 56's sixth item must write 2.2 and brand 60's fifth item must write 2; the scale
        // is checked right after the tap, with no grant answer sent, and then the font setting
        // deep link is read.
        for ((brand, item, scale) in listOf(Triple(56, R.id.iv_item6, 2.2f), Triple(60, R.id.iv_item5, 2f))) {
            if (brand == 56) ChannelUtils.channelCode056 = 147 else ChannelUtils.channelCode060 = 147
            open()
            tap(item)
            assertEquals(scale, fontScale())
            val page = shadowOf(main).nextStartedActivity
            assertEquals(DeepLinkActivity::class.java.name, page.component!!.className)
            assertEquals("font_setting", page.data!!.getQueryParameter("pageName"))
            assertEquals("home_list", page.data!!.getQueryParameter("notice_type"))
            // Resets every brand code, so the next pass builds with only its own brand set.
            restore()
        }
    }
}
