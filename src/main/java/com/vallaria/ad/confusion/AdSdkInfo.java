package com.vallaria.ad.confusion;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.vallaria.ad.utils.ActivityManager;

/**
 * The ad module's hold on the app: its application, the activities it tracks, and the Pangle SDK,
 * started with the module; pages that need the SDK up can wait for it with a {@link TTInitCallback}.
 */
public class AdSdkInfo {
    public static Application sApplication;
    private static final AdSdkInfo instance = new AdSdkInfo();
    private String pangleAppId = "5001121";
    private TTInitCallback ttInitCallback;

    public interface TTInitCallback {
        void success();

        void fail(int code, String errorMsg);
    }

    public static void init(Application application) {
        sApplication = application;
        ActivityManager.register(application);
        instance.initTT();
    }

    public static AdSdkInfo getInstance() {
        return instance;
    }

    public String getPangleAppId() {
        return pangleAppId;
    }

    public void setPangleAppId(String pangleAppId) {
        this.pangleAppId = pangleAppId;
    }

    /** Told once the Pangle SDK has started or failed; told at once if it has already started. */
    public void setTTInitCallback(TTInitCallback callback) {
        ttInitCallback = callback;
        if (TTAdSdk.isInitSuccess()) {
            callback.success();
        }
    }

    private void initTT() {
        TTAdManagerHolder.init(sApplication, pangleAppId, null, null, new TTAdManagerHolder.InitCallback() {
            @Override
            public void success() {
                if (ttInitCallback != null) ttInitCallback.success();
            }

            @Override
            public void fail(int code, String errorMsg) {
                if (ttInitCallback != null) ttInitCallback.fail(code, errorMsg);
            }
        });
    }
}
