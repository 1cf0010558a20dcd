// Stand-in for TopOn's ATSDK: no SDK, no network; a test may make the next load fill.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public class ATSDK {
    /** Test hook: when a test sets it, the next load of any TopOn ad fills (once). */
    public static volatile boolean fillNext;

    public static String getSDKVersionName() {
        return "stand-in";
    }

    /** Answers a load on the main thread: a fill only when a test asked for one, else no fill. */
    public static void answer(Runnable onFill, Runnable onNoFill) {
        boolean fill = fillNext;
        fillNext = false;
        new Handler(Looper.getMainLooper()).post(fill ? onFill : onNoFill);
    }
}
