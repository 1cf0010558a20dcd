package com.yy.common.utils;

import android.provider.Settings;

import app.base.InitApp;

/** System properties and settings. */
public class SystemUtils {

    /** android.os.SystemProperties' value for key (hidden API, reached by reflection), or defaultValue. */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Whether the developer options are on. */
    public static boolean isCommandOpen() {
        return Settings.Global.getInt(InitApp.getAppContext().getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
    }
}
