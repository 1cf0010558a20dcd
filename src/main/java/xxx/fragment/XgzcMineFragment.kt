/*
 * Fills a profile screen with device, storage, screen, camera and battery details. initView writes
 * the static values once, keeps the four battery items in fields and registers batteryReceiver.
 * The first reading comes from the intent that registration returns, and later ones from
 * onReceive. Both paths go through updateBatteryViews, which parses the extras into the cached
 * fields and then writes the items. onDestroyView unregisters the receiver, so each created view
 * pairs one registration with one removal.
 */
package xxx.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalrevex.clearmaster.R
import com.yy.common.utils.LogUtils2
import com.yy.common.utils.DateTimeUtils
import kotlin.math.min
import app.base.InitApp
import app.utils.DeviceInfo
import app.utils.FormatUtils
import xxx.a.activity.detail.SettingsActivity
import xxx.feed.fragment.BaseFragment
import xxx.view.XgzcMineItemView

/**
 * Shows device, storage and screen details once when the view is created. The battery items follow
 * ACTION_BATTERY_CHANGED broadcasts while the view lives.
 */
class XgzcMineFragment : BaseFragment<ViewBinding>() {


    private var backButton: ImageView? = null

    /**
     * The base fragment inflates this layout; initView looks up every id it uses from it.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_mine_xgzc
    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_device).text = Build.DEVICE
        view.findViewById<TextView>(R.id.tv_used_memory).text = DeviceInfo.usedMemory()
        view.findViewById<TextView>(R.id.tv_available_space).text =
            DeviceInfo.getAvailableStorage()
        view.findViewById<TextView>(R.id.tv_size).text =
            FormatUtils.formatDouble(DeviceInfo.getScreenSize()) + "寸"
        view.findViewById<TextView>(R.id.tv_dpi).text =
            "${ScreenUtils.getScreenHeight()}x${ScreenUtils.getScreenWidth()}"
        view.findViewById<TextView>(R.id.tv_camera).text = DeviceInfo.cameraInfo()
        // Boot time: now minus the time elapsed since boot
        view.findViewById<XgzcMineItemView>(R.id.mine_item_view_1)
            .setSubTitle(SystemClock.elapsedRealtime().let {
                // For example, if the clock reads 1,700,000,000,000 ms and the device has been up
                // 3,600,000 ms, the boot time is one hour earlier: 1,699,996,400,000.
                var time = System.currentTimeMillis() - it
                DateTimeUtils.formatTimestamp(time)
            })
        view.findViewById<XgzcMineItemView>(R.id.mine_item_view_2)
            .setSubTitle(DeviceInfo.getAndroidVersion())
        view.findViewById<XgzcMineItemView>(R.id.mine_item_view_3)
            .setSubTitle(DeviceInfo.getRunningTime())
        view.findViewById<XgzcMineItemView>(R.id.mine_item_view_4)
            .setSubTitle(DeviceInfo.getOperatorName() ?: "未知")
        view.findViewById<XgzcMineItemView>(R.id.mine_item_view_5)
            .setSubTitle(DeviceInfo.getRamInfo())
        view.findViewById<XgzcMineItemView>(R.id.mine_item_view_6)
            .setSubTitle("${DeviceInfo.cpuCoreCount()}核")
        view.findViewById<XgzcMineItemView>(R.id.mine_item_view_7)
            .setSubTitle(DeviceInfo.getPhoneName())
        view.findViewById<XgzcMineItemView>(R.id.mine_item_view_8)
            .setSubTitle(
                "可用"
                        + DeviceInfo.getAvailableStorage()
                        + "; " + "总共"
                        + DeviceInfo.getTotalStorage()
            )
        // Kept in fields because broadcasts update these four items long after initView returns.
        chargingStatusItem = view.findViewById<XgzcMineItemView>(R.id.mine_item_view_9)
        batteryLevelItem = view.findViewById<XgzcMineItemView>(R.id.mine_item_view_10)
        temperatureItem = view.findViewById(R.id.mine_item_view_11)
        voltageItem = view.findViewById(R.id.mine_item_view_12)
        // Registered once the battery items are found, so the sticky broadcast fills them at once.
        registerBatteryReceiver()
        val iv_setting = view.findViewById<ImageView>(R.id.iv_setting)
        iv_setting.setOnClickListener(::openSettingActivity)
        // This id comes from a different R class than the rest, so the layout must include that
        // view for the back button to be found.
        backButton = view.findViewById(com.vallaria.ad.R.id.iv_back)
        backButton?.setOnClickListener(::finishActivity)

        val showSetting = arguments?.getBoolean(INTENT_EXTRA_SETTING_SHOW)
        val showBack = arguments?.getBoolean(INTENT_EXTRA_BACK_SHOW)
        // Without arguments, showSetting is null and the icon shows. With arguments but no key,
        // getBoolean yields false and hides it.
        iv_setting.visibility = if (showSetting == false) View.GONE else View.VISIBLE
        // The back button shows only when arguments hold true for its key.
        backButton?.visibility = if (showBack == true) View.VISIBLE else View.GONE
    }

    /**
     * Takes a View so it can be passed as a click listener reference; the view is not used.
     */
    private fun finishActivity(view: View) {
        activity?.finish()
    }


    private fun openSettingActivity(view: View) {
        startActivity(Intent(activity, SettingsActivity::class.java))
    }

    /**
     * Any exception while updating is swallowed, so a bad extra leaves the previous values on
     * screen.
     */
    private val batteryReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                val action = intent.action
                if (Intent.ACTION_BATTERY_CHANGED == action) {
                    updateBatteryViews(intent)
                }
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * These stay null until initView runs; the safe calls in updateBatteryViews then skip them.
     */
    var chargingStatusItem: XgzcMineItemView? = null
    var batteryLevelItem: XgzcMineItemView? = null
    var temperatureItem: XgzcMineItemView? = null
    var voltageItem: XgzcMineItemView? = null

    private fun updateBatteryViews(intent: Intent?) {
        readBatteryExtras(intent)
        chargingStatusItem?.setSubTitle(if (charging) "充电中" else "放电中")
        batteryLevelItem?.setSubTitle("$batteryLevel%")
        temperatureItem?.setSubTitle("${temperature}°")
        // Voltage arrives in millivolts: 4200 becomes 4.2 before formatting and gets a "v" suffix.
        voltageItem?.setSubTitle(FormatUtils.formatDouble(voltage / 1000.toDouble()) + "v")
    }

    /**
     * Cached last reading; a null intent leaves these unchanged, so the defaults of 0 and not
     * charging are shown.
     */
    private var charging = false
    private var batteryLevel = 0
    private var temperature = 0
    private var voltage = 0

    private fun getBatteryLevel(intent: Intent?): Int {
        var value: Int = -1
        if (intent != null) {
            val current = intent.getIntExtra(
                BatteryManager.EXTRA_LEVEL, -1
            )
            val max = intent.getIntExtra(
                BatteryManager.EXTRA_SCALE, -1
            )
            // Integer percent: level 45 on scale 50 gives 90. A level of 0 or a missing scale
            // leaves the value at 0 or below, which triggers the fallback.
            if (current >= 0 && max > 0) value = (current * 100 / max)
            // Fall back to the BatteryManager capacity when the extras give no usable level
            if (value <= 0) {
                try {
                    val manager = InitApp.getAppContext()
                        .getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                    value = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                } catch (ignore: java.lang.Exception) {
                }
            }
        }
        // Caps the result at 100; a null intent returns -1.
        return min(100, value)
    }

    /**
     * Makes the status bar transparent for the host activity; from is not used.
     */
    override fun applyStatusBar(from: Int) {
        activity?.let {
            BarUtils.transparentStatusBar(it)
        }
    }

    private fun registerBatteryReceiver() {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_BATTERY_CHANGED)
        try {
            // For this sticky action, registration returns the latest battery intent, or null here
            // when there is no context, so the views fill at once.
            val intent = context?.registerReceiver(batteryReceiver, filter)
            updateBatteryViews(intent)
        } catch (e: java.lang.Exception) {
            LogUtils2.d(
                TAG,
                "registerReceiver Exception: $e"
            )
        }
    }

    private fun readBatteryExtras(intent: Intent?) {
        if (intent != null) {
            batteryLevel = getBatteryLevel(intent)
            // The extra is in tenths of a degree: 315 becomes 31, because integer division
            // truncates. A missing extra gives -1 / 10 = 0.
            temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10
            voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)
            val plugged =
                intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            // Only AC, USB or wireless counts as charging; 0 (unplugged) and a missing extra (-1)
            // count as discharging.
            charging = (plugged == BatteryManager.BATTERY_PLUGGED_AC
                    || plugged == BatteryManager.BATTERY_PLUGGED_USB
                    || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS)
        }
    }

    /**
     * Left empty; all loading happens in initView.
     */
    override fun onLazyLoad(isFirstLoad: Boolean) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view that registerBatteryReceiver filled is gone; its next view registers again.
        context?.unregisterReceiver(batteryReceiver)
    }

    /**
     * Argument keys read by initView to decide whether the settings and back icons show.
     */
    companion object {
        const val INTENT_EXTRA_SETTING_SHOW = "intent_extra_setting_show"
        const val INTENT_EXTRA_BACK_SHOW = "intent_extra_back_show"
    }
}
