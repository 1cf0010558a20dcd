/*
 * Thin wrappers over android.util.Log; the one-argument error uses the fixed tag XLog, the others
 * take the caller's tag.
 */
package com.vallaria.ad.utils;

import android.util.Log;

/** The ad module's log. */
public class XLog {
    private static final String TAG = "XLog";

    public static void e(String msg) {
        // String.valueOf keeps a null message printable as the text null.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String subTag, String msg) {
        Log.e(tag, subTag + " " + msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
