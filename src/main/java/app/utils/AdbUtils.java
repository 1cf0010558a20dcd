/*
 * Tells whether USB debugging is on, from the device's global settings.
 */
package app.utils;

import android.content.Context;
import android.provider.Settings;

/** USB debugging state. */
public class AdbUtils {
    public static boolean isAdbEnabled(Context context) {
        // A missing setting reads as 0, so off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }
}
