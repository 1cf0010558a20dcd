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

    // Ad config: each ad place's source and switch, local with defaults.
    /** + place: the ad source that serves it, "topon" (default) or "SIGMOB". */
    public static final String KEY_AD_SOURCE = "ad_source_";
    /** + place: whether the place shows ads (default on). */
    public static final String KEY_AD_ON = "ad_on_";
    public static final String KEY_AD_DISPLAY_UNLIMITED = "ad_display_unlimited";
    /** + place: whether a clean flow's ad of the place shows as soon as it loads (default off). */
    public static final String KEY_AD_ADVANCE_EXPOSURE = "ad_advance_exposure_";

    /** The config of ad place {@code position} for the app's ad type {@code type}. */
    public xxx.data.CleanAdConfigBean getCleanAdConfig(int type, int position) {
        return new xxx.data.CleanAdConfigBean(type, position, prefs().getString(KEY_AD_SOURCE + position, "topon"),
                "place_" + position, prefs().getBoolean(KEY_AD_ON + position, true),
                prefs().getBoolean(KEY_AD_DISPLAY_UNLIMITED, false), prefs().getBoolean(KEY_AD_ADVANCE_EXPOSURE + position, false));
    }

    /** Whether {@code config} is the config of place {@code position} and that place is on. */
    public boolean isAdConfigValid(xxx.data.CleanAdConfigBean config, int position) {
        return config != null && config.getPosition() == position && config.isEnabled();
    }

    /** The config's count: while above 0, the flashlight home starts its light and music 2 s late; 0 unless set. */
    public int getCount() {
        return prefs().getInt("count", 0);
    }

    /** How the clean flow's permissions are asked for, as the server's config would set it; 0 here. */
    public int getPermissionType() {
        return prefs().getInt("permission_type", 0);
    }
}
