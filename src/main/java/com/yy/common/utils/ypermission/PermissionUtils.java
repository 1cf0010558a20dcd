package com.yy.common.utils.ypermission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.utils.YSPUtils;

/** Runtime permissions: asks the user for those not yet granted and reports each one's answer. */
public class PermissionUtils {
    public interface PermissionRequestListener {
        /** results[i] tells whether permissions[i] is granted. */
        void onPermissionResult(String[] permissions, boolean[] results);
    }

    /**
     * Answers at once when every permission is granted; else the system asks the user and the
     * answers come when the user has chosen.
     */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionRequestListener listener) {
        request(activity, permissions, new PermissionCallback() {
            @Override
            public void onGranted(List<String> granted) {
                answer(Collections.emptyList());
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                answer(denied);
            }

            private void answer(List<String> denied) {
                boolean[] results = new boolean[permissions.length];
                for (int i = 0; i < permissions.length; i++) {
                    results[i] = !denied.contains(permissions[i]);
                }
                listener.onPermissionResult(permissions, results);
            }
        });
    }

    /** Runs {@code onAllGranted} once every one of the permissions is granted: at once, or when the user has granted them all. */
    public static void requestPermissions(Activity activity, String[] permissions, kotlin.jvm.functions.Function0<kotlin.Unit> onAllGranted) {
        requestPermissions(activity, permissions, (names, results) -> {
            for (boolean granted : results) {
                if (!granted) {
                    return;
                }
            }
            onAllGranted.invoke();
        });
    }

    /** The clean pages waiting for their clean's permissions, by page. */
    private static final Map<Activity, PermissionAcceptListener> waiting = new java.util.WeakHashMap<>();

    /** Whether {@code cleanType} works on the device's files, and so needs storage access. */
    private static boolean needsStorage(int cleanType) {
        switch (cleanType) {
            case 1: case 5: case 9: case 10: case 14: case 18: case 1001: case 1003: case 1010: case 1032:
                return true;
            default:
                return false;
        }
    }

    /**
     * Goes on ({@code listener.onPermissionAccept()}) once the permissions of {@code cleanType} are
     * granted. Storage access is asked for on the system's page (all-files access from Android 11),
     * unless it was asked for before this page ({@code getPermissionBefore() == 1}); the page goes
     * on when {@link #checkPermission} finds it granted. {@code permissionType} is how the server's
     * config would have it asked; this build asks the one way.
     */
    public static void request(Activity activity, int cleanType, int permissionType, PermissionAcceptListener listener) {
        if (!needsStorage(cleanType) || YSPUtils.isAccessPermitted(activity)) {
            listener.onPermissionAccept();
            return;
        }
        waiting.put(activity, listener);
        if (listener.getPermissionBefore() == 1) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        } else {
            requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, (permissions, results) -> checkPermission(activity));
        }
    }

    /** The page is back: if what its clean waits for is granted now, it goes on. */
    public static void checkPermission(Activity activity) {
        PermissionAcceptListener listener = waiting.get(activity);
        if (listener != null && YSPUtils.isAccessPermitted(activity)) {
            waiting.remove(activity);
            listener.onPermissionAccept();
        }
    }

    /** The request, asked through {@link XXPermissions}: answered as all granted, or as the permissions refused. */
    public static void request(Context context, String[] permissions, PermissionCallback callback) {
        if (!(context instanceof Activity)) {
            return;
        }
        XXPermissions.with(context).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (all) {
                    callback.onGranted(granted);
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                callback.onDenied(denied, never);
            }
        });
    }

    /** Whether the app may read and write the device's files. */
    public static boolean hasPermission(Context context) {
        return app.utils.YSPUtils.isAccessPermitted(context);
    }
}
