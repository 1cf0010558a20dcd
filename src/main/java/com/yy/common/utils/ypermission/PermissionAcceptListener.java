package com.yy.common.utils.ypermission;

/** A clean page's hand on the permissions its clean needs: they are granted, go on. */
public interface PermissionAcceptListener {
    /** Whether the permissions were asked for before this page (1), so that it does not ask again. */
    int getPermissionBefore();

    void onPermissionAccept();
}
