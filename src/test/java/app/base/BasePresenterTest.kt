/*
 * Runs BasePresenter's default builders under Robolectric on the shared application, changing one
 * input at a time: show way, storage permission, active network and stored ad start time. Each
 * check expects either an empty build or one that begins with timestamp=. The @After puts showWay
 * back to 0 because it is a shared static.
 */
package app.base

import android.content.Context
import android.net.ConnectivityManager
import app.utils.ConfigUtils
import com.blankj.utilcode.util.SPUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import xxx.constant.ShowWayConstants
import xxx.report.YReportUtils

@RunWith(RobolectricTestRunner::class)
class BasePresenterTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun restore() {
        ShowWayConstants.showWay = 0
    }

    @Test
    fun withoutStorageAccessOnlyAShowWayAboveTwoBuilds() {
        ShowWayConstants.showWay = 2
        assertEquals("", BasePresenter.buildDefaultBuild(app).toString())
        ShowWayConstants.showWay = 3
        assertTrue(BasePresenter.buildDefaultBuild(app).startsWith("timestamp="))
    }

    @Test
    fun withoutNetworkOnlyAnAdConfigBuilds() {
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        // Storage access is granted first, so the network and the ad config are the only inputs
        // left to decide the result.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals("", BasePresenter.buildDefaultBuild(app).toString())
        // commit() writes synchronously, so the next build already sees the stored 30.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putInt(ConfigUtils.KEY_START_TIME_BACK_APP, 30).commit()
        assertTrue(BasePresenter.buildDefaultBuild(app).startsWith("timestamp="))
    }

    @Test
    fun miniBuildCountsActiveDaysFromTheStoredInstallTime() {
        YReportUtils.installTime = 0
        // 3 × 86,400,000 ms plus 60,000 ms ago puts the age just past three days and far short of
        // four, so the day count must be 3; installTime is zeroed first, so the count can only
        // come from this stored value.
        SPUtils.getInstance().put("install_time", System.currentTimeMillis() - 3 * 86_400_000L - 60_000)
        val build = BasePresenter.buildDefaultMiniBuild(app, 0).toString()
        assertTrue(build.contains("&userActiveDays=3&"))
        assertFalse(build.contains("apiVersion"))
    }
}
