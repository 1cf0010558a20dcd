/*
 * Builds the ampersand-joined key=value strings sent with network requests, and hands a finished
 * string, with a version number, to NativeLib.e. Every list starts with the timestamp pair from
 * buildBaseParams, then the mini or full builder appends app, device and state fields. Only the
 * full builder applies the network gates, which can make it return an empty builder. Both builders
 * share the static YReportUtils.installTime and load it on first use. Instances keep a Context and
 * a CompositeDisposable that dispose() empties.
 */
package app.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.nativelib.NativeLib;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.hjq.permissions.XXPermissions;
import com.yy.common.utils.DayUtils;
import com.yy.common.utils.DeviceUtils;
import com.yy.common.utils.LogUtils2;
import com.yy.common.utils.SystemUtils;

import io.reactivex.disposables.CompositeDisposable;

import risk.RiskUtils;
import xxx.constant.ShowWayConstants;
import xxx.report.YReportUtils;
import app.utils.ChannelUtils;
import app.utils.AdbUtils;
import app.utils.AppVersionUtils;
import app.utils.AuditModeAndSecurityModeUtils;
import app.utils.ConfigUtils;
import app.utils.YSPUtils;

public class BasePresenter {

    protected Context context;

    protected CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(Context context) {
        this.context = context;
    }

    /**
     * Fixed to cryptVersion 1; callers that need another version call encryptParams directly.
     */
    public static String signParams(StringBuilder builder) {
        return encryptParams(builder, 1);
    }

    public static String encryptParams(StringBuilder builder, int cryptVersion) {
        // Takes the application context from InitApp rather than a presenter field, which lets
        // this method stay static; a null builder fails with NullPointerException at toString().
        return NativeLib.e(InitApp.getAppContext(), builder.toString(), cryptVersion);
    }

    /**
     * 公共参数：时间戳
     */
    public static StringBuilder buildBaseParams() {
        // The timestamp pair is written without a leading '&', so every later append has to begin
        // with '&' to keep the string well formed.
        StringBuilder builder = new StringBuilder();
        //时间戳
        builder.append("timestamp=").append(getTimestamp());
        return builder;
    }


    public static StringBuilder buildDefaultBuild(Context context) {
        // Passes version 1, so a non-empty result from this overload always carries apiVersion=1.
        return buildDefaultBuild(context, 1);
    }

    /**
     * 获取精简版缺省参数
     */
    public static StringBuilder buildDefaultMiniBuild(Context context, int version) {
        StringBuilder builder = buildBaseParams();
        // Zero means the install time has not been loaded yet. It is read from the SPUtils key
        // install_time, and if that is also zero the app is marked as a first install and the
        // current time is used.
        if (YReportUtils.installTime == 0) {
            YReportUtils.installTime = SPUtils.getInstance().getLong("install_time", 0);
            if (YReportUtils.installTime == 0) {
                YReportUtils.isFirstInstall = true;
                YReportUtils.installTime = System.currentTimeMillis();
            }
        }
        builder.append("&appVersion=");
        builder.append(AppVersionUtils.INSTANCE.getVersionName(context));
        builder.append("&appVersionInt=");
        builder.append(AppVersionUtils.INSTANCE.getVersionCode(context));
        builder.append("&fullAppVersion=");
        builder.append(AppVersionUtils.INSTANCE.getVersionName(context));
        builder.append("&fullAppVersionInt=");
        builder.append(AppVersionUtils.INSTANCE.getFullVersionCode(context));
        builder.append("&androidVersion=");
        builder.append("" + Build.VERSION.SDK_INT);
        builder.append("&phoneModel=");
        builder.append(Build.MODEL);
        builder.append("&phoneBrand=");
        builder.append(Build.BRAND);
        builder.append("&channel=" + InitApp.getInstance().getChannelType());
        builder.append("&productType=");
        builder.append(InitApp.getInstance().getProductType());
        builder.append("&userActiveDays=");
        // Takes the absolute day count between install time and now, so the sign returned by
        // getDaysFromNow does not change the value sent.
        builder.append(Math.abs(DayUtils.getDaysFromNow(YReportUtils.installTime)));
        //权限状态 1关闭，2开启
        builder.append("&accessPermission=" + (YSPUtils.isAccessPermitted(context) ? "2" : "1"));
        builder.append("&screenWidth=");
        builder.append(ScreenUtils.getScreenWidth());
        builder.append("&screenHeight=");
        builder.append(ScreenUtils.getScreenHeight());

        // A version of zero or below leaves apiVersion out entirely.
        if (version > 0) {
            builder.append("&apiVersion=" + version);
        }
        LogUtils2.d("请求前的参数配置", "getDefaultMiniBuild builder：" + builder);
        return builder;
    }


    public static String getTimestamp() {
        // Converts the millisecond clock from ConfigUtils to whole seconds and left-pads it with
        // zeros to at least ten digits, e.g. 5000 ms gives 0000000005 and 123456789000 ms gives
        // 0123456789.
        return String.format("%010d", ConfigUtils.getCurrentTime() / 1000);
    }

    /**
     * 获取缺省参数 供接口业务传参
     */
    public static StringBuilder buildDefaultBuild(Context context, int version) {

        // First gate: with showWay at 2 or below and access not permitted, the caller gets an
        // empty builder with not even a timestamp in it.
        if (ShowWayConstants.showWay <= 2 && !YSPUtils.isAccessPermitted(context)) {
            LogUtils2.w("BasePresenter", "getDefaultBuild not allow use network");
            return new StringBuilder();
        }

        // Second gate: network use must be allowed or an ad config must exist, and the empty
        // builder is returned only when both are false.
        if (!YSPUtils.canUseNetwork(context) && !ChannelUtils.hasAdConfig()) {
            LogUtils2.w("BasePresenter", "not canUseNetwork");
            return new StringBuilder();
        }

        StringBuilder builder = buildBaseParams();
        // deviceToken is sent only when non-empty; an empty or null token leaves the key out
        // rather than sending an empty value.
        if (!TextUtils.isEmpty(YSPUtils.getDeviceToken(context))) {
            builder.append("&deviceToken=");
            builder.append(YSPUtils.getDeviceToken(context));
        }
        if (YReportUtils.installTime == 0) {
            YReportUtils.installTime = SPUtils.getInstance().getLong("install_time", 0);
            if (YReportUtils.installTime == 0) {
                YReportUtils.isFirstInstall = true;
                YReportUtils.installTime = System.currentTimeMillis();
            }
        }
        builder.append("&appVersion=");
        builder.append(AppVersionUtils.INSTANCE.getVersionName(context));
        builder.append("&appVersionInt=");
        builder.append(AppVersionUtils.INSTANCE.getVersionCode(context));
        builder.append("&fullAppVersion=");
        builder.append(AppVersionUtils.INSTANCE.getVersionName(context));
        builder.append("&fullAppVersionInt=");
        builder.append(AppVersionUtils.INSTANCE.getFullVersionCode(context));
        builder.append("&androidVersion=");
        builder.append("" + Build.VERSION.SDK_INT);
        builder.append("&androidId=");
        builder.append(DeviceUtils.getAndroidId(context));
        builder.append("&phoneModel=");
        builder.append(Build.MODEL);
        builder.append("&phoneBrand=");
        builder.append(Build.BRAND);
        builder.append("&imei=");
        builder.append(DeviceUtils.getImei(context));
        builder.append("&channel=" + InitApp.getInstance().getChannelType());
        builder.append("&productType=");
        builder.append(InitApp.getInstance().getProductType());
        builder.append("&flymeVersion=");
        // The value comes from the ro.build.display.id system property, with unknown passed as the
        // default.
        builder.append(SystemUtils.getSystemProperty("ro.build.display.id", "unknown"));
        builder.append("&oaid=");
        // String concatenation turns a null OAID into the text null instead of throwing.
        builder.append("" + DeviceUtils.getOaid());
        builder.append("&userActiveDays=");
        builder.append(Math.abs(DayUtils.getDaysFromNow(YReportUtils.installTime)));
        builder.append("&riskLevel=" + RiskUtils.getRiskLevel());
        //权限状态 1关闭，2开启
        builder.append("&accessPermission=" + (YSPUtils.isAccessPermitted(context) ? "2" : "1"));
        //是否有SIM卡 1-有,0-无
        builder.append("&hasSimCard=" + (DeviceUtils.hasSimCard(context) ? "1" : "0"));
        //adb状态 1-开启,0-关闭
        builder.append("&isAdbEnable=" + (AdbUtils.isAdbEnabled(context) ? "1" : "0"));
        builder.append("&screenWidth=");
        builder.append(ScreenUtils.getScreenWidth());
        builder.append("&screenHeight=");
        builder.append(ScreenUtils.getScreenHeight());
        // openCommand appears only when true and attributeSource only when positive, so a receiver
        // has to treat a missing key as the off or unset case.
        if (SystemUtils.isCommandOpen()) {
            builder.append("&openCommand=1");
        }

        if (ConfigUtils.getInstance().getAttributeSource() > 0) {
            int attributeSource = ConfigUtils.getInstance().getAttributeSource();
            builder.append("&attributeSource=" + attributeSource);
        }

        if (version > 0) {
            builder.append("&apiVersion=" + version);
        }
        builder.append("&isInstallAlipay=" + (YReportUtils.isAlipayInstalled() ? "1" : "0"));

        builder.append("&blackBox=" + RiskUtils.getBlackBox());
        //audienceStatus： 0：默认  1：关闭  2：开启
        if (AuditModeAndSecurityModeUtils.Companion.getInstance().getAudienceStatus() != 0) {
            builder.append("&audienceStatus=");
            builder.append(AuditModeAndSecurityModeUtils.Companion.getInstance().getAudienceStatus());
        } else {
            builder.append("&audienceStatus=");
            builder.append(ConfigUtils.getInstance().isAudienceEnabled() ? 2 : 1);
        }

        // netType is left out when the network-state permission is not granted. Wi-Fi is tested
        // before general connectivity because a Wi-Fi connection also counts as connected.
        if (XXPermissions.isGranted(context, "android.permission.ACCESS_NETWORK_STATE")){

            if (NetworkUtils.isWifiConnected()) {
                //netType 2：WIFI  1：其它网络  0：无网络
                builder.append("&netType=" + 2);
            } else if(NetworkUtils.isConnected()){
                builder.append("&netType=" + 1);
            } else {
                builder.append("&netType=" + 0);
            }
        }

        // Logs the whole parameter string, device identifiers included.
        LogUtils2.d("请求前的参数配置", "getDefaultBuild builder：" + builder);
        return builder;
    }


    public void dispose() {
        if (disposables != null) {
            // clear() disposes every held subscription but, unlike dispose() on the composite,
            // leaves it usable, so the presenter can add new work afterwards.
            disposables.clear();
        }
    }
}
