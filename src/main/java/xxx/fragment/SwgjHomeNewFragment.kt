/*
 * Runs a home screen with three parts: a banner of clean tasks, a grid of feature entries with
 * status texts, and a short list of nearby Wi-Fi networks. initView wires the click handlers and
 * builds the banner from DeviceInfo. Through initWifiState it also picks the Wi-Fi panel and
 * registers a receiver that later rewrites the list's connection states. onResume re-reads the
 * completion flags from YSPUtils.isCleaned, moves the banner to a task not yet done and recolours
 * the header to match that banner. Most banner lookups turn the banner's currentItem into a list
 * index by subtracting one, except when only one banner exists.
 */
package xxx.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.NetworkInfo
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.FragmentSwgjNewHomeBinding
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.util.BannerUtils
import com.yy.common.utils.DensityUtils
import com.yy.common.utils.LogUtils2
import com.yy.common.utils.ypermission.PermissionUtils
import com.yy.common.utils.ypermission.PermissionCallback
import xxx.a.activity.WiFiListActivity
import xxx.adapter.MainBannerAdapter4WdWifi
import xxx.adapter.WifiListAdapter
import app.base.InitApp
import xxx.data.MainBannerBean4Wdwifi
import xxx.data.WifiBean
import app.utils.ChannelUtils
import app.utils.CleanTypeUtils
import app.utils.TranGuideUtils
import app.utils.CleanConfigUtils
import app.utils.LaunchHelper
import app.utils.SignalUtils
import app.utils.YSPUtils
import app.utils.UrlRouter
import app.utils.RandomUtils
import app.utils.DeviceInfo

/**
 * Handles clicks for every entry view itself. The receiver registered during initView is removed
 * in onDestroyView, and the banner adapter is released later, in onDestroy.
 */
class SwgjHomeNewFragment : BaseClearFragment<FragmentSwgjNewHomeBinding>(),
    View.OnClickListener {
    /**
     * Created and registered by initWifiState and unregistered in onDestroyView, so it lives as
     * long as the fragment's view.
     */
    private var wifiReceiver: WifiBroadcastReceiver? = null

    private var mainBannerAdapter: MainBannerAdapter4WdWifi? = null
    /**
     * These four counts are drawn from RandomUtils in initView and shown only by
     * updateFunctionStatus, and only while the matching task is not marked cleaned.
     */
    private var riskPluginCount = 0
    private var abnormalAppCount = 0
    private var payVulnCount = 0
    private var networkIssueCount = 0
    /**
     * The same list instance is handed to the banner adapter in initBanner, so it is cleared and
     * refilled in place rather than replaced.
     */
    private var mainBannerList = ArrayList<MainBannerBean4Wdwifi>()
    /**
     * Written by the scroll listener when the sticky bar shows a pending banner, and by
     * setCurrentCleanType.
     */
    private var currentCleanType = 0

    companion object {
        /**
         * Tag used by the Wi-Fi receiver's log lines.
         */
        val TAG = "SwgjHomeFragment"
    }


    override fun onLazyLoad(isFirstLoad: Boolean) {
    }


    /**
     * Re-applies the header colours for the selected banner whenever the base class sets up the
     * status bar again.
     */
    override fun applyStatusBar(fromLifecycle: Int) {
        updateBannerColor()
    }

    override fun onClick(v: View?) {
        // Each branch compares the clicked view with a binding field; a view not listed in this
        // chain does nothing.
        if (v == mBinding?.ivWifiMonitoring) {
            //点击网络监控，进入网络流量页面
            var launchUrl = LaunchHelper.URI_PREFIX + "flow_monitoring"
            // The route gets the same query tail as the other entries, only added in a second
            // step.
            launchUrl += "&notice_type=home_list&is_detail=true"
            UrlRouter.open(InitApp.getAppContext(), launchUrl)

        } else if (v == mBinding?.ivWifiSpeed) {
            val launchUrl = LaunchHelper.URI_PREFIX + "pay_security_protection&notice_type=home_list&is_detail=true"
            UrlRouter.open(InitApp.getAppContext(), launchUrl)
        } else if (v == mBinding?.ivAppAnquan) {
            val launchUrl = LaunchHelper.URI_PREFIX + "wifi_bodyguard&notice_type=home_list&is_detail=true"
            UrlRouter.open(InitApp.getAppContext(), launchUrl)
        } else if (v == mBinding?.ivFilePrivacy) {
            val launchUrl = LaunchHelper.URI_PREFIX + "system_network_security&notice_type=home_list&is_detail=true"
            UrlRouter.open(InitApp.getAppContext(), launchUrl)
        } else if (v == mBinding?.ivUselessFile) {
            val launchUrl = LaunchHelper.URI_PREFIX + "signal_enhancement&notice_type=home_list&is_detail=true"
            UrlRouter.open(InitApp.getAppContext(), launchUrl)
        } else if (v == mBinding?.tvWifiHintAction) {
            // The action button serves two states set by initWifiState and the permission
            // callback. Its current label decides whether to ask for location permission or to
            // deal with Wi-Fi being off.
            if ("开启定位" == mBinding?.tvWifiHintAction?.text.toString()) {
                requestLocationPermission()
            } else {
                try {
                    // From Android P on, the system Wi-Fi settings screen is opened; below it,
                    // Wi-Fi is switched on through NetworkUtils. Any exception is only logged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        startActivity(Intent("android.settings.WIFI_SETTINGS"))
                    } else {
                        NetworkUtils.setWifiEnabled(true)
                    }
                } catch (e: Exception) {
                    LogUtils2.d(
                        "HomeDebug",
                        "class2 = xxx.fragment.WdWifiFragment ,method = onClick " + e.message
                    )
                }
            }
        } else if (v == mBinding?.tvMoreWifi) {
            startActivity(Intent(activity, WiFiListActivity::class.java))
        } else if (v == mBinding?.tvSpeedTest) {
            UrlRouter.open(
                InitApp.getAppContext(),
                LaunchHelper.URI_PREFIX + "network_speed_measure&notice_type=home_list&is_detail=true"
            )
        } else if (v == mBinding?.llSpeedTest) {
            val launchUrl = LaunchHelper.URI_PREFIX + "network_speed_measure&notice_type=home_list&is_detail=true"
            UrlRouter.open(InitApp.getAppContext(), launchUrl)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released here rather than in onDestroyView, so the adapter outlives a view rebuild until
        // the fragment itself is destroyed.
        mainBannerAdapter?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with registerReceiver in initWifiState; both calls go through the host activity.
        this.activity?.unregisterReceiver(wifiReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Status texts are refreshed first, then the banner, whose selection depends on the same
        // cleaned flags.
        updateFunctionStatus()
        updateRecommendVisibility()
        val banner = mBinding?.homeTopBannerView?.banner
        if (banner != null) {
            // Moves the banner to a pending task before the adapter is told which clean type is
            // selected, so the lookup below reads currentItem after that call.
            switchBannerToPending()
            TranGuideUtils.showTranGuide(mainBannerList, tranGuideListener)
            if (mainBannerList.isNotEmpty()) {
                // A single banner uses index 0; otherwise the index is currentItem minus one, e.g.
                // currentItem 2 maps to mainBannerList[1].
                mainBannerAdapter?.setSelectCleanType(mainBannerList[if (mainBannerList.size == 1) 0 else banner.currentItem - 1].cleanType)
            }
            LogUtils2.d(
                "HomeDebug",
                "class = WdWifiFragment,method = onResume" + banner.currentItem
            )
            mainBannerAdapter?.notifyDataSetChanged()
        }
        updateBannerColor()

        mBinding?.wifiItemView?.apply {
            // Speed-up mode shows run type 23 with a static title; otherwise run type 41 shows a
            // warning text and starts the scanner animation.
            if (CleanConfigUtils.getInstance().isSpeedUpMode()) {
                setRunType(23)
                setTitle("网络加速")
            } else {
                setRunType(41)
                setTitle("WiFi保镖")
                setTvText("存在泄密风险")
                startScannerAnim()
            }
        }
    }


    fun updateRecommendVisibility() {
        // The preference "ad_recommendation" in the "common" file defaults to true when never
        // written, and it controls only whether the title is visible.
        val adRecommendation = YSPUtils.getBoolean(
            context, "common",
            "ad_recommendation", true
        )
        mBinding?.tvRecommendTitle?.setText("猜你喜欢")
        if (adRecommendation) {
            mBinding?.tvRecommendTitle?.visibility = View.VISIBLE
        } else {
            mBinding?.tvRecommendTitle?.visibility = View.GONE
        }
    }

    override fun initView(view: View?) {
        // The counts are kept in fields, so each onResume shows the same numbers until initView
        // runs again.
        networkIssueCount = RandomUtils.randomInt(3, 9)
        abnormalAppCount = RandomUtils.randomInt(3, 9)
        payVulnCount = RandomUtils.randomInt(3, 5)
        riskPluginCount = RandomUtils.randomInt(9, 20)

        mBinding?.ivWifiMonitoring?.setOnClickListener(this)
        mBinding?.ivWifiSpeed?.setOnClickListener(this)
        mBinding?.ivAppAnquan?.setOnClickListener(this)
        mBinding?.ivFilePrivacy?.setOnClickListener(this)
        mBinding?.ivUselessFile?.setOnClickListener(this)
        mBinding?.tvWifiHintAction?.setOnClickListener(this)
        mBinding?.tvMoreWifi?.setOnClickListener(this)
        mBinding?.tvSpeedTest?.setOnClickListener(this)
        mBinding?.llSpeedTest?.setOnClickListener(this)
        // The banner must exist before onResume runs, because onResume reads mainBannerAdapter and
        // the banner's currentItem.
        initBanner()
        initWifiState()

        // Channel code 147 gets its own app title; every other channel shares the second one.
        if (147 == ChannelUtils.currentChannelCode)
            mBinding?.tvAppTitle?.setText("WiFi上网管家")
        else
            mBinding?.tvAppTitle?.setText("万能WiFi闪电连")
    }


    fun updateFunctionStatus() {
        // Each row checks one clean type id with YSPUtils.isCleaned. A finished task shows a plain
        // text, while a pending one shows a warning, for several rows a red span with one of the
        // random counts.
        if (YSPUtils.isCleaned(20)) {
            mBinding?.tvAppStatus?.text = "已优化"
        } else {
            mBinding?.tvAppStatus?.let {
                SpanUtils.with(it).append("$abnormalAppCount" + "个异常应用")
                    .setForegroundColor(Color.parseColor("#FFFA4C4E"))
                    .create()
            }
        }
        // Type 26 switches the payment row between its plain text and the red
        // payment-vulnerability count.
        val payExecuted = YSPUtils.isCleaned(26)
        if (payExecuted) {
            mBinding?.tvPayStatus?.text = "无风险"
        } else {
            mBinding?.tvPayStatus?.let {
                SpanUtils.with(it).append("$payVulnCount" + "个支付漏洞")
                    .setForegroundColor(Color.parseColor("#FFFA4C4E"))
                    .create()
            }
        }
        if (YSPUtils.isCleaned(1025)) {
            mBinding?.tvBodyguardStatus?.text = "已开启"
        } else {
            mBinding?.tvBodyguardStatus?.text = "存在泄密风险"
        }
        // Type 27 decides between the normal network text and the red risk-plugin count.
        if (YSPUtils.isCleaned(27)) {
            mBinding?.tvNetworkStatus?.text = "网络状态：正常"
        } else {
            mBinding?.tvNetworkStatus?.let {
                SpanUtils.with(it).append("$riskPluginCount" + "个风险插件")
                    .setForegroundColor(Color.parseColor("#FFFA4C4E"))
                    .create()
            }
        }
        if (YSPUtils.isCleaned(32)) {
            mBinding?.tvSignalStatus?.text = "信号强度：良好"
        } else {
            mBinding?.tvSignalStatus?.text = "信号强度：不稳定"
        }


        // Type 22 switches only the hint under the speed-test entry here, but it is also one step
        // of the background cascade below.
        if (YSPUtils.isCleaned(22)) {
            mBinding?.tvSpeedDesc?.setText("点击测速可查看网络实时信息")
        } else {
            mBinding?.tvSpeedDesc?.setText("当前网络信号不稳定，立即测速查看网速")
        }

        // Picks the first pending task in the order 40, 24, 19, 22, 23, 20 and shows background 1
        // to 6 for it. For example, 40 and 24 done but 19 pending gives bg3. When all six are
        // done, no branch runs and the grid keeps whatever background it already had.
        if (!YSPUtils.isCleaned(40)) {
            mBinding?.gridLayout?.setBackgroundResource(R.drawable.wdwifi_ic_gridlayout_bg1)
        } else if (!YSPUtils.isCleaned(24)) {
            mBinding?.gridLayout?.setBackgroundResource(R.drawable.wdwifi_ic_gridlayout_bg2)
        } else if (!YSPUtils.isCleaned(19)) {
            mBinding?.gridLayout?.setBackgroundResource(R.drawable.wdwifi_ic_gridlayout_bg3)
        } else if (!YSPUtils.isCleaned(22)) {
            mBinding?.gridLayout?.setBackgroundResource(R.drawable.wdwifi_ic_gridlayout_bg4)
        } else if (!YSPUtils.isCleaned(23)) {
            mBinding?.gridLayout?.setBackgroundResource(R.drawable.wdwifi_ic_gridlayout_bg5)
        } else if (!YSPUtils.isCleaned(20)) {
            mBinding?.gridLayout?.setBackgroundResource(R.drawable.wdwifi_ic_gridlayout_bg6)
        }
    }

    private fun getNotificationName(pos: Int): String {
        return CleanTypeUtils.getTypeName(pos)
    }

    private fun initWifiState() {
        // Caches the permission result in hasPermission; the four branches below cover every
        // pairing of permission and Wi-Fi state.
        hasPermission = hasLocationPermission()
        val wifiEnabled = NetworkUtils.getWifiEnabled()
        // Wi-Fi is on but location is not granted, so the hint asks for location. Its action label
        // "开启定位" is what onClick later checks.
        if (!hasPermission && wifiEnabled) {
            mBinding?.llWifiHint?.visibility = View.VISIBLE
            mBinding?.llWifiList?.visibility = View.GONE
            mBinding?.llWifiEmpty?.visibility = View.GONE
            mBinding?.ivWifiHint?.setImageResource(R.drawable.fragment_wdwifi_location_view2)
            mBinding?.tvWifiHint?.setText("需要开启定位权限，查看附近可用\n免费WiFi")
            mBinding?.tvWifiHintAction?.setText("开启定位")
        } else if (hasPermission && wifiEnabled) {
            // Only this case fills the list right away.
            loadWifiList()
        } else if (hasPermission && !wifiEnabled) {
            mBinding?.llWifiHint?.visibility = View.VISIBLE
            mBinding?.llWifiList?.visibility = View.GONE
            mBinding?.llWifiEmpty?.visibility = View.GONE
            mBinding?.ivWifiHint?.setImageResource(R.drawable.fragment_wdwifi_open_wifi_view)
            mBinding?.tvWifiHint?.setText("开启Wi-Fi\n一键使用免费Wi-Fi网络")
            mBinding?.tvWifiHintAction?.setText("开启Wi-Fi")
        } else {
            mBinding?.llWifiHint?.visibility = View.VISIBLE
            mBinding?.llWifiList?.visibility = View.GONE
            mBinding?.llWifiEmpty?.visibility = View.GONE
        }

        // Listens for Wi-Fi on/off, connection changes and finished scans; only connection changes
        // alter the list.
        wifiReceiver = WifiBroadcastReceiver()
        val mFilter = IntentFilter()
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        this.activity?.registerReceiver(wifiReceiver, mFilter)


    }
    fun getCurrentCleanType(): Int {
        return currentCleanType
    }

    fun setCurrentCleanType(cleanType: Int) {
        this.currentCleanType = cleanType
    }
    private fun loadMainBanners() {
        // Requests the list with argument 1 and appends it to the field only when it has entries,
        // so an empty or null result leaves the banner list empty.
        val mainBannerList = DeviceInfo.getMainBannerList(1)
        if (CollectionUtils.isNotEmpty(mainBannerList)) {
            this.mainBannerList.addAll(mainBannerList)
        }
    }

    private fun initBanner() {
        // Emptied first so that a repeated initView does not stack new banners on top of the old
        // ones.
        mainBannerList.clear()
        loadMainBanners()
        // The adapter receives the field itself, so later notifyDataSetChanged calls see its
        // current contents.
        mainBannerAdapter =
            MainBannerAdapter4WdWifi(
                context,
                mainBannerList
            )
        mBinding?.homeTopBannerView?.banner?.let {
            // The observer ties the banner to this fragment's lifecycle. Auto looping is off, so
            // within this file only switchBannerToPending moves pages by code.
            it.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(mainBannerAdapter)
                .setIndicator(RectangleIndicator(activity))
                .setIndicatorSelectedColor(Color.parseColor("#FFFFFFFF"))
                .setIndicatorNormalColor(Color.parseColor("#69FFFFFF"))
                .setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, BannerUtils.dp2px(85F)))
                .setIndicatorRadius(BannerUtils.dp2px(0F))
                .setIndicatorSelectedWidth(BannerUtils.dp2px(15F))
                .setIndicatorNormalWidth(BannerUtils.dp2px(15F))
                .setLoopTime(3000)
                .isAutoLoop(false)
        }
        // Banner taps go to onBannerClick with the bound item and its position.
        mBinding?.homeTopBannerView?.banner?.setOnBannerListener { data, position ->
            onBannerClick(data, position)
        }


        mBinding?.homeTopBannerView?.banner?.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                // The position passed here is used directly as a list index, unlike the
                // currentItem lookups elsewhere that subtract one.
                val selectedBanner = mainBannerList[position]
                val cleanType = selectedBanner.cleanType
                YSPUtils.isCleaned(cleanType);
                // A finished task gets the ic_top_home_bg2 header and the #FF4D86E1 speed-test
                // fill; a pending one gets ic_top_home_bg1 and #FFF35252. updateBannerColor
                // applies the same rule.
                if (YSPUtils.isCleaned(cleanType)) {
                    mBinding?.ivTopBg?.setImageResource(R.drawable.ic_top_home_bg2)
                    mBinding?.tvSpeedTest?.getShapeDrawableBuilder()?.setSolidColor(Color.parseColor("#FF4D86E1"))?.intoBackground();
                } else {
                    mBinding?.ivTopBg?.setImageResource(R.drawable.ic_top_home_bg1)
                    mBinding?.tvSpeedTest?.getShapeDrawableBuilder()?.setSolidColor(Color.parseColor("#FFF35252"))?.intoBackground();
                }
                BarUtils.transparentStatusBar(requireActivity())
                // 统计自动切换与用户切换的次数
                var autoChangeNumber =
                    YSPUtils.get(activity, "auto_change_number",
                        0)as Int
                var userChangeNumber =
                    YSPUtils.get(activity, "user_change_number", 0)as Int
                if (isAutoChanging) {
                    YSPUtils
                        .put(activity, "auto_change_number", ++autoChangeNumber)
                } else {
                    YSPUtils
                        .put(activity, "user_change_number", ++userChangeNumber)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })


        mBinding?.scrollView?.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            val uy = DensityUtils.px2dp(activity, scrollY)
            // Below the threshold, or with no banners, the bar is always hidden.
            if (uy > 240 && mainBannerList.size > 0) {
                val currentBanner =
                    mainBannerList[if (mainBannerList.size == 1) 0 else ((mBinding?.homeTopBannerView?.banner?.currentItem ?: 1) - 1)];
                // 优化完成
                if (YSPUtils.isCleaned(currentBanner.cleanType)) {
                    mBinding?.ll900B?.visibility = View.GONE
                } else {
                    // 优化前
                    if (mainBannerList.size > 0) {
                        val cleanType: Int = mainBannerList[if (mainBannerList.size == 1) 0 else ((mBinding?.homeTopBannerView?.banner?.currentItem ?: 1) - 1)].cleanType;
                        if (currentCleanType != cleanType) {
                            currentCleanType = mainBannerList[if (mainBannerList.size == 1) 0 else ((mBinding?.homeTopBannerView?.banner?.currentItem ?: 1) - 1)].cleanType
                        }
                        mBinding?.tvYsstartTitle?.setText(mainBannerList[if (mainBannerList.size == 1) 0 else ((mBinding?.homeTopBannerView?.banner?.currentItem ?: 1) - 1)].isTitle)
                        mBinding?.usInfo16?.setText(mainBannerList[if (mainBannerList.size == 1) 0 else ((mBinding?.homeTopBannerView?.banner?.currentItem ?: 1) - 1)].isTvCopy)
                        mBinding?.tvYsstartAction?.setText(mainBannerList[if (mainBannerList.size == 1) 0 else ((mBinding?.homeTopBannerView?.banner?.currentItem ?: 1) - 1)].unexecutedButtonText)
                        mBinding?.ll900B?.visibility = View.VISIBLE
                    }
                }
            } else {
                mBinding?.ll900B?.visibility = View.GONE
            }
        }
        // The bar's button opens the executed or unexecuted landing URL of the banner currently
        // shown, chosen by the same cleaned flag; nothing happens while the list is empty.
        mBinding?.tvYsstartAction?.setOnClickListener {
            if (mainBannerList.size > 0) {
                val cleanType = mainBannerList[if (mainBannerList.size == 1) 0 else ((mBinding?.homeTopBannerView?.banner?.currentItem ?: 1) - 1)].cleanType;
                // 优化完成
                if (YSPUtils.isCleaned(cleanType)) {
                    UrlRouter.open(
                        InitApp.getAppContext(),
                        mainBannerList[if (mainBannerList.size == 1) 0 else ((mBinding?.homeTopBannerView?.banner?.currentItem ?: 1) - 1)].executedLandingUrl
                    )
                } else {
                    UrlRouter.open(
                        InitApp.getAppContext(),
                        mainBannerList[if (mainBannerList.size == 1) 0 else ((mBinding?.homeTopBannerView?.banner?.currentItem ?: 1) - 1)].unexecutedLandingUrl
                    )
                }
            }

        }
    }

    private fun onBannerClick(data: Any?, position: Int) {
        LogUtils2.d("HomeDebug", "class = WfsxlHomeFragment,method = OnBannerClick $data")
        val map = hashMapOf<String, String>()
        map["click_position"] = position.toString()
        map["is_deeplink"] = "1"
        // The item bound by the adapter is cast to the banner bean. The target depends on whether
        // its clean type is done, and both URLs get "&notice_type=home_banner" appended.
        val mainBannerBean = data as MainBannerBean4Wdwifi
        if (YSPUtils.isCleaned(mainBannerBean.cleanType)) {
            // 跳转执行过的地址
            UrlRouter.open(
                InitApp.getAppContext(),
                mainBannerBean.executedLandingUrl +
                        "&notice_type=home_banner"
            )
        } else {
            UrlRouter.open(
                InitApp.getAppContext(),
                mainBannerBean.unexecutedLandingUrl +
                        "&notice_type=home_banner"
            )
        }
    }

    /**
     * Set only around the setCurrentItem calls in switchBannerToPending and read by onPageSelected
     * to tell automatic selections from swipes.
     */
    private var isAutoChanging = false

    /** The translucent guide: the cards' texts turn white and their divider shows while it is on. */
    private val tranGuideListener = object : TranGuideUtils.TranGuideListener {
        override fun onGuideShow() {
            mainBannerAdapter?.setShowTran(true)
        }

        override fun onGuideSkip() {
            mainBannerAdapter?.setShowTran(false)
        }
    }

    /**
     * Collects the banner item numbers of pending tasks and jumps to the first one that is not
     * item 1. The current item comes first when its own task is pending; after it, each pending
     * list index i is added as i + 1 to match currentItem numbering.
     */
    private fun switchBannerToPending() {
        if (CollectionUtils.isNotEmpty(mainBannerList)) {
            val list: MutableList<Int> = ArrayList()
            list.clear()
            val integer = mBinding?.homeTopBannerView?.banner?.currentItem
            LogUtils2.d(
                "HomeDebug",
                "class2 = xxx.fragment.WdWifiFragment ,method = switch2TodoTask CurrentItem = $integer"
            )
            // Example with three banners: if currentItem 1 is done and indices 1 and 2 are
            // pending, the list is [2, 3] and the banner goes to item 2. If currentItem 1 is
            // pending, the list starts [1, 1, ...] and its second entry, also 1, keeps the banner
            // in place.
            val currentItemCleanType = mainBannerList[if (mainBannerList.size == 1) 0 else ((mBinding?.homeTopBannerView?.banner?.currentItem ?: 1) - 1)].cleanType;
            if (!YSPUtils.isCleaned(currentItemCleanType)) {
                val currentItem1 = mBinding?.homeTopBannerView?.banner?.currentItem ?: 0
                list.add(currentItem1)
            }
            for (i in mainBannerList.indices) {
                val cleanType = mainBannerList[i].cleanType;
                if (!YSPUtils.isCleaned(cleanType)) {
                    list.add(i + 1)
                }
            }
            // 切换到未执行任务对应的banner
            try {
                // With every task done the list is empty and the banner returns to item 1; any
                // exception from the banner is swallowed.
                if (CollectionUtils.isNotEmpty(list)) {
                    if (list[0] != 1) {
                        // The flag is raised only for the duration of the call, so onPageSelected
                        // sees it only if the selection is reported before setCurrentItem returns.
                        isAutoChanging = true
                        mBinding?.homeTopBannerView?.banner?.setCurrentItem(list[0], true)
                        isAutoChanging = false
                    } else {
                        if (list.size > 1) {
                            isAutoChanging = true
                            mBinding?.homeTopBannerView?.banner?.setCurrentItem(list[1], true)
                            isAutoChanging = false
                        } else {
                            isAutoChanging = true
                            mBinding?.homeTopBannerView?.banner?.setCurrentItem(1, true)
                            isAutoChanging = false
                        }
                    }
                } else {
                    isAutoChanging = true
                    mBinding?.homeTopBannerView?.banner?.setCurrentItem(1, true)
                    isAutoChanging = false
                }
            } catch (throwable: Throwable) {
            }
        }
    }

    private fun updateBannerColor() {
        // Needs the adapter, a created view and at least one banner; otherwise only the status bar
        // is made transparent.
        if (mainBannerAdapter != null && isViewCreated && mainBannerList.size > 0) {
            val cleanType =
                mainBannerList[if (mainBannerList.size == 1) 0 else ((mBinding?.homeTopBannerView?.banner?.currentItem ?: 1) - 1)].cleanType;
            if (YSPUtils.isCleaned(cleanType)) {
                mBinding?.tvSpeedTest?.shapeDrawableBuilder?.setSolidColor(Color.parseColor("#FF4D86E1"))?.intoBackground()
                mBinding?.ivTopBg?.setImageResource(R.drawable.ic_top_home_bg2)
            } else {
                mBinding?.tvSpeedTest?.shapeDrawableBuilder?.setSolidColor(Color.parseColor("#FFF35252"))?.intoBackground()
                mBinding?.ivTopBg?.setImageResource(R.drawable.ic_top_home_bg1)
            }
        }
        // Runs in every case, even when there are no banners.
        BarUtils.transparentStatusBar(requireActivity())
    }

    /**
     * An inner class, so it can reach realWifiList, wifiListAdapter and updateConnectedWifi of the
     * owning fragment.
     */
    inner class WifiBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (WifiManager.WIFI_STATE_CHANGED_ACTION == intent.action) {
                // 这个监听wifi的打开与关闭，与wifi的连接无关
                val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0)
                when (wifiState) {
                    WifiManager.WIFI_STATE_DISABLED -> {
                        LogUtils2.d(
                            SwgjHomeNewFragment.TAG,
                            "已经关闭")
                    }
                    WifiManager.WIFI_STATE_DISABLING -> LogUtils2.d(
                        SwgjHomeNewFragment.TAG,
                        "正在关闭")
                    WifiManager.WIFI_STATE_ENABLED -> LogUtils2.d(
                        SwgjHomeNewFragment.TAG,
                        "已经打开")
                    WifiManager.WIFI_STATE_ENABLING -> LogUtils2.d(
                        SwgjHomeNewFragment.TAG,
                        "正在打开")
                    WifiManager.WIFI_STATE_UNKNOWN -> LogUtils2.d(
                        SwgjHomeNewFragment.TAG,
                        "未知状态")
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION == intent.action) {
                val parcelableExtra = intent.getParcelableExtra<NetworkInfo>(
                    WifiManager.EXTRA_NETWORK_INFO)
                LogUtils2.d(
                    SwgjHomeNewFragment.TAG,
                    "--NetworkInfo--$parcelableExtra"
                )
                // On disconnect every shown network returns to state 3, the value loadWifiList
                // gives unconnected entries, and the list is redrawn.
                if (NetworkInfo.State.DISCONNECTED == parcelableExtra?.getState()) {
                    //wifi没连接上
                    LogUtils2.d(
                        SwgjHomeNewFragment.TAG,
                        "wifi没连接上")
                    for (j in realWifiList.indices) {
                        realWifiList[j].state = 3
                    }
                    wifiListAdapter?.notifyDataSetChanged()
                } else if (NetworkInfo.State.CONNECTED == parcelableExtra?.getState()) {
                    //wifi连接上了
                    LogUtils2.d(
                        SwgjHomeNewFragment.TAG,
                        "wifi连接上了")
                    // On connect, updateConnectedWifi moves the current SSID to the top with state
                    // 1.
                    val ssid = NetworkUtils.getSSID()
                    updateConnectedWifi(ssid, 1)
                } else if (NetworkInfo.State.CONNECTING == (parcelableExtra?.getState() ?: null)) {
                    //wifi正在连接
                    LogUtils2.d(
                        SwgjHomeNewFragment.TAG,
                        "wifi正在连接"
                    )
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION == intent.action) {
                //wifi已成功扫描到可用wifi。
                LogUtils2.d(
                    SwgjHomeNewFragment.TAG,
                    "网络列表变化了"
                )
            }
        }

    }

    /**
     * Reorders realWifiList around the connected network. All states are reset to 3, the list is
     * sorted by WifiBean's own ordering, and the first entry with a matching name is replaced by a
     * fresh bean at index 0. An empty list returns at once; if no name matches, only the reset and
     * sort take effect.
     */
    fun updateConnectedWifi(connectedWifiName: String, state: Int) {
        val tWiFiBean = WifiBean()
        if (CollectionUtils.isEmpty(realWifiList)) {
            return
        }
        //先把状态都初始化为3智能连接
        for (i in realWifiList.indices) {
            val wifiBean = realWifiList[i]
            wifiBean.state = 3
        }
        //排序
        realWifiList.sort()
        //查找是否有链接
        var index = -1
        for (i in realWifiList.indices) {
            val wifiBean = realWifiList[i]
            // Once index is set, later entries are skipped, so only the first match counts.
            if (index == -1) {
                // getSSID may return the name wrapped in double quotes. In that case the scanned
                // name is quoted before comparing, e.g. Home becomes "Home" with quotes so it can
                // match.
                val wifiName = if (connectedWifiName.startsWith("\"")) "\"" + wifiBean.wifiName + "\"" else wifiBean.wifiName
                if (wifiName == connectedWifiName) {
                    //如果存在连接的WiFi,就不需要自己构造对象了，直接从表中找即可
                    tWiFiBean.level = wifiBean.level
                    tWiFiBean.wifiName = wifiBean.wifiName
                    tWiFiBean.capabilities = wifiBean.capabilities
                    // A state argument of 1 marks the network connected; any other value gives 2.
                    if (state == 1) {
                        tWiFiBean.state = 1
                    } else {
                        tWiFiBean.state = 2
                    }
                    index = i
                }
            }
        }
        // Removing and then inserting at 0 moves the match to the top; the adapter is refreshed
        // only when it exists.
        if (index != -1) {
            realWifiList.removeAt(index)
            realWifiList.add(0, tWiFiBean)
            if (wifiListAdapter != null)
                wifiListAdapter!!.notifyDataSetChanged()
        }
    }

    private var wifiListAdapter: WifiListAdapter? = null
    /**
     * Builds the visible list from the latest scan: the connected network first, with state 1 and
     * "已连接", then others with state 3 until three entries are held. For example, ten results that
     * include the connected one give the connected entry plus the first two others.
     */
    private fun loadWifiList() {
        realWifiList.clear()
        val scanResults = SignalUtils.getScanResults()
        if (CollectionUtils.isNotEmpty(scanResults)) {
            mBinding?.llWifiHint?.visibility = View.GONE
            mBinding?.llWifiEmpty?.visibility = View.GONE
            mBinding?.llWifiList?.visibility = View.VISIBLE
            val currentWiFiName = NetworkUtils.getSSID()
            val scanResultList = java.util.ArrayList<WifiBean>()
            for (i in scanResults.indices) {
                val info = WifiBean()
                info.capabilities = scanResults[i]?.capabilities
                // A missing signal level falls back to 0 before SignalUtils maps it.
                info.level = SignalUtils.getSignalLevel(scanResults[i]?.level ?: 0)
                info.wifiName = scanResults[i]?.SSID
                info.state = 3
                info.stateCopy = "智能连接"
                scanResultList.add(info)
            }
            if (!TextUtils.isEmpty(currentWiFiName)) {
                // Uses the same quote handling as updateConnectedWifi.
                val quoted = currentWiFiName!!.startsWith("\"")
                for (rScanResult in scanResultList) {
                    val nameWiFi = if (quoted) "\"" + rScanResult.wifiName + "\"" else rScanResult.wifiName
                    if (nameWiFi == currentWiFiName) {
                        rScanResult.state = 1
                        rScanResult.stateCopy = "已连接"
                        realWifiList.add(rScanResult)
                        // Breaking right after remove ends the loop before the iteration touches
                        // the changed list again.
                        scanResultList.remove(rScanResult)
                        break
                    }
                }
            }
            for (k in scanResultList.indices) {
                val wifiInfo = WifiBean()
                wifiInfo.capabilities = scanResultList[k].capabilities
                wifiInfo.level = scanResultList[k].level
                wifiInfo.wifiName = scanResultList[k].wifiName
                wifiInfo.state = 3
                wifiInfo.stateCopy = "智能连接"
                // The size check runs before add, so realWifiList holds at most three entries.
                if (realWifiList.size >= 3) {
                    break
                }
                realWifiList.add(wifiInfo)
            }
            //list数据载入
            wifiListAdapter = WifiListAdapter(realWifiList)
            val linearLayoutManager: LinearLayoutManager =
                object : LinearLayoutManager(activity) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            mBinding?.rvWifiList?.layoutManager = linearLayoutManager
            mBinding?.rvWifiList?.adapter = wifiListAdapter
            scanResultList.clear()
            // Tapping a network opens the wifi_connect route with need_unlock=true and the network
            // name URI-encoded.
            wifiListAdapter?.setOnItemClickListener { adapter, view, position ->
                UrlRouter.open(
                    context,
                    LaunchHelper.URI_PREFIX +
                            "wifi_connect" + "&need_unlock=" +
                            true + "&notice_type=home_list&wifi_name=" + Uri.encode(wifiListAdapter?.getItem(position)?.wifiName)
                    )
                LogUtils2.d(
                    "HomeDebug",
                    "class2 = xxx.fragment.WdWifiFragment ,method = onItemClick ${wifiListAdapter?.getItem(position)?.wifiName}"
                )
            }
        } else {
            // Empty or missing scan results show the empty panel instead of the list.
            mBinding?.llWifiHint?.visibility = View.GONE
            mBinding?.llWifiList?.visibility = View.GONE
            mBinding?.llWifiEmpty?.visibility = View.VISIBLE

        }
    }

    /**
     * Set by initWifiState from hasLocationPermission.
     */
    private var hasPermission = false //是否已授予定位权限
    /**
     * Shared by loadWifiList, updateConnectedWifi, the receiver and the adapter.
     */
    private val realWifiList = ArrayList<WifiBean>()

    /**
     * Both coarse and fine location are required.
     */
    private val wifiNeededPermissions = arrayOf(
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION")

    /**
     * Returns false at the first permission not granted, so true needs both.
     */
    private fun hasLocationPermission(): Boolean {
        for (item in wifiNeededPermissions) {
            val granted = ContextCompat.checkSelfPermission(mContext, item)
            if (granted != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun requestLocationPermission() {
        // The result drives the Wi-Fi panel directly. Denial shows the hint again; a grant loads
        // the list if Wi-Fi is on, or switches the hint to the open-Wi-Fi prompt.
        PermissionUtils.request(activity, wifiNeededPermissions,
            object : PermissionCallback() {
                // The never flag is not read, and the hint panel keeps its current text.
                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    mBinding?.llWifiHint?.visibility = View.VISIBLE
                    mBinding?.llWifiList?.visibility = View.GONE
                    mBinding?.llWifiEmpty?.visibility = View.GONE
                }

                override fun onGranted(permissions: MutableList<String>) {
                    //permissions 为对应的用户同意的权限
                    val wifiEnabled = NetworkUtils.getWifiEnabled()
                    if (wifiEnabled) {
                        mBinding?.llWifiHint?.visibility = View.GONE
                        mBinding?.llWifiList?.visibility = View.VISIBLE
                        mBinding?.llWifiEmpty?.visibility = View.GONE
                        loadWifiList()
                    } else {
                        // With Wi-Fi off, the hint and its "开启Wi-Fi" label match initWifiState's
                        // permission-without-Wi-Fi case, so the next tap in onClick takes the
                        // Wi-Fi path.
                        mBinding?.llWifiHint?.visibility = View.VISIBLE
                        mBinding?.llWifiList?.visibility = View.GONE
                        mBinding?.llWifiEmpty?.visibility = View.GONE
                        mBinding?.ivWifiHint?.setImageResource(R.drawable.fragment_wdwifi_open_wifi_view)
                        mBinding?.tvWifiHint?.setText("开启Wi-Fi\n一键使用免费Wi-Fi网络")
                        mBinding?.tvWifiHintAction?.setText("开启Wi-Fi")
                    }
                }


            })
    }
}
