package app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.InitApp;

/** The app's config, kept in SharedPreferences with a default for each value. */
public class ConfigUtils {
    private static final String PREFS = "config";
    public static final String KEY_START_TIME_BACK_APP = "start_time_back_app";

    private static final ConfigUtils instance = new ConfigUtils();

    public static ConfigUtils getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return InitApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Seconds back in the app before an ad may show; 0 when there is no ad config. */
    public int getStartTimeBackApp() {
        return prefs().getInt(KEY_START_TIME_BACK_APP, 0);
    }
}
