package com.yy.common.utils;

/** Day counts. */
public class DayUtils {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** Whole days from time (ms) to now; negative when time is later than now. */
    public static int getDaysFromNow(long time) {
        return (int) ((System.currentTimeMillis() - time) / DAY);
    }
}
