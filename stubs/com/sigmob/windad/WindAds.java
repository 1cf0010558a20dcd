// Stand-in for Sigmob's WindAds: no SDK, no network; a test may make the next load fill.
package com.sigmob.windad;

import android.os.Handler;
import android.os.Looper;

public class WindAds {
    /** Test hook: when a test sets it, the next load of any Sigmob ad fills (once). */
    public static volatile boolean fillNext;

    public static String getVersion() {
        return "stand-in";
    }

    /** Answers a load on the main thread: a fill only when a test asked for one, else no fill. */
    public static void answer(Runnable onFill, Runnable onNoFill) {
        boolean fill = fillNext;
        fillNext = false;
        new Handler(Looper.getMainLooper()).post(fill ? onFill : onNoFill);
    }
}
