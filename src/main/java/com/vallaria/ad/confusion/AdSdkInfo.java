package com.vallaria.ad.confusion;

import android.app.Application;

import com.vallaria.ad.utils.ActivityManager;

/** The ad module's hold on the app: its application, and the activities it tracks. */
public class AdSdkInfo {
    public static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
        ActivityManager.register(application);
    }
}
