/*
 * Runs the clean features end to end under Robolectric. A screen is opened from the main screen or
 * built from an intent, follow builds each screen the previous one started, and runService feeds
 * the last started service command into one MindCleanService controller. Work on background
 * threads is awaited with waitFor, which alternates main-looper time with real sleeps, while idle
 * only moves the main looper. Files are written to the shadow external storage and apps are
 * installed through the shadow package manager. Results are read from the stopped package,
 * settings values, logs, toasts and dialogs. screens maps each activity to its controller so
 * follow can pause and stop the screen it leaves.
 */
package xxx.a.quick

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.os.BatteryManager
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.utils.CleanConfigUtils
import com.anythink.core.api.ATSDK
import com.dalrevex.clearmaster.R
import com.google.gson.Gson
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import xxx.a.activity.MindClearActivity
import xxx.a.quick.fragment.AppDeteFullDialogResultFragment
import xxx.a.quick.fragment.CommonAnimStyle11ResultFragment
import xxx.a.quick.fragment.CommonAnimStyle12ResultFragment
import xxx.a.quick.fragment.CommonAnimStyle3ResultFragment
import xxx.a.quick.fragment.QuickResultFragment
import xxx.constant.Constants
import xxx.data.CleanExtraBean
import xxx.service.MindCleanService

/** The clean flow from the main screen: quick clean, memory speed-up and power saving. */
@RunWith(RobolectricTestRunner::class)
class CleanFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One controller is kept for the whole test, so a later command reaches the same service
     * instance, as a started service would.
     */
    private var service: ServiceController<MindCleanService>? = null

    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private val screens = HashMap<Activity, ActivityController<out Activity>>()

    /** Launches the screen [from] opened last; [from] goes to the background, as on Android. */
    private fun follow(from: Activity): Activity {
        // The intent is taken from the activity's own queue, so the screen must have started it
        // itself.
        val intent = shadowOf(from).nextStartedActivity
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // A screen that already finished is left as it is. Only a live screen found in screens is
        // paused and stopped.
        screens[from]?.let { if (!from.isFinishing) it.pause().stop() }
        val next = Robolectric.buildActivity(cls, intent).setup()
        screens[next.get()] = next
        return next.get()
    }

    /** Runs the service command the app asked for last, as Android would. */
    private fun runService() {
        val intent = shadowOf(app).nextStartedService
        // withIntent swaps in the newest intent before each startCommand. Flags 0 and start id 1
        // are passed every time.
        service = (service ?: Robolectric.buildService(MindCleanService::class.java, intent).create()).withIntent(intent).startCommand(0, 1)
    }

    /** Lets the main thread's clock and the workers run until [done]. */
    private fun waitFor(what: String, done: () -> Boolean) {
        // At most 1000 rounds of 20 ms of looper time plus 20 ms of real sleep, about 20 s of
        // sleep in all, before failing with the given label.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what")
    }

    /**
     * Writes a zero-filled file of the given size under external storage, creating its folders
     * first. Only the size and path matter to the scan.
     */
    private fun file(path: String, bytes: Int) = File(Environment.getExternalStorageDirectory(), path).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(bytes))
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun openFromHome(entry: Int): Activity {
        val home = Robolectric.buildActivity(MindClearActivity::class.java).setup()
        val main = home.get()
        screens[main] = home
        main.findViewById<View>(entry).performClick()
        val router = follow(main)
        // The entry goes through a router screen that finishes once it has started the real
        // screen.
        assertTrue(router.isFinishing)
        return follow(router)
    }

    @Test
    fun quickCleanScansTheStorageAndDeletesTheChosenJunk() {
        val cache = file("Android/data/com.example.game/cache/img.bin", 3000)
        val temp = file("Download/report.tmp", 1000)
        val apk = file("Download/old.apk", 2048)
        val photo = file("DCIM/photo.jpg", 500)
        // Access is granted before opening, so the scan starts at once instead of sending the user
        // to the access settings, as quickCleanAsksForStorageAccessAndScansOnceGranted shows.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        val scan = openFromHome(R.id.tv_quick_clean)
        // The first command is the scan; the second, sent after btn_clean, is the clean.
        runService()
        waitFor("scan") { text(scan, R.id.tv_scan_state) == "发现可清理垃圾" }
        // 3000 + 1000 + 2048 = 6048 bytes, and 6048 / 1024 ≈ 5.9. The cache, temp and apk files
        // count as junk, while the 500-byte photo does not.
        assertEquals("5.9KB", text(scan, R.id.tv_scan_size))
        assertEquals(3, scan.findViewById<android.view.ViewGroup>(R.id.group_list).childCount)
        scan.findViewById<View>(R.id.btn_clean).performClick()
        runService()
        // The clean counts as done once the scan screen has started the result screen.
        waitFor("clean") { shadowOf(scan).peekNextStartedActivity() != null }
        assertFalse(cache.exists() || temp.exists() || apk.exists())
        assertTrue(photo.exists())
        val result = follow(scan)
        // Two seconds let the result page show. The second idle below lets the scan screen close
        // after it.
        idle(2)
        assertTrue(supportResult(result) is QuickResultFragment)
        assertEquals("清理完成", text(result, R.id.tv_result_title))
        assertEquals("手机已处于最佳状态", text(result, R.id.tv_result_vice))
        idle(2)
        assertTrue(scan.isFinishing)
    }

    private fun installApp(pkg: String) {
        val info = PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        }
        shadowOf(app.packageManager).installPackage(info)
    }

    /**
     * The shadow ActivityManager remembers the last package passed to killBackgroundProcesses.
     */
    private fun stoppedApp() = shadowOf(app.getSystemService(ActivityManager::class.java)).backgroundPackage

    @Test
    fun memorySpeedUpStopsTheAppsAndShowsTheFreedMemory() {
        installApp("com.example.game")
        val accelerate = openFromHome(R.id.tv_memory_speed)
        // Back is ignored while the speed-up runs, so the screen stays open.
        accelerate.onBackPressed()
        assertFalse(accelerate.isFinishing)
        runService()
        // Waits for the log line under YReport that marks the end of the speed-up clean.
        waitFor("memory result") { ShadowLog.getLogsForTag("YReport").any { it.msg.startsWith("mind_clear_phone_acceleration_clean_finish") } }
        assertEquals("com.example.game", stoppedApp())
        waitFor("animation") { shadowOf(accelerate).peekNextStartedActivity() != null }
        val result = follow(accelerate)
        idle(2)
        assertTrue(Regex("手机速度提升\\d+%").matches(text(result, R.id.tv_result_title)))
        assertTrue(Regex("已释放\\d+MB内存").matches(text(result, R.id.tv_result_vice)))
        idle(2)
        assertTrue(accelerate.isFinishing)
    }

    @Test
    fun aSpeedUpPageMadeAgainKeepsItsNoticeAndStillCloses() {
        installApp("com.example.game")
        val bean = Gson().fromJson("""{resultCopyTitle:"内存已释放",resultCopyVice:"手机更快了"}""", CleanExtraBean::class.java)
        val intent = Intent(app, QuickCleanActivity::class.java).putExtra("clean_type", 2).putExtra("extra_data", bean)
        // recreate rebuilds the activity as a configuration change would, and the detach and
        // attach below rebuild the page's view. The notice copy from the bean must survive both.
        val screen = Robolectric.buildActivity(QuickCleanActivity::class.java, intent).setup().recreate()
        val accelerate = screen.get().also { screens[it] = screen }
        val pages = accelerate.supportFragmentManager
        val page = pages.findFragmentById(R.id.fragment_container)!!
        pages.beginTransaction().detach(page).commitNow()
        pages.beginTransaction().attach(page).commitNow()
        // The service command runs only after both rebuilds, so its result has to reach the
        // rebuilt page.
        runService()
        waitFor("animation") { shadowOf(accelerate).peekNextStartedActivity() != null }
        val result = follow(accelerate)
        idle(2)
        assertEquals("内存已释放", text(result, R.id.tv_result_title))
        idle(2)
        assertTrue(accelerate.isFinishing)
    }

    @Test
    fun powerSavingStopsTheAppsShortensTheScreenTimeoutAndShowsTheResult() {
        installApp("com.example.game")
        // The sticky battery broadcast at level 50 gives the page its half charge.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50))
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS)
        // The screen timeout starts at 60 000 ms and is expected to end at 30 000 ms.
        Settings.System.putLong(app.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT, 60_000)
        val power = openFromHome(R.id.tv_power_clean)
        // There is no runService here: the power screen reaches its result without a service
        // command from the test.
        waitFor("saving") { shadowOf(power).peekNextStartedActivity() != null }
        // 10 hours at half charge, and 22 minutes won: 6 for the app stopped, 1 + 1 + 7 + 7 by the steps.
        assertEquals("剩余待机10小时22分钟", text(power, R.id.remain_time))
        assertEquals("com.example.game", stoppedApp())
        assertEquals(30_000L, Settings.System.getLong(app.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT))
        val result = follow(power)
        idle(2)
        assertEquals("省电优化完成", text(result, R.id.tv_result_title))
        assertEquals("已延长待机时间", text(result, R.id.tv_result_vice))
    }

    private fun openQuickClean(plan: Int): ActivityController<QuickCleanActivity> {
        // returnNoticePlan is the only field set, so each plan's back behaviour is checked on its
        // own.
        val bean = Gson().fromJson("{returnNoticePlan:$plan}", CleanExtraBean::class.java)
        val intent = Intent(app, QuickCleanActivity::class.java).putExtra("clean_type", 1).putExtra("extra_data", bean)
        return Robolectric.buildActivity(QuickCleanActivity::class.java, intent).setup()
    }

    @Test
    fun quickCleanAsksForStorageAccessAndScansOnceGranted() {
        val screen = openQuickClean(0)
        // Without all-files access, the screen sends the user to the access settings and starts no
        // scan service.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(screen.get()).nextStartedActivity.action)
        assertNull(shadowOf(app).peekNextStartedService())
        // Coming back without the grant still starts nothing. After the grant, the next resume
        // starts the quick cache service.
        screen.pause().resume()
        assertNull(shadowOf(app).peekNextStartedService())
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        screen.pause().resume()
        assertEquals(Constants.quickCacheAction, shadowOf(app).nextStartedService.action)
    }

    @Test
    fun backWhileScanningAnswersAsTheNoticePlanSays() {
        // Plans 0 and 3 leave at once and plan 4 stays. Plans 2 and 1 are checked below with their
        // toast and dialog.
        for ((plan, leaves) in listOf(0 to true, 3 to true, 4 to false)) {
            val screen = openQuickClean(plan).get()
            screen.onBackPressed()
            assertEquals("plan $plan", leaves, screen.isFinishing)
        }
        val toast = openQuickClean(2).get()
        toast.onBackPressed()
        assertEquals("正在扫描，请等待...", ShadowToast.getTextOfLatestToast())
        assertFalse(toast.isFinishing)

        val dialog = openQuickClean(1).get()
        dialog.onBackPressed()
        idle()
        val notice = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("正在清理，现在退出将无法完成清理，确定退出吗？", notice.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The positive button keeps the screen open. It is the negative button, on a second
        // dialog, that leaves.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog.isFinishing)
        dialog.onBackPressed()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(dialog.isFinishing)
    }

    private fun showResult(type: Int, bean: CleanExtraBean?): Activity {
        val main = Robolectric.buildActivity(MindClearActivity::class.java).setup().get()
        // Started from a plain main screen with the type and bean. The false and null arguments
        // are the same for every result shown here.
        QuickCleanActivity.start(main, type, false, null, bean)
        return follow(main).also { idle(2) }
    }

    @Test
    fun resultPagesTakeTheirTypesStyleAndTheNoticesCopy() {
        // Types 4, 7 and 19 each select a different result style fragment.
        assertTrue(supportResult(showResult(4, null)) is CommonAnimStyle3ResultFragment)
        assertTrue(supportResult(showResult(7, null)) is CommonAnimStyle11ResultFragment)
        assertTrue(supportResult(showResult(19, null)) is CommonAnimStyle12ResultFragment)
        // The speed test's texts reach the result.
        assertTrue(Regex("当前网速[0-9.]+MB/s").matches(text(showResult(22, null), R.id.tv_result_title)))

        // The keyword 3 in the title is to be coloured #FFFF0000, which equals Color.RED.
        val bean = Gson().fromJson(
            """{resultCopyTitle:"已清理3项风险",resultCopyTitleKeyword:"3",resultCopyTitleKeyworColor:"#FFFF0000",resultCopyVice:"手机更安全了"}""",
            CleanExtraBean::class.java
        )
        val notice = showResult(2, bean)
        assertTrue(supportResult(notice) is AppDeteFullDialogResultFragment)
        val title = notice.findViewById<TextView>(R.id.tv_result_title).text as Spanned
        val span = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        assertEquals(Color.RED, span.foregroundColor)
        // The colour span covers only the keyword.
        assertEquals("3", title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString())
        assertEquals("手机更安全了", text(notice, R.id.tv_result_vice))

        // A configured copy whose title holds a figure but names no keyword.
        app.getSharedPreferences("clean_config", 0).edit()
            .putString(CleanConfigUtils.KEY_APP_CONTENTS, """[{id:7,resultTitle:"网络已加速__RANDOM1__%",resultTitleMinValue1:5}]""").commit()
        // The copy is found by viewId 7 matching id 7. With only resultTitleMinValue1 = 5 set, the
        // placeholder comes out as 5.
        assertEquals("网络已加速5%", text(showResult(1012, Gson().fromJson("{viewId:'7'}", CleanExtraBean::class.java)), R.id.tv_result_title))
    }

    @Test
    fun theResultsInterstitialShowsOnceLoadedAndBackGoesHome() {
        // A plain AppCompatActivity starts the result, so going back must still lead to the main
        // screen.
        val launcher = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ATSDK.fillNext = true
        QuickCleanActivity.start(launcher, 1, false, null, null)
        val result = follow(launcher)
        idle(2)
        // The interstitial is detected by its log line under TopOnYoYoAd.
        assertTrue(ShadowLog.getLogsForTag("TopOnYoYoAd").any { it.msg == "show InterstitialAd" })
        assertTrue(supportResult(result) is QuickResultFragment)
        result.onBackPressed()
        assertTrue(result.isFinishing)
        assertEquals(MindClearActivity::class.java.name, shadowOf(result).nextStartedActivity.component!!.className)
    }

    /**
     * The result page sits two levels deep: the fragment in fragment_container holds it in its
     * child manager under result_holder.
     */
    private fun supportResult(activity: Activity) = (activity as QuickCleanActivity).supportFragmentManager
        .findFragmentById(R.id.fragment_container)!!.childFragmentManager.findFragmentById(R.id.result_holder)
}
