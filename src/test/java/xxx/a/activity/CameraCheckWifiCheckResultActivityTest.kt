/*
 * Opens the result screen with a chosen device list and reads back its summary text and list rows.
 * It also follows a row to the details screen and back, and checks where the scan and back buttons
 * lead. Before each test the Wi-Fi connection info gets a fixed address and MAC, and the phone
 * itself shows up as a device from that info.
 */
package xxx.a.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrevex.clearmaster.R
import com.yy.common.utils.WifiUtils.DeviceBean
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
import org.robolectric.shadows.ShadowWifiInfo
import xxx.router.DeepLinkActivity
import java.net.InetAddress

/** The network camera check's result: the devices handed to it and the phone, known and unknown, and where its rows and buttons lead. */
@RunWith(RobolectricTestRunner::class)
class CameraCheckWifiCheckResultActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun onWifi() {
        val info = ShadowWifiInfo.newInstance()
        // The phone's own address, which is listed under known devices and adds one to the device
        // count, so the link test with no devices passed still counts 1.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.5"))
        shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff")
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    }

    private fun open(devices: ArrayList<DeviceBean>): ActivityController<CameraCheckWifiCheckResultActivity> {
        // start is called only to capture the intent it builds; the device list is added to that
        // intent before the activity is built from it.
        CameraCheckWifiCheckResultActivity.start(app, null, null, null)
        val intent = shadowOf(app).nextStartedActivity.putParcelableArrayListExtra("deviceList", devices)
        return Robolectric.buildActivity(CameraCheckWifiCheckResultActivity::class.java, intent).setup()
    }

    /**
     * A measure and layout pass at 1080×3000 makes the RecyclerView create its row views; without
     * one, childCount stays 0.
     */
    private fun rows(page: CameraCheckWifiCheckResultActivity): List<View> {
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Header rows carry tv_title and device rows carry tv_ip, so each row gives exactly one text.
     */
    private fun texts(page: CameraCheckWifiCheckResultActivity) = rows(page).map {
        (it.findViewById<TextView>(R.id.tv_title) ?: it.findViewById(R.id.tv_ip)).text.toString()
    }

    private fun summary(page: CameraCheckWifiCheckResultActivity) = page.findViewById<TextView>(R.id.summary_text).text.toString()

    @Test
    fun theNetworkCameraLinkOpensTheResultWithThePhoneAlone() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("clearmaster://com.dalrevex.clearmaster/page?pageName=network_camera&notice_type=push"))
        val router = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        assertTrue(router.isFinishing)
        val page = Robolectric.buildActivity(CameraCheckWifiCheckResultActivity::class.java, shadowOf(router).nextStartedActivity).setup().get()
        assertEquals("共发现 1 台设备\n其中未知设备 0 台，可疑设备 0 台", summary(page))
        assertEquals(listOf("已知设备", "IP：192.168.1.5"), texts(page))
        assertEquals("push", page.intent.getParcelableExtra<xxx.data.CleanExtraBean>("extra_data")!!.noticeType)
    }

    @Test
    fun devicesWithoutBrandOrSavedIpAreUnknownAndOnlyThePhonesOwnIpCountsAsIt() {
        app.getSharedPreferences("ip_file", Context.MODE_PRIVATE).edit().putBoolean("192.168.1.9", true).apply()
        val page = open(arrayListOf(
            DeviceBean("192.168.1.50", "11:11:11:11:11:11", null),
            DeviceBean("192.168.1.7", "22:22:22:22:22:22", "Hikvision"),
            DeviceBean("192.168.1.9", "33:33:33:33:33:33", ""),
        )).get()
        // Three devices passed plus the phone make 4. Only .50, with no brand and no saved
        // address, is unknown. The known section lists the phone first, then .7 by its brand and
        // .9 by its saved address.
        assertEquals("共发现 4 台设备\n其中未知设备 1 台，可疑设备 0 台", summary(page))
        assertEquals(listOf("未知设备", "IP：192.168.1.50", "已知设备", "IP：192.168.1.5", "IP：192.168.1.7", "IP：192.168.1.9"), texts(page))
        // Index 3 is the phone, after the unknown header, the .50 row and the known header; it
        // shows the Wi-Fi MAC and an arrow, while the .50 row at index 1 has no arrow.
        val phone = rows(page)[3]
        assertEquals("MAC：aa:bb:cc:dd:ee:ff", phone.findViewById<TextView>(R.id.tv_mac).text.toString())
        assertEquals(View.VISIBLE, phone.findViewById<View>(R.id.tv_arrow).visibility)
        assertEquals(View.GONE, rows(page)[1].findViewById<View>(R.id.tv_arrow).visibility)
    }

    @Test
    fun aRowOpensItsDetailsWhereMarkingItKnownMovesItOnReturn() {
        val screen = open(arrayListOf(DeviceBean("192.168.1.50", "11:11:11:11:11:11", null)))
        val page = screen.get()
        // Row 1 is the one unknown device under its header; the details screen gets its MAC and,
        // with a null brand, shows the unknown-brand text.
        rows(page)[1].performClick()
        val details = shadowOf(page).nextStartedActivity
        assertEquals(CameraCheckDetailsActivity::class.java.name, details.component!!.className)
        assertEquals("11:11:11:11:11:11", details.getStringExtra("mac"))
        val detailsPage = Robolectric.buildActivity(CameraCheckDetailsActivity::class.java, details).setup().get()
        assertEquals("IP：192.168.1.50", detailsPage.findViewById<TextView>(R.id.tv_ip).text.toString())
        assertEquals("未知品牌", detailsPage.findViewById<TextView>(R.id.tv_brand).text.toString())
        detailsPage.findViewById<View>(R.id.tv_mark_known).performClick()
        assertTrue(detailsPage.isFinishing)

        // Pausing and resuming makes the result screen read its devices again, so the marked
        // device moves under the known header and the unknown count drops to 0.
        screen.pause().resume()
        assertEquals("共发现 2 台设备\n其中未知设备 0 台，可疑设备 0 台", summary(page))
        assertEquals(listOf("已知设备", "IP：192.168.1.5", "IP：192.168.1.50"), texts(page))
    }

    @Test
    fun theScanButtonOpensTheSignalScanAndBackGoesToTheMainScreen() {
        val page = open(arrayListOf()).get()
        page.findViewById<View>(R.id.scan_button).performClick()
        // The scan button finishes this screen and starts the router with a deep link naming the
        // signal scan page, tagged network_camera.
        assertTrue(page.isFinishing)
        val scan = shadowOf(app).nextStartedActivity
        assertEquals(DeepLinkActivity::class.java.name, scan.component!!.className)
        assertEquals("page_electromagnetism_signal_scan", scan.data!!.getQueryParameter("pageName"))
        assertEquals("network_camera", scan.data!!.getQueryParameter("notice_type"))

        // A fresh screen for the back button, since the first one has already finished.
        val other = open(arrayListOf()).get()
        other.findViewById<View>(R.id.back_view).performClick()
        assertTrue(other.isFinishing)
        assertEquals(MindClearActivity::class.java.name, shadowOf(other).nextStartedActivity.component!!.className)
    }
}
