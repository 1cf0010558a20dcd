/*
 * Builds the home tab. initView wires the tool buttons, starts the looping header animation, sets
 * the ad image's visibility and writes a participant count, all through the view binding. Every
 * tool button shares one click handler, which opens either a routed URI through UrlRouter or
 * DeviceStatusActivity. Ad visibility is the only state read again on each resume, so a preference
 * changed on another screen shows here when the user returns.
 */
package xxx.fragment

import android.content.Intent
import android.view.View
import app.utils.LaunchHelper
import app.utils.RandomUtils
import app.utils.UrlRouter
import app.utils.YSPUtils
import com.blankj.utilcode.util.BarUtils
import com.dalrevex.clearmaster.databinding.FragmentHbgjHomeBinding
import org.libpag.PAGFile
import xxx.a.activity.DeviceStatusActivity
import app.base.InitApp
import xxx.ktext.setThrottleClick
import xxx.ktext.hide
import xxx.ktext.show

class HbgjHomeFragment : BaseClearFragment<FragmentHbgjHomeBinding>() {

    /**
     * requireActivity throws if this runs while the fragment is not attached to an activity.
     */
    override fun applyStatusBar(from: Int) {
        BarUtils.transparentStatusBar(requireActivity())
    }

    override fun initView(view: View?) {
        initClickListeners()
        initTopAnimation()
        updateAdVisibility()
        showTodayParticipants()
    }

    /**
     * 初始化顶部动画组件
     * 加载 PAG (Portable Animated Graphics) 格式动画文件
     * 设置循环播放和自动开始
     */
    private fun initTopAnimation() {
        binding?.topAnimationView?.apply {
            // 从 assets 目录加载 PAG 动画文件
            val pagFile = PAGFile.Load(context?.assets, "mind_clean_top_animation1.pag")
            setComposition(pagFile)
            setRepeatCount(-1)
            play()
        }
    }

    /**
     * 显示今日参与测速人数（随机生成）
     */
    private fun showTodayParticipants() {
        // A new value is drawn on each initView call and is not stored, so recreating the view
        // shows a different number, such as 10 giving "今日参与测速人数：10 万".
        val participants = RandomUtils.randomInt(10, 999)
        binding?.tvTodayParticipants?.text = "今日参与测速人数：$participants 万"
    }

    /**
     * 设置广告显示状态
     * 从YSP中读取广告显示状态
     * 如果读取不到广告显示状态，则默认显示
     */
    private fun updateAdVisibility() {
        val adVisible = YSPUtils.getBoolean(
            activity,
            "common",
            "ad_recommendation",
            true
        )
        if (adVisible) {
            binding?.ivAd?.show()
        } else {
            binding?.ivAd?.hide()
        }
    }

    private fun initClickListeners() {
        // One handler serves all seven buttons and picks a branch by comparing the clicked view
        // with each binding field. If binding is null, every branch is null and nothing opens.
        setThrottleClick(
            binding?.ivSpeedMeasure,
            binding?.ivMemory,
            binding?.ivDeviceStatus,
            binding?.ivEarpiece,
            binding?.ivCooling,
            binding?.ivMicrophone,
            binding?.ivDehumidify
        ) { view ->
            when (view) {
                // Each appended route starts with a page name and continues with &-joined
                // parameters, so it reads as a query only when URI_PREFIX ends where a parameter
                // value begins. Every route here sends notice_type=home_list.
                binding?.ivSpeedMeasure -> {
                    // 网络测速
                    UrlRouter.open(
                        InitApp.getAppContext(),
                        LaunchHelper.URI_PREFIX + "network_speed_measure&notice_type=home_list"
                    )
                }

                // Unlike the other routes, this one passes the fragment's own context, which is
                // null while detached, and adds need_unlock=true.
                binding?.ivMemory -> {
                    // 跳转到运行内存加速页面
                    UrlRouter.open(
                        context,
                        LaunchHelper.URI_PREFIX + "memory_speed&need_unlock=true&notice_type=home_list"
                    )
                }

                // This opens an explicit Intent rather than a route, and requireActivity throws if
                // the click arrives after detach.
                binding?.ivDeviceStatus -> {
                    // 跳转到手机状态检测页面
                    startActivity(Intent(requireActivity(), DeviceStatusActivity::class.java))
                }

                binding?.ivEarpiece -> {
                    // 跳转到听筒除尘页面
                    UrlRouter.open(
                        InitApp.getAppContext(),
                        LaunchHelper.URI_PREFIX + "earpiece_dusting&notice_type=home_list&is_detail=true"
                    )
                }

                binding?.ivCooling -> {
                    // 跳转到设备降温页面
                    UrlRouter.open(
                        InitApp.getAppContext(),
                        LaunchHelper.URI_PREFIX + "device_cooling&notice_type=home_list&is_detail=true"
                    )
                }

                binding?.ivMicrophone -> {
                    // 跳转到麦克风除尘页面
                    UrlRouter.open(
                        InitApp.getAppContext(),
                        LaunchHelper.URI_PREFIX + "microphone_dust_removal&notice_type=home_list&is_detail=true"
                    )
                }

                binding?.ivDehumidify -> {
                    // 跳转到手机除湿页面
                    UrlRouter.open(
                        InitApp.getAppContext(),
                        LaunchHelper.URI_PREFIX + "phone_dehumidification&notice_type=home_list&is_detail=true"
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 更新状态
        updateAdVisibility()
    }

}
