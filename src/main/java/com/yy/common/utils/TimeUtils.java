package com.yy.common.utils;

import java.util.Calendar;

/** The time of day. */
public class TimeUtils {
    /** Whether the hour of day now is from {@code startHour} to {@code endHour}, both included. */
    public static boolean isInRange(int startHour, int endHour) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= startHour && hour <= endHour;
    }
}
