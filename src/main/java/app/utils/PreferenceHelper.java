package app.utils;

import android.content.Context;

import app.base.InitApp;

/** The app's general preferences. */
public class PreferenceHelper {
    private static final PreferenceHelper instance = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        InitApp.getAppContext().getSharedPreferences("preference", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
