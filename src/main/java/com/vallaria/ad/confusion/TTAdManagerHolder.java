package com.vallaria.ad.confusion;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Starts the Pangle ad SDK for the app's Pangle id. */
public class TTAdManagerHolder {
    public interface InitCallback {
        void success();

        void fail(int code, String errorMsg);
    }

    /** controller and listener: the SDK's optional privacy controller and extra listener, unused here. */
    public static void init(Context context, String appId, Object controller, Object listener, InitCallback callback) {
        TTAdSdk.init(context, appId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                callback.success();
            }

            @Override
            public void fail(int code, String message) {
                callback.fail(code, message);
            }
        });
    }
}
