// Stand-in for TopOn's ATSDK: no SDK, no network; a test may make the next load fill, hang or answer late.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;

public class ATSDK {
    /** Test hook: when a test sets it, the next load of any TopOn ad fills (once). */
    public static volatile boolean fillNext;
    /** Test hook: when a test sets it, the next load gets no answer at all, as when the network hangs (once). */
    public static volatile boolean silentNext;
    /** Test hook: when a test sets it, the next answer comes this many ms late, as on a slow network (once). */
    public static volatile long answerAfterMs;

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
        long delay = answerAfterMs;
        answerAfterMs = 0;
        new Handler(Looper.getMainLooper()).postDelayed(fill ? onFill : onNoFill, delay);
    }
}
