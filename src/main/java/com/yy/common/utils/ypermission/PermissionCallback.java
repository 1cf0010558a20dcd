package com.yy.common.utils.ypermission;

import java.util.List;

/** What a permission request tells its caller: the permissions granted, or those refused. */
public abstract class PermissionCallback {
    public void onGranted(List<String> permissions) {
    }

    /** never: the user asked not to be asked again. */
    public void onDenied(List<String> permissions, boolean never) {
    }
}
