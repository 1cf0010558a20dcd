package xxx.report;

import android.content.pm.PackageManager;

import com.blankj.utilcode.util.SPUtils;

import com.yy.common.utils.LogUtils2;

import app.base.InitApp;

/** What the app reports about its install: install time, first install, Alipay present. */
public class YReportUtils {
    /** Install time in ms; 0 until loaded. */
    public static long installTime;
    public static boolean isFirstInstall;

    /** Loads the stored install time; on the first start stores now as the install time. */
    public static void initInstallTime() {
        installTime = SPUtils.getInstance().getLong("install_time", 0);
        if (installTime == 0) {
            isFirstInstall = true;
            installTime = System.currentTimeMillis();
            SPUtils.getInstance().put("install_time", installTime);
        }
    }

    public static boolean isAlipayInstalled() {
        try {
            InitApp.getAppContext().getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Reports a user event with its parameters to the app's event log. */
    public static void report(String event, java.util.Map<String, String> params) {
        LogUtils2.d("YReport", event + " " + params);
    }
}
