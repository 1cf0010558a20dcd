package com.yy.common.utils.ypermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks Android for runtime permissions. Permissions already held are answered at once; the others
 * are asked for through a page-less fragment on the calling activity, which hands the answer on.
 */
public class PermissionUtils {
    private static final int REQUEST_CODE = 1025;

    public static void request(Context context, String[] permissions, PermissionCallback callback) {
        if (context == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(Arrays.asList(permissions)));
        } else if (context instanceof FragmentActivity) {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = missing.toArray(new String[0]);
            fragment.callback = callback;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        } else {
            callback.onDenied(missing, false);
        }
    }

    /** Asks for its permissions when added, answers the callback and removes itself. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                getParentFragmentManager().beginTransaction().remove(this).commit();
            } else {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                (results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (names.length == 0) {
                // An interrupted request answers with no permissions: nothing was granted.
                callback.onDenied(new ArrayList<>(Arrays.asList(permissions)), false);
            } else if (denied.isEmpty()) {
                callback.onGranted(new ArrayList<>(Arrays.asList(permissions)));
            } else {
                callback.onDenied(denied, !shouldShowRequestPermissionRationale(denied.get(0)));
            }
        }
    }
}
