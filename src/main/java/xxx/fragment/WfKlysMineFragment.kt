/*
 * Drives a profile-style tab. It shows a Wi-Fi status card whose text, icon and button label
 * depend on the current network, sends taps on the card and on five menu rows to activities or web
 * pages, and reports most of those taps by label. refreshWifiStatus runs on every resume, and the
 * click handler re-checks the network with the same NetworkUtils calls in the same order. Unless
 * the network changed in between, the button therefore does what its label promised. Banner ads
 * are requested whenever the page becomes visible, but only when ConfigUtils accepts the ad
 * config; the result is shown into adContainer.
 */
package xxx.fragment

import android.content.Intent
import android.os.Build
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentWfklysMineLayoutBinding
import com.vallaria.ad.bean.SdkInfo
import com.vallaria.ad.main.YoYoAd
import com.yy.common.utils.DensityUtils
import com.yy.common.utils.DeviceUtils
import com.yy.common.utils.LogUtils2
import com.yy.common.utils.SystemUtils
import xxx.a.activity.WiFiListActivity
import xxx.a.activity.detail.AboutActivity
import xxx.a.activity.detail.SettingsActivity
import app.base.InitApp
import xxx.data.CleanAdConfigBean
import xxx.feed.fragment.BaseFragment
import xxx.ktext.setOnClickListeners
import xxx.report.YReportUtils
import app.utils.AdConfigCallback
import app.utils.AdManager
import app.utils.ConfigUtils
import app.utils.LaunchHelper
import app.utils.SignalUtils
import app.utils.UrlRouter

class WfKlysMineFragment : BaseFragment<FragmentWfklysMineLayoutBinding?>() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_wfklys_mine_layout
    }

    /**
     * Each time this fragment is reported visible, a new ad request goes out for scene 10.
     * Repeated tab switches therefore repeat the request, each one gated by the config check in
     * loadAd.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser){
            loadAd("我的页面", 10)
        }
    }

    /**
     * Only styles the status bar as transparent with dark icons. isFirstLoad is ignored, so this
     * runs on every lazy load, and it is skipped when the fragment has no activity.
     */
    override fun onLazyLoad(isFirstLoad: Boolean) {
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            BarUtils.transparentStatusBar(fragmentActivity)
            BarUtils.setStatusBarLightMode(fragmentActivity, true)
        }
    }

    /**
     * Refreshing on each resume lets the card reflect a change made in the Wi-Fi list or system
     * settings once the user comes back.
     */
    override fun onResume() {
        super.onResume()
        refreshWifiStatus()
    }


    override fun initView(view: View) {
        setOnClickListeners(binding?.wifiActionButton,binding?.settingsLayout,binding?.feedbackLayout,binding?.agreementLayout,binding?.privacyLayout,binding?.aboutLayout){
                v ->
            if (v == binding?.wifiActionButton) {
                // Mobile data is tested before Wi-Fi here and in refreshWifiStatus. If both report
                // true, the mobile branch wins and the Wi-Fi list opens, which matches the button
                // label set in that case.
                val isMobile = NetworkUtils.isMobileData()
                val isWifi = NetworkUtils.isWifiConnected()
                if (isMobile) {
                    //去打开wifi
                    val intent = Intent(activity, WiFiListActivity::class.java)
                    startActivity(intent)
                } else if (isWifi) {
                    //打开链接
                    UrlRouter.open(context, LaunchHelper.URI_PREFIX + "wifi_bodyguard&need_unlock=true&notice_type=home_list")
                    YReportUtils.report("WiFi保镖", emptyMap())
                } else {
                    // With neither network available, API 28 and above open the system Wi-Fi
                    // settings screen, while older versions switch Wi-Fi on directly. Any
                    // exception is logged under MineDebug and the tap otherwise has no effect.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            val settingsIntent = Intent("android.settings.WIFI_SETTINGS")
                            startActivity(settingsIntent)
                        } else {
                            NetworkUtils.setWifiEnabled(true)
                        }
                    } catch (e: java.lang.Exception) {
                        LogUtils2.e("MineDebug", "class2 = xxx.fragment.WfKlysMineFragment ,method = onClick " + e.message)
                    }
                }
            } else if (v == binding?.settingsLayout) {
                val intent = Intent(activity, SettingsActivity::class.java)
                startActivity(intent)
                YReportUtils.report("设置", emptyMap())
            } else if (v == binding?.feedbackLayout) {

                //意见反馈
                var url = "https://html.feedback.example/app_cleaner/help/index.html"
                // Each step appends one query parameter: app version name, SDK level, device
                // identifiers taken from the app context, model, brand, and the
                // ro.build.display.id property, which falls back to unknown. Only the final
                // string, url7, is opened.
                var url1 = url + "?appVersion=" + AppUtils.getAppVersionName()
                var url2 = url1 + "&androidVersion=" + Build.VERSION.SDK_INT
                var url3 = url2 + "&imei=" + DeviceUtils.getImei(InitApp.getAppContext())
                var url4 = url3 + "&phoneModel=" + Build.MODEL
                var url5 = url4 + "&phoneBrand=" + Build.BRAND
                var url6 = url5 + "&androidId=" + DeviceUtils.getAndroidId(InitApp.getAppContext())
                var url7 = url6 + "&flymeVersion=" + SystemUtils.getSystemProperty("ro.build.display.id", "unknown")
                UrlRouter.open(activity, url7)
                YReportUtils.report("意见反馈", emptyMap())
            } else if (v == binding?.agreementLayout) {

                //用户协议
                UrlRouter.openUserAgreement(activity, false)
                YReportUtils.report("用户协议", emptyMap())
            } else if (v == binding?.privacyLayout) {

                //隐私政策
                UrlRouter.openPrivacyPolicy(activity, false)
                YReportUtils.report("隐私政策", emptyMap())
            } else if (v == binding?.aboutLayout) {

                //关于我们
                val intent = Intent(activity, AboutActivity::class.java)
                startActivity(intent)
                YReportUtils.report("关于我们", emptyMap())
            }
        }
    }

    /**
     * The mobile and no-connection branches set identical text and icon. Only a Wi-Fi connection
     * shows the SSID from SignalUtils and switches the button to the check action that opens the
     * guard page.
     */
    private fun refreshWifiStatus() {
        val isMobile = NetworkUtils.isMobileData()
        val isWifi = NetworkUtils.isWifiConnected()
        if (isMobile) {
            binding?.wifiStatusText?.text = "未连接wifi"
            binding?.wifiDescText?.text = "一键开启免费连接wifi"
            binding?.wifiIcon?.setImageResource(R.drawable.fragment_wdwifi_open_wifi_view)
            binding?.wifiActionButton?.text = "开启WiFi"
        } else if (isWifi) {
            binding?.wifiStatusText?.text = "已连接wifi"
            binding?.wifiDescText?.text = SignalUtils.getWifiSsid()
            binding?.wifiIcon?.setImageResource(R.drawable.fragment_wdwifi_has_wifi_view)
            binding?.wifiActionButton?.text = "安全检测"
        } else {
            binding?.wifiStatusText?.text = "未连接wifi"
            binding?.wifiDescText?.text = "一键开启免费连接wifi"
            binding?.wifiIcon?.setImageResource(R.drawable.fragment_wdwifi_open_wifi_view)
            binding?.wifiActionButton?.text = "开启WiFi"
        }
    }


    /**
     * Uses fixed type 2 for both the config lookup and the request, and silently skips loading
     * when the config is invalid. The width is screen width minus 20dp; for example, a 1080px
     * screen at density 3 gives 1080 - 60 = 1020px. The label becomes "tools_" plus type.
     */
    private fun loadAd(type: String?, adScene: Int) {
        val cleanAdConfigBean = ConfigUtils.getInstance().getCleanAdConfig(
            2,
            adScene
        )
        if (ConfigUtils.getInstance().isAdConfigValid(cleanAdConfigBean, adScene)) {
            val adSizeWidth =
                ScreenUtils.getScreenWidth() - DensityUtils.dp2px(
                    InitApp.getAppContext(),
                    20f
                )
            AdManager.loadAd(
                context,
                2,
                adScene,
                adSizeWidth,
                "tools_$type",
                null,
                object : AdConfigCallback {
                    override fun onAdResult(
                        adEnabled: Boolean,
                        adOffers: List<YoYoAd?>?,
                        sdkInfo: SdkInfo?,
                        resultCode: String?,
                        lowEcpm: Long,
                        adConfigId: String?,
                        cdsAdConfig: CleanAdConfigBean?,
                        currentAdScene: Int
                    ) {
                        // The callback can arrive after the host activity is gone, so it returns
                        // early. Otherwise it shows the ad using currentAdScene from the callback,
                        // and adEnabled and adOffers are not checked here.
                        if (activity == null || activity!!.isDestroyed) {
                            return
                        }
                        AdManager.showAd(currentAdScene, binding?.adContainer, false, true)
                    }
                })
        }
    }

    /**
     * Left empty, so the status bar styling on this page comes only from onLazyLoad.
     */
    override fun applyStatusBar(from: Int) {

    }

    companion object {
        const val INTENT_EXTRA_SETTING_SHOW: String = "intent_extra_setting_show"
        const val INTENT_EXTRA_BACK_SHOW: String = "intent_extra_back_show"
    }


}
