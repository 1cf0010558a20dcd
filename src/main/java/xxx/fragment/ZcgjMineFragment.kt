/*
 * Fills a device-information screen once, when the view is built, writing phone name, Android
 * release, operator, boot time, uptime, CPU, RAM, screen and storage figures into text views
 * looked up by id. Every value is sampled as initView runs, and onLazyLoad does nothing, so the
 * figures are not refreshed afterwards. A settings icon opens SettingsActivity and is shown or
 * hidden by a Boolean fragment argument.
 */
package xxx.fragment

import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalrevex.clearmaster.R
import com.yy.common.utils.DateTimeUtils
import xxx.a.activity.detail.SettingsActivity
import xxx.feed.fragment.BaseFragment
import app.utils.ClickUtils
import app.utils.DeviceInfo
import app.utils.FormatUtils

class ZcgjMineFragment: BaseFragment<ViewBinding>() {

    override fun onLazyLoad(isFirstLoad: Boolean) {
    }

    override fun applyStatusBar(from: Int) {
        // If the fragment is not attached, activity is null and the status bar is left unchanged.
        BarUtils.transparentStatusBar(activity ?: return)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_zcgj_mine_layout
    }

    override fun initView(view: View) {
        val tvPhoneName = view.findViewById<TextView>(R.id.tv_phone_name)
        tvPhoneName.text = DeviceInfo.getPhoneName()
        val tvSystemVersion = view.findViewById<TextView>(R.id.tv_system_version)
        tvSystemVersion.text = "系统：Android${Build.VERSION.RELEASE}"
        val tvOperatorName = view.findViewById<TextView>(R.id.tv_operator_name)
        tvOperatorName.text = "运营商：${DeviceInfo.getOperatorName()}"
        // Read once, so the boot time below comes from a single sample; elapsedRealtime also
        // counts time spent in deep sleep.
        val elapsedSinceBoot = SystemClock.elapsedRealtime()
        val tvLastStartTimeContent = view.findViewById<TextView>(R.id.tv_last_start_time_content)
        // Boot time = now minus the time elapsed since boot
        tvLastStartTimeContent.text = DateTimeUtils.formatTimestamp(System.currentTimeMillis() - elapsedSinceBoot)
        val tvRunningTimeContent = view.findViewById<TextView>(R.id.tv_start_run_time_content)
        tvRunningTimeContent.text = DeviceInfo.getRunningTime()

        val tvCpuContent = view.findViewById<TextView>(R.id.tv_cup_content)
        tvCpuContent.text = DeviceInfo.getCpuInfo()

        val tvRamContent = view.findViewById<TextView>(R.id.tv_ram_content)
        tvRamContent.text = DeviceInfo.getRamInfo()

        val tvScreenResolutionContent = view.findViewById<TextView>(R.id.tv_screen_resolution_content)
        // Height comes first, so a portrait 1080-wide, 2400-tall screen shows 2400x1080.
        tvScreenResolutionContent.text = "${ScreenUtils.getScreenHeight()}x${ScreenUtils.getScreenWidth()}"

        val tvScreenSizeContent = view.findViewById<TextView>(R.id.tv_screen_size_content)
        tvScreenSizeContent.text = "${FormatUtils.formatDouble(DeviceInfo.getScreenSize())}寸"

        val tvAvailableSizeContent = view.findViewById<TextView>(R.id.tv_available_memory_size_content)
        tvAvailableSizeContent.text = "可用容量${DeviceInfo.getAvailableStorage()}"
        val tvTotalSizeContent = view.findViewById<TextView>(R.id.tv_total_memory_size_content)
        tvTotalSizeContent.text = "总容量${DeviceInfo.getTotalStorage()}"

        view.findViewById<ImageView>(R.id.img_right_settings).apply {
            setOnClickListener {
                // A tap that isFastClick reports as too soon after the last one is dropped, so
                // repeated taps don't start several settings screens.
                if (ClickUtils.isFastClick()) return@setOnClickListener
                startActivity(Intent(activity, SettingsActivity::class.java))
            }
            // With no arguments at all the comparison is null == false and the icon stays visible;
            // with arguments that lack the key, Bundle.getBoolean yields false and the icon is
            // hidden.
            visibility = if (arguments?.getBoolean(INTENT_EXTRA_SETTING_SHOW) == false) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    companion object {
        const val INTENT_EXTRA_BACK_SHOW = "intent_extra_back_show"
        // 控制右上角设置入口是否显示
        const val INTENT_EXTRA_SETTING_SHOW = "intent_extra_setting_show"
    }
}
