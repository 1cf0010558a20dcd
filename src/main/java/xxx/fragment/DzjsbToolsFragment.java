/*
 * Builds the tools tab. initView finds each tile by id and attaches a click listener that calls
 * one of the static open helpers. Each helper joins a page route and passes it to UrlRouter with
 * the tapped view's context. The helpers share no state, and only openWechatClean reads a setting,
 * the user's detail mode. A recommendation badge is shown or hidden from a stored boolean flag,
 * checked when the view is built and again on every resume, so a changed flag shows once the user
 * returns to the tab.
 */
package xxx.fragment;

import android.view.View;

import com.blankj.utilcode.util.BarUtils;
import com.hjq.shape.view.ShapeTextView;
import com.dalrevex.clearmaster.R;
import com.yy.common.utils.LogUtils2;

import xxx.feed.fragment.BaseFragment;
import app.utils.LaunchHelper;
import app.utils.UrlRouter;
import app.utils.UserInfoUtils;
import app.utils.YSPUtils;

/**
 * Tools tab. Each entry opens an internal page URL made of LaunchHelper.URI_PREFIX, the page
 * name, need_unlock=true and a suffix passed by the caller.
 */
public class DzjsbToolsFragment extends BaseFragment {

    //微信清理
    private static void openWechatClean(String source, View view) {
        // source is appended as it is, so it must be empty or begin with "&". For example,
        // "&notice_type=tools_list" in detail mode gives the tail
        // wechat_clean&need_unlock=true&notice_type=tools_list&is_detail=true.
        String url = LaunchHelper.URI_PREFIX + "wechat_clean&need_unlock=true" + source;
        // Detail mode is read at click time, not when the listener is attached, so a change takes
        // effect on the next tap; no other helper here adds is_detail.
        if (UserInfoUtils.getInstance().isDetailMode()) {
            url += "&is_detail=true";
        }

        // The view is used only for its context, so any attached view can be passed as the second
        // argument.
        UrlRouter.open(view.getContext(), url);
    }

    //快速清理
    private static void openQuickClean(String source, View view) {
        // The garbage tile (ll_garbage) routes here; this route, like those below, is fixed apart
        // from the caller's suffix and ignores detail mode.
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "quick_clean&need_unlock=true" + source);
    }

    //大文件清理
    private static void openBigFileClean(String source, View view) {
        // Reached from the ll_big_file tile.
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "big_file_clean&need_unlock=true" + source);
    }

    //安装包清理
    private static void openApkList(String source, View view) {
        // Reached from the ll_apk_manager tile, so the layout id and the page name differ.
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "apk_list&need_unlock=true" + source);
    }

    //碎片清理
    private static void openFragmentClean(String source, View view) {
        // Reached from the ll_fragment tile; the page name is fragment_clean.
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "fragment_clean&need_unlock=true" + source);
    }


    // 应用管理
    private static void openAppManager(String source, View view) {
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "app_manager&need_unlock=true" + source);
    }

    // 病毒查杀
    private static void openVirusClean(String source, View view) {
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "virus_clean&need_unlock=true" + source);
    }

    // 病毒库更新
    private static void openVirusReservoirUpdate(String source, View view) {
        // The page name is update_virus_reservoir, reached from the ll_safe_upgrade tile.
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "update_virus_reservoir&need_unlock=true" + source);
    }

    //手机降温
    private static void openDeviceCooling(String source, View view) {
        // Reached from the ll_cooling tile.
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "device_cooling&need_unlock=true" + source);
    }

    //内存加速
    private static void openMemorySpeed(String source, View view) {
        // Two tiles route here, ll_memory_speed and ll_fraud_check, so both open the same page
        // with the same suffix.
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "memory_speed&need_unlock=true" + source);
    }

    //网络加速
    private static void openNetworkAccelerate(String source, View view) {
        // Reached from the ll_network_speed tile; the page name is network_accelerate.
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "network_accelerate&need_unlock=true" + source);
    }

    //恶意软件扫描
    private static void openMalwareClean(String source, View view) {
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "malware_clean&need_unlock=true" + source);
    }

    //微信账号防护
    private static void openWechatCheck(String source, View view) {
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "wechat_check&need_unlock=true" + source);
    }

    //支付账户防护
    private static void openPayCheck(String source, View view) {
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "pay_check&need_unlock=true" + source);
    }

    //电池保护
    private static void openBatteryProtect(String source, View view) {
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "battery_protect&need_unlock=true" + source);
    }

    //省电清理
    private static void openPowerClean(String source, View view) {
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "power_clean&need_unlock=true" + source);
    }

    //安全Wifi
    private static void openSafeWifi(String source, View view) {
        // Reached from the ll_wifi_content tile.
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "safe_wifi&need_unlock=true" + source);
    }


    //广告拦截
    private static void openAdClean(String source, View view) {
        UrlRouter.open(view.getContext(), LaunchHelper.URI_PREFIX + "ad_clean&need_unlock=true" + source);
    }

    /**
     * Badge view looked up in initView and shown or hidden by refreshAdRecommendVisibility; it
     * stays null until initView has run.
     */
    private ShapeTextView adRecommendView;

    /**
     * Nothing is loaded lazily; all wiring happens in initView.
     */
    @Override
    protected void onLazyLoad(boolean isFirstLoad) {
    }

    @Override
    public void applyStatusBar(int from) {
        // Repeats the transparent status bar call from initView each time the host invokes this
        // hook.
        BarUtils.transparentStatusBar(requireActivity());
    }

    /**
     * Re-reading the flag on each resume picks up a value changed elsewhere while this tab was off
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 应用广告推荐开关(工具tab推荐角标)
        refreshAdRecommendVisibility();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dzjsb_tools;
    }

    @Override
    protected void initView(View view) {
        // Must be assigned before the refresh call below, which dereferences adRecommendView.
        adRecommendView = view.findViewById(R.id.mImgRecommend_1);
        // 应用广告推荐开关(工具tab推荐角标)
        refreshAdRecommendVisibility();

        BarUtils.transparentStatusBar(requireActivity());

        // Debug log only; the message names DzjsbFragment, not this class.
        LogUtils2.d(TAG,"DzjsbFragment initView");
        //内存加速
        View elMemorySpeed = view.findViewById(R.id.ll_memory_speed);
        // An entry is wired only if its id exists in the layout, so the layout can leave tiles out
        // without a crash. Every entry passes the same "&notice_type=tools_list" suffix.
        if (elMemorySpeed != null)
            elMemorySpeed.setOnClickListener(v ->  openMemorySpeed("&notice_type=tools_list",v));

        //垃圾清理
        View elGarbage = view.findViewById(R.id.ll_garbage);
        if (null != elGarbage)
            elGarbage.setOnClickListener(v -> openQuickClean("&notice_type=tools_list",v));

        //省电清理
        View elPower = view.findViewById(R.id.ll_power);
        if (null != elPower)
            elPower.setOnClickListener(v -> openPowerClean("&notice_type=tools_list",v));

        //微信清理
        View elWechatClean = view.findViewById(R.id.ll_wechat_clean);
        if (null != elWechatClean)
            elWechatClean.setOnClickListener(v -> openWechatClean("&notice_type=tools_list",v));

        //防诈安全检测 内存加速
        View elFraudCheck = view.findViewById(R.id.ll_fraud_check);
        if (null != elFraudCheck)
            elFraudCheck.setOnClickListener(v -> openMemorySpeed("&notice_type=tools_list",v));

        //支付安全
        View elAccountSecurity = view.findViewById(R.id.ll_account_security);
        if (null != elAccountSecurity)
            elAccountSecurity.setOnClickListener(v -> openPayCheck("&notice_type=tools_list",v));

        //微信账号
        View elWechatAccount = view.findViewById(R.id.ll_wechat_account);
        if (null != elWechatAccount)
            elWechatAccount.setOnClickListener(v -> openWechatCheck("&notice_type=tools_list",v));

        //恶意软件扫描
        View elMalware = view.findViewById(R.id.ll_malware);
        if (null != elMalware)
            elMalware.setOnClickListener(v -> openMalwareClean("&notice_type=tools_list",v));

        //网络加速
        View elNetworkSpeed = view.findViewById(R.id.ll_network_speed);
        if (null != elNetworkSpeed)
            elNetworkSpeed.setOnClickListener(v -> openNetworkAccelerate("&notice_type=tools_list",v));

        //手机降温
        View elCooling = view.findViewById(R.id.ll_cooling);
        if (null != elCooling)
            elCooling.setOnClickListener(v -> openDeviceCooling("&notice_type=tools_list",v));

        //广告拦截
        View elAdClean = view.findViewById(R.id.ll_ad_clean);
        if (elAdClean != null)
            elAdClean.setOnClickListener(v -> openAdClean("&notice_type=tools_list",v));

        //碎片清理
        View elFragment = view.findViewById(R.id.ll_fragment);
        if (null != elFragment)
            elFragment.setOnClickListener(v -> openFragmentClean("&notice_type=tools_list",v));

        // 电池保护
        View elBattery = view.findViewById(R.id.ll_battery);
        if (null != elBattery)
            elBattery.setOnClickListener(v -> openBatteryProtect("&notice_type=tools_list",v));

        //应用管理
        View elAppManager = view.findViewById(R.id.ll_app_manager);
        if (null != elAppManager)
            elAppManager.setOnClickListener(v -> openAppManager("&notice_type=tools_list",v));

        //安装包清理
        View elApkManager = view.findViewById(R.id.ll_apk_manager);
        if (null != elApkManager)
            elApkManager.setOnClickListener(v -> openApkList("&notice_type=tools_list",v));

        //大文件扫描
        View elBigFile = view.findViewById(R.id.ll_big_file);
        if (null != elBigFile)
            elBigFile.setOnClickListener(v -> openBigFileClean("&notice_type=tools_list",v));

        //病毒查杀
        View elVirus = view.findViewById(R.id.ll_virus);
        if (null != elVirus)
            elVirus.setOnClickListener(v -> openVirusClean("&notice_type=tools_list",v));

        //安全Wifi
        View elWifiContent = view.findViewById(R.id.ll_wifi_content);
        if (null != elWifiContent)
            elWifiContent.setOnClickListener(v -> openSafeWifi("&notice_type=tools_list",v));

        //病毒库更新
        View elSafeUpgrade = view.findViewById(R.id.ll_safe_upgrade);
        if (null != elSafeUpgrade)
            elSafeUpgrade.setOnClickListener(v -> openVirusReservoirUpdate("&notice_type=tools_list",v));

    }


    /**
     * Reads ad_recommendation from the "common" group, defaulting to true, so the badge shows when
     * the flag was never written. INVISIBLE rather than GONE keeps the badge's space in the
     * layout, so nearby views do not shift when it hides.
     */
    private void refreshAdRecommendVisibility() {
        // 应用广告推荐开关(工具tab推荐角标)
        if (YSPUtils.getBoolean(getContext(), "common", "ad_recommendation", true)) {
            adRecommendView.setVisibility(View.VISIBLE);
        } else {
            adRecommendView.setVisibility(View.INVISIBLE);
        }
    }
}
