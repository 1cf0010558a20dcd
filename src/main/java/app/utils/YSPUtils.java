package app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

import xxx.data.PwdRecordBean;

/** The app's stored and permission states that decide what it may do. */
public class YSPUtils {
    private static final String PREFS = "ysp";

    /** Storage access: all-files access from Android 11, else the storage permission. */
    public static boolean isAccessPermitted(Context context) {
        return XXPermissions.isGranted(context, Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? "android.permission.MANAGE_EXTERNAL_STORAGE" : "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Whether the device has a network connection. */
    public static boolean canUseNetwork(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static final String KEY_SHOW_RED_POINT = "show_red_point";

    /** Whether the about entry carries a red point; off unless set. */
    public static boolean isShowRedPoint(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SHOW_RED_POINT, false);
    }

    /** The push token stored for this device; empty until one is stored. */
    public static String getDeviceToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("device_token", "");
    }

    /** The stored value of key, of the default's type (Long, Integer, Boolean, Float or String). */
    public static Object get(Context context, String key, Object defaultValue) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        }
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void put(Context context, String key, Object value) {
        android.content.SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /** A switch of the app's store; false until stored. */
    public static boolean getBoolean(String key) {
        return app.base.InitApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static final String KEY_SPLASH_AD_ENABLED = "splash_ad_enabled";

    /** Whether the splash page shows its ad; on unless switched off. */
    public static boolean isSplashAdEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_SPLASH_AD_ENABLED, true);
    }

    private static android.content.SharedPreferences prefs() {
        return app.base.InitApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The key under which the app's store records that the feature of {@code cleanType} has been run. */
    public static String getKey(int cleanType) {
        return "cleaned_" + cleanType;
    }

    /** Marks the clean of {@code cleanType} as done; pages that count what was done read it. */
    public static void markCleaned(int cleanType) {
        prefs().edit().putBoolean(getKey(cleanType), true).apply();
    }

    public static boolean isCleaned(int cleanType) {
        return prefs().getBoolean(getKey(cleanType), false);
    }

    /** The clean type that last reached its result. */
    public static void setLastCleanType(int cleanType) {
        prefs().edit().putInt("last_clean_type", cleanType).apply();
    }

    /** The boolean stored under key in the preferences store named store, else the default. */
    public static boolean getBoolean(Context context, String store, String key, boolean defaultValue) {
        return context.getSharedPreferences(store, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    private static final String KEY_PWD_RECORDS = "pwd_records";

    /** The password notebook's records, oldest first. */
    public static List<PwdRecordBean> getAll() {
        String json = prefs().getString(KEY_PWD_RECORDS, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<PwdRecordBean>>() { }.getType());
    }

    public static void save(PwdRecordBean record) {
        List<PwdRecordBean> records = getAll();
        records.add(record);
        putPwdRecords(records);
    }

    public static void deleteById(int id) {
        List<PwdRecordBean> records = getAll();
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getId() == id) {
                records.remove(i);
                break;
            }
        }
        putPwdRecords(records);
    }

    private static void putPwdRecords(List<PwdRecordBean> records) {
        prefs().edit().putString(KEY_PWD_RECORDS, new Gson().toJson(records)).apply();
    }
}
