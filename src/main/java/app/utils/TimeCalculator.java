package app.utils;

import android.content.Context;

/** Estimates how long the battery lasts in standby. */
public class TimeCalculator {
    /** Standby hours of a full battery. */
    private static final float FULL_HOURS = 20f;

    public TimeCalculator(Context context) {
    }

    /** Standby hours left at {@code charge} (0 empty to 1 full). */
    public float calculateHours(float charge) {
        return Math.max(0f, Math.min(1f, charge)) * FULL_HOURS;
    }
}
