/*
 * Gathers static helpers for the clean screens. CleanCounter keeps a running total of cleans in a
 * private preferences file, and CleanStatsReporter reads that total and sends it as a report
 * event. The others start the service's full scan, list installed apps as AppRules.Rule entries
 * and stop an app's background processes.
 */
package xxx.a.quick.gride;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xxx.a.quick.power.AppRules;
import xxx.constant.Constants;
import xxx.report.YReportUtils;
import xxx.service.MindCleanService;

/** The clean animations' helpers. */
public class Utils {
    /** How many cleans the user has run, kept across runs. */
    public static class CleanCounter {
        /**
         * Created lazily on the first getInstance call; the method is synchronized so two threads
         * can't build two instances.
         */
        private static CleanCounter instance;
        private final SharedPreferences prefs;

        private CleanCounter(Context context) {
            // Holds the application context's preferences, so the singleton keeps no activity
            // alive.
            prefs = context.getApplicationContext().getSharedPreferences("clean_counter", Context.MODE_PRIVATE);
        }

        public static synchronized CleanCounter getInstance(Context context) {
            if (instance == null) {
                instance = new CleanCounter(context);
            }
            return instance;
        }

        public void increase(int count) {
            // Adds to the stored total; e.g. a total of 3 and increase(2) stores 5. apply writes
            // the change to disk in the background.
            prefs.edit().putInt("count", getCount() + count).apply();
        }

        public int getCount() {
            // A missing key reads as 0.
            return prefs.getInt("count", 0);
        }
    }

    /** Reports the cleans counted so far. */
    public static class CleanStatsReporter {
        private static final CleanStatsReporter instance = new CleanStatsReporter();

        public static CleanStatsReporter getInstance() {
            return instance;
        }

        public void report() {
            int count = CleanCounter.getInstance(app.base.InitApp.getAppContext()).getCount();
            // The count is sent as a string under the key count, e.g. 5 becomes "5".
            YReportUtils.report("ia_func_clean_count", Collections.singletonMap("count", String.valueOf(count)));
        }
    }

    /** Starts a page's clean task: the clean service's scan of everything. */
    public static class CleanTaskManager {
        public static void init(Activity activity) {
            activity.startService(new Intent(activity, MindCleanService.class).setAction(Constants.scanAllAction));
        }
    }

    /** The apps a saving may stop: the installed apps, but this one. */
    public static class RuleLoader {
        /** With {@code userAppsOnly}, the system's apps are left out. */
        public static List<AppRules.Rule> loadRules(Context context, boolean userAppsOnly) {
            PackageManager manager = context.getPackageManager();
            List<AppRules.Rule> rules = new ArrayList<>();
            // Flag 0 asks for no extra metadata per app.
            for (ApplicationInfo info : manager.getInstalledApplications(0)) {
                // Skips this app itself and, when userAppsOnly is set, every app whose FLAG_SYSTEM
                // bit is on.
                if (info.packageName.equals(context.getPackageName())
                        || (userAppsOnly && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
                    continue;
                }
                rules.add(new AppRules.Rule(manager.getApplicationIcon(info), manager.getApplicationLabel(info), info.packageName));
            }
            return rules;
        }
    }

    /** Stops an app's processes that run in the background. */
    public static class AppCleaner {
        /**
         * killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and affects only
         * processes the system counts as background.
         */
        public static void clean(Activity activity, String packageName) {
            ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
        }
    }
}
