// Stand-in for com.hjq.permissions.OnPermissionCallback (not served): the answer to a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** Those granted; all tells whether every one asked for is. */
    void onGranted(List<String> permissions, boolean all);

    /** Those refused; never tells whether the user asked not to be asked again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
