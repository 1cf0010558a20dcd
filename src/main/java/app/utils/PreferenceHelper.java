package app.utils;

import app.base.InitApp;

/** The app's general preferences, kept in {@link YSPUtils}' store. */
public class PreferenceHelper {
    private static final PreferenceHelper instance = new PreferenceHelper();

    public static PreferenceHelper getInstance() {
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        YSPUtils.put(InitApp.getAppContext(), key, value);
    }
}
