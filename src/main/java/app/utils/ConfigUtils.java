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

    public static final String KEY_SERVER_URL = "server_url";

    /** Now in ms: the time that request timestamps carry. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** The source the server attributed this install to; 0 while unknown. */
    public int getAttributeSource() {
        return prefs().getInt("attribute_source", 0);
    }

    public void setAttributeSource(int attributeSource) {
        prefs().edit().putInt("attribute_source", attributeSource).apply();
    }

    /** Whether personalised content is on; on unless turned off. */
    public boolean isAudienceEnabled() {
        return prefs().getBoolean("audience_enabled", true);
    }

    /** Base URL of the app's server; this machine unless set. */
    public String getServerUrl() {
        return prefs().getString(KEY_SERVER_URL, "http://localhost:8080");
    }
}
