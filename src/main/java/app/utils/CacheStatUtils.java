package app.utils;

import com.blankj.utilcode.util.SPUtils;
import com.yy.common.utils.DayUtils;

import java.io.File;

import app.base.InitApp;
import xxx.data.FileDataHelper;

/** What the app keeps in its caches. */
public class CacheStatUtils {
    private static final CacheStatUtils instance = new CacheStatUtils();

    public static CacheStatUtils getInstance() {
        return instance;
    }

    /** Bytes in the app's cache folders. */
    public long getTotalSize() {
        return size(InitApp.getAppContext().getCacheDir()) + size(InitApp.getAppContext().getExternalCacheDir());
    }

    /** Days the app has protected this device since its install (see YReportUtils), the install day counting as the first. */
    public int getDays() {
        return DayUtils.getDaysFromNow(SPUtils.getInstance().getLong("install_time", System.currentTimeMillis())) + 1;
    }

    private static long size(File file) {
        return file == null ? 0 : FileDataHelper.get(InitApp.getAppContext()).sizeOf(file);
    }

    // The clean flow's records, in the "cache_stat" preferences.
    private static final long CLEAN_INTERVAL = 30 * 60 * 1000L;
    private static final long SCREEN_INTERVAL = 60 * 60 * 1000L;

    private android.content.SharedPreferences prefs() {
        return InitApp.getAppContext().getSharedPreferences("cache_stat", android.content.Context.MODE_PRIVATE);
    }

    /** Records that a clean of {@code cleanType} reached its result, now. */
    public void record(int cleanType) {
        prefs().edit().putLong("clean_time_" + cleanType, System.currentTimeMillis()).apply();
    }

    /** Whether a clean is due: half an hour since the last quick clean and since the last clean dialog. */
    public boolean isCleanTime(long now) {
        return now - prefs().getLong("quick_clean_time", 0) >= CLEAN_INTERVAL
                && now - prefs().getLong("dialog_time", 0) >= CLEAN_INTERVAL;
    }

    public void saveDialogTime(long time) {
        prefs().edit().putLong("dialog_time", time).apply();
    }

    /** Whether {@code screen} may show again: an hour since it last showed. */
    public boolean canShowScreen(String screen, long now) {
        return now - prefs().getLong("screen_time_" + screen, 0) >= SCREEN_INTERVAL;
    }

    public void saveScreenTime(String screen, long time) {
        prefs().edit().putLong("screen_time_" + screen, time).apply();
    }

    /** Whether the resident notification is on (on unless switched off). */
    public boolean isNotificationEnabled() {
        return prefs().getBoolean("notification_enabled", true);
    }

    /** Bytes the last quick-cache scan found. */
    public void saveCacheSize(long size) {
        prefs().edit().putLong("cache_size", size).apply();
    }

    public long getCacheSize() {
        return prefs().getLong("cache_size", 0);
    }

    /** Whether the found cache was cleaned since the last scan. */
    public void setQuickCleanCached(boolean cleaned) {
        prefs().edit().putBoolean("quick_clean_cached", cleaned).apply();
    }

    public void saveQuickCleanTime(long time) {
        prefs().edit().putLong("quick_clean_time", time).apply();
    }
}
