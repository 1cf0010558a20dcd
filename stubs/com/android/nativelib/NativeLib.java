// Stand-in for com.android.nativelib.NativeLib (native signing library, cannot be had): Base64 of "version:params", which monitor.MonitorServer reads back.
package com.android.nativelib;

import android.content.Context;
import android.util.Base64;

public class NativeLib {
    public static String e(Context context, String params, int version) {
        return Base64.encodeToString((version + ":" + params).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
    }
}
