package app.utils;

import com.blankj.utilcode.util.SPUtils;
import com.yy.common.utils.DayUtils;

import java.io.File;

import app.base.InitApp;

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
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }
}
