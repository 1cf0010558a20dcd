package app.utils;

import java.util.Locale;

/** File and storage sizes as the pages show them. */
public class FileSizeUtils {
    private static final String[] UNITS = {"KB", "MB", "GB", "TB"};

    /** Bytes with one decimal in the largest unit that keeps them at 1 or more, e.g. "12.5MB"; "0B" for none. */
    public static String formatSize(long size) {
        if (size < 1024) {
            return Math.max(size, 0) + "B";
        }
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, UNITS[unit]);
    }

    /** The used share of a storage, in percent, from its free and total bytes; 0 for no storage. */
    public static int getPercent(long free, long total) {
        if (total <= 0) {
            return 0;
        }
        return (int) ((total - free) * 100 / total);
    }
}
