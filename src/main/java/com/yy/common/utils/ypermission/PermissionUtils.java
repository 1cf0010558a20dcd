package com.yy.common.utils.ypermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Runtime permissions: asks the user for those not yet granted and reports each one's answer. */
public class PermissionUtils {
    private static final AtomicInteger nextKey = new AtomicInteger();

    public interface PermissionRequestListener {
        /** results[i] tells whether permissions[i] is granted. */
        void onPermissionResult(String[] permissions, boolean[] results);
    }

    /**
     * Answers at once when every permission is granted; else the system asks the user and the
     * answers come when the user has chosen.
     */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionRequestListener listener) {
        boolean[] results = new boolean[permissions.length];
        boolean all = true;
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_GRANTED;
            all &= results[i];
        }
        if (all) {
            listener.onPermissionResult(permissions, results);
            return;
        }
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "permission_" + nextKey.incrementAndGet(), new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> granted) -> {
                    launcher[0].unregister();
                    for (int i = 0; i < permissions.length; i++) {
                        results[i] |= Boolean.TRUE.equals(granted.get(permissions[i]));
                    }
                    listener.onPermissionResult(permissions, results);
                });
        ((ActivityResultLauncher<String[]>) launcher[0]).launch(permissions);
    }

    /** The same request for a page's context, answered as granted or as the permissions refused. */
    public static void request(Context context, String[] permissions, PermissionCallback callback) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        requestPermissions(activity, permissions, (names, results) -> {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                if (!results[i]) {
                    denied.add(names[i]);
                }
            }
            if (denied.isEmpty()) {
                callback.onGranted(new ArrayList<>(Arrays.asList(names)));
            } else {
                callback.onDenied(denied, !ActivityCompat.shouldShowRequestPermissionRationale(activity, denied.get(0)));
            }
        });
    }

    /** Whether the app may read and write the device's files. */
    public static boolean hasPermission(Context context) {
        return app.utils.YSPUtils.isAccessPermitted(context);
    }
}
