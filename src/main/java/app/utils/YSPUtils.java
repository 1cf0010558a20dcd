package app.utils;

import android.content.Context;

/** The app's user settings, kept in SharedPreferences with a default for each value. */
public class YSPUtils {
    private static final String PREFS = "ysp";

    public static final String KEY_SPLASH_AD_ENABLED = "splash_ad_enabled";

    /** Whether the splash page shows its ad; on unless switched off. */
    public static boolean isSplashAdEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SPLASH_AD_ENABLED, true);
    }
}
