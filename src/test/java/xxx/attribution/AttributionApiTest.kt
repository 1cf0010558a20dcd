/*
 * Checks the attribution HTTP API against a local MonitorServer, which records each request it
 * receives by endpoint. Before each test, the app gets a fixed ANDROID_ID and the storage
 * permission, and the "config" preferences point it at the server. Each test then either calls the
 * API directly or launches an activity, and reads back what the server recorded. Reports come back
 * as key-value maps, so parameter names and values must match exactly.
 */
package xxx.attribution

import android.content.Context
import android.provider.Settings
import app.base.BasePresenter
import android.os.Looper
import app.utils.ChannelUtils
import app.utils.ConfigUtils
import com.anythink.core.api.ATSDK
import java.time.Duration
import xxx.a.activity.MindClearActivity
import http.ApiClient
import monitor.MonitorServer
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
import xxx.a.activity.SplashActivityNew

@RunWith(RobolectricTestRunner::class)
class AttributionApiTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own server. stop shuts
     * it down afterwards, so recorded reports never carry over between tests.
     */
    private val server = MonitorServer()
    private val app = RuntimeEnvironment.getApplication()
    private val api = ApiClient.create(AttributionApi::class.java)

    @Before
    fun pointAtServer() {
        shadowOf(app).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE")
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        // commit writes synchronously, so the server URL is stored before the test body starts
        // making calls.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(ConfigUtils.KEY_SERVER_URL, server.url()).commit()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun adReportArrivesWithTheParametersBasePresenterBuilt() {
        val params = BasePresenter.buildDefaultBuild(app).toString()
        assertEquals(0, api.getAdReport(BasePresenter.signParams(StringBuilder(params)), "1").blockingFirst().code)
        // The recorded map holds an extra "endpoint" entry that the client never sent. Removing it
        // leaves only the sent parameters, which are joined back as key=value pairs with "&". The
        // comparison only passes if the map keeps the order in which the parameters were sent.
        val arrived = server.reports("adReport").single() - "endpoint"
        assertEquals(params, arrived.entries.joinToString("&") { "${it.key}=${it.value}" })
    }

    @Test
    fun startUpAttributionAnswersFromWhatWasReported() {
        // The plain default parameters yield source 0. The trace report below adds
        // attributeSource=3, and the server answers with 3.
        assertEquals(0, api.getUserAttributeSource(BasePresenter.signParams(BasePresenter.buildDefaultBuild(app)), "1").blockingFirst().attributeSource)
        val trace = BasePresenter.buildDefaultBuild(app).append("&attributeSource=3")
        assertEquals(3, api.getThirdTraceReport(BasePresenter.signParams(trace), "1").blockingFirst().attributeSource)

        Robolectric.buildActivity(SplashActivityNew::class.java).setup()
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 20 ms for at most 5 seconds, because the splash screen's attribution query
        // finishes off the test thread. The loop ends as soon as ConfigUtils holds a nonzero
        // source.
        while (ConfigUtils.getInstance().attributeSource == 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // Two userAttributeSource reports are expected: the direct call above and the one the
        // splash screen made.
        assertEquals(2, server.reports("userAttributeSource").size)
        assertEquals(3, ConfigUtils.getInstance().attributeSource)
        // Once the source is stored, it becomes part of every default parameter string.
        assertTrue(BasePresenter.buildDefaultBuild(app).contains("&attributeSource=3&"))
    }

    @Test
    fun signOfAnotherCryptVersionIsRefused() {
        // Signs with crypt version 2. The server refuses this with code 1 and records no
        // operateAttribute report.
        val sign = BasePresenter.encryptParams(BasePresenter.buildDefaultBuild(app), 2)
        assertEquals(1, api.getOperateAttribute(sign, "1").blockingFirst().code)
        assertTrue(server.reports("operateAttribute").isEmpty())
    }

    @Test
    fun aPagesShownAdIsReportedWithItsPlace() {
        // channelCode013 and ATSDK.fillNext are global. Setting fillNext makes the next ad load
        // fill. The finally block restores channelCode013 to 71 even when an assertion fails.
        ChannelUtils.channelCode013 = 147
        ATSDK.fillNext = true
        try {
            Robolectric.buildActivity(MindClearActivity::class.java).setup()
            // Advances the main looper by 300 ms so that work the page posted, including its ad
            // loading, gets a chance to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            val deadline = System.currentTimeMillis() + 5000
            while (server.reports("adReport").isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            val report = server.reports("adReport").single()
            assertEquals("10", report["adPosition"])
            assertEquals("topon", report["adSource"])
        } finally {
            ChannelUtils.channelCode013 = 71
        }
    }
}
