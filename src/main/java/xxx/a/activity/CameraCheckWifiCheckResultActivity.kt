/*
 * Shows the result of a Wi-Fi camera check as a summary line plus a list that splits the devices
 * found on the network into unknown and known groups. Each onResume runs refreshData, which loads
 * the device list from the intent once, prepends the phone itself, then calls classifyDevices to
 * fill the adapter and both lateinit lists before it builds the summary from them. Tapping a row
 * opens CameraCheckDetailsActivity with that row's ip, mac and brand. The scan button routes to
 * another scan page and closes this one.
 */
package xxx.a.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ActivityCameraCheckWifiCheckResultBinding
import com.yy.common.utils.DeviceUtils
import com.yy.common.utils.LogUtils2
import com.yy.common.utils.WifiUtils.DeviceBean
import app.base.InitApp
import app.utils.AdManager
import app.utils.DeviceInfo
import app.utils.LaunchHelper
import app.utils.UrlRouter
import app.utils.YSPUtils
import xxx.adapter.CameraCheckResultListAdapter
import xxx.data.CameraCheckResultBean
import xxx.data.CleanExtraBean
import xxx.ktext.setThrottleClick
import xxx.ktext.sp
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class CameraCheckWifiCheckResultActivity : BaseCleanResultActivity<ActivityCameraCheckWifiCheckResultBinding>() {
    /**
     * Starts empty so that refreshData knows to load from the intent; addSelfDevice always adds
     * one entry, so later resumes skip the reload.
     */
    private var deviceList: ArrayList<DeviceBean> = ArrayList()
    /**
     * Assigned only by classifyDevices; reading it or unknownDevices before the first refreshData
     * throws.
     */
    private lateinit var deviceBeans: List<DeviceBean>
    private lateinit var unknownDevices: List<DeviceBean>
    private val mAdapter by lazy {
        CameraCheckResultListAdapter()
    }

    private fun refreshData(){
        if (deviceList.size == 0) {
            // A missing extra gives an empty list, which still ends up holding the phone's own
            // entry.
            deviceList = intent.getParcelableArrayListExtra("deviceList") ?: arrayListOf()
            addSelfDevice()
        }
        // Must run before the summary is built, because the summary reads unknownDevices, which
        // this call assigns.
        classifyDevices()
        // With 5 devices of which 2 are unknown, this reads 共发现 5 台设备 / 其中未知设备 2 台，可疑设备 0 台. The
        // third count is a fixed 0 rather than one taken from the lists.
        SpanUtils.with(binding?.summaryText)
            .append("共发现")
            .append(" ${deviceList.size} ").setFontSize(sp(24)).setBold().setForegroundColor(Color.parseColor("#FFFFDA16"))
            .append("台设备\n其中未知设备")
            .append(" ${unknownDevices.size} ").setFontSize(sp(24)).setBold().setForegroundColor(Color.parseColor("#FFFFDA16"))
            .append("台，可疑设备")
            .append(" 0 ").setFontSize(sp(24)).setBold().setForegroundColor(Color.parseColor("#FFFFDA16"))
            .append("台")
            .create()
    }

    private fun classifyDevices() {
        val mineIp = DeviceInfo.localIp
        LogUtils2.d(TAG, "mineIp = $mineIp")
        val unknown = ArrayList<DeviceBean>()
        val known = ArrayList<DeviceBean>()
        // Saved IPs, the own device and devices with a brand count as known
        deviceList.forEach {
            LogUtils2.d(TAG, "it.ip = ${it.ip} , mineIp = $mineIp")
            // The device with the local IP counts as known, along with IPs saved in "ip_file".
            if (YSPUtils.getBoolean(this, "ip_file", it.ip, false) || it.ip == mineIp) {
                known.add(it)
            } else {
                // True for a null brand as well as an empty one, so a device with brand null goes
                // to unknown and one with brand "X" goes to known.
                if (it.brand?.isEmpty() != false) {
                    unknown.add(it)
                } else {
                    known.add(it)
                }
            }
        }
        // Snapshots of the local lists, so the adapter rows and these fields are built from the
        // same split.
        unknownDevices = unknown.toMutableList()
        deviceBeans = known.toMutableList()
        val datas = ArrayList<CameraCheckResultBean>()
        // A header row of type 1 is added only for a non-empty group, so an empty group shows no
        // title.
        if (unknown.isNotEmpty()) {
            datas.add(
                CameraCheckResultBean(
                    type = 1,
                    title = "未知设备",
                    riskLevel = "风险等级：未知风险"
                )
            )
        }
        unknown.forEach {
            datas.add(
                CameraCheckResultBean(
                    ip = it.ip,
                    mac = it.mac,
                    brand = it.brand,
                    icon = R.drawable.ic_camera_network_camera_check_result_device_unknown,
                )
            )
        }
        if (known.isNotEmpty()) {
            datas.add(
                CameraCheckResultBean(
                    type = 1,
                    title = "已知设备",
                    riskLevel = "风险等级：低"
                )
            )
        }
        known.forEach {
            // Only known rows set showArrow; unknown rows leave it at the bean's default.
            datas.add(
                CameraCheckResultBean(
                    ip = it.ip,
                    mac = it.mac,
                    brand = it.brand,
                    icon = R.drawable.ic_camera_network_camera_check_result_device,
                    showArrow = true
                )
            )
        }
        mAdapter.setData(datas)
    }

    private fun initClickListeners() {
        // One throttled handler serves both views and branches on which view was clicked.
        setThrottleClick(binding?.backView, binding?.scanButton) {
            if (it == binding?.backView) {
                back()
            } else if (it == binding?.scanButton) {
                val url =
                    "${LaunchHelper.URI_PREFIX}page_electromagnetism_signal_scan&notice_type=network_camera"
                UrlRouter.open(
                    InitApp.getAppContext(),
                    url
                )
                // Closes this result screen once the scan page has been opened.
                finish()
            }
        }
    }

    companion object {
        const val TAG = "CameraWifiCheckActivity"

        @JvmOverloads
        @JvmStatic
        fun start(
            context: Context,
            finishDeepLink: String?,
            notificationBeanId: String?,
            bean: CleanExtraBean?
        ) {
            val intent = Intent(context, CameraCheckWifiCheckResultActivity::class.java)
            // Needed because start may be called with a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("finishDeepLink", finishDeepLink)
            intent.putExtra("notification_bean_id", notificationBeanId)
            // A null bean is still stored under "extra_data".
            intent.putExtra("extra_data", bean)
            context.startActivity(intent)
        }
    }

    private fun addSelfDevice(){
        // Builds an entry for the phone itself from its local IP, MAC and brand.
        val myDevice = DeviceBean(DeviceInfo.localIp, DeviceInfo.macAddress(this), DeviceUtils.getBrand())
        // Inserted at index 0 so it heads the list. Its IP equals DeviceInfo.localIp, so
        // classifyDevices puts it among the known devices.
        deviceList.add(0, myDevice)
    }

    override fun initView() {
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@CameraCheckWifiCheckResultActivity)
            adapter = mAdapter
            // Every tapped row, whatever its type, sends that bean's ip, mac and brand to the
            // details screen.
            mAdapter.setOnItemClickListener { bean, _ ->
                val intent = Intent(this@CameraCheckWifiCheckResultActivity, CameraCheckDetailsActivity::class.java)
                intent.putExtra("ip", bean.ip)
                intent.putExtra("mac", bean.mac)
                intent.putExtra("brand", bean.brand)
                this@CameraCheckWifiCheckResultActivity.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarColor(this, Color.parseColor("#2887F5"))
        BarUtils.setStatusBarLightMode(this, false)
        initView()
        // Uses the larger of the reported status bar height and the min_status_bar_height
        // dimension, so the placeholder is never shorter than that dimension.
        val statusBarHeight = Math.max(BarUtils.getStatusBarHeight(), resources.getDimensionPixelSize(R.dimen.min_status_bar_height))
        binding?.statusBarPlaceholder?.layoutParams?.height = statusBarHeight
        initClickListeners()
        showResultAdCard()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the split is recomputed against the current ip_file flags each
        // time the screen returns to the front.
        refreshData()
    }

    override fun showResultAdCard() {
        // With no mExtraBean the fixed id 176 is used. Otherwise the ad position is looked up from
        // 3 and the bean's noticeType.
        val adId = if (mExtraBean != null) AdManager.getAdPosition(3, mExtraBean?.noticeType) else 176
        AdManager.showAdCard(this, adId, binding?.adContainer, true)
    }

}
