package com.yy.common.utils;

import java.util.Calendar;

/** Figures of the app's users as pages show them. */
public class AppStatsUtils {
    /** The users counted today: one a second since midnight. */
    public static long getUserCount() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.HOUR_OF_DAY) * 3600L + now.get(Calendar.MINUTE) * 60L + now.get(Calendar.SECOND);
    }
}
