package app.utils;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.InitApp;
import xxx.report.YReportUtils;

/** Reports the apps installed on the phone, once a run. */
public class UploadInstallAppListUtils {
    /** Set when an upload is scheduled, so that no second one is. */
    public static boolean isReportAppList;

    public static void uploadAppList() {
        List<String> packages = new ArrayList<>();
        for (PackageInfo info : InitApp.getAppContext().getPackageManager().getInstalledPackages(0)) {
            packages.add(info.packageName);
        }
        YReportUtils.report("install_app_list", Collections.singletonMap("apps", String.join(",", packages)));
    }
}
