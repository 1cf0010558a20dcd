// Stand-in for TopOn's ATSDK: no SDK, no network; a test may make the next load fill.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public class ATSDK {
    /** Test hook: when a test sets it, the next load of any TopOn ad fills (once). */
    public static volatile boolean fillNext;
    /** Test hook: when a test sets it, the next load gets no answer at all, as when the network hangs (once). */
    public static volatile boolean silentNext;

    public static String getSDKVersionName() {
        return "stand-in";
    }

    /** Answers a load on the main thread: a fill only when a test asked for one, else no fill. */
    public static void answer(Runnable onFill, Runnable onNoFill) {
        if (silentNext) {
            silentNext = false;
            return;
        }
        boolean fill = fillNext;
        fillNext = false;
        new Handler(Looper.getMainLooper()).post(fill ? onFill : onNoFill);
    }
}
