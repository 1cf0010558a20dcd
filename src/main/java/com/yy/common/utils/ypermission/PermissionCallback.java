package com.yy.common.utils.ypermission;

import java.util.List;

/** The answer to a permission request: the permissions granted, or those refused (never: refused for good). */
public abstract class PermissionCallback {
    public void onGranted(List<String> permissions) {
    }

    public void onDenied(List<String> permissions, boolean never) {
    }
}
