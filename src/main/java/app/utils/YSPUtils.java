package app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.hjq.permissions.XXPermissions;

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

    /** The push token stored for this device; empty until one is stored. */
    public static String getDeviceToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("device_token", "");
    }
}
