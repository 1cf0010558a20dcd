// Stand-in for iQIYI's TaskManager TM: runs tasks on one background thread or posts them to the main thread, with delay.
package org.qiyi.basecore.taskmanager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TM {
    private static final ScheduledExecutorService BACKGROUND = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "TM");
        thread.setDaemon(true);
        return thread;
    });

    public static void postAsync(Runnable task) {
        BACKGROUND.execute(task);
    }

    /** Runs the task on the background thread now, after the tasks already waiting there. */
    public static void executeAsyncNow(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void postAsyncDelay(Runnable task, int delayMs) {
        BACKGROUND.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    public static void postUIDelay(Runnable task, int delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMs);
    }
}
