// Stand-in for the Pangle ad SDK's entry (com.bytedance.sdk.openadsdk, not served): starts for an app id
// and serves no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    private static boolean initSuccess;

    /** Starts for appId; an empty id fails, as the SDK does. */
    public static void init(Context context, String appId, InitCallback callback) {
        initSuccess = appId != null && !appId.isEmpty();
        if (initSuccess) {
            callback.success();
        } else {
            callback.fail(4000, "app id is empty");
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }
}
