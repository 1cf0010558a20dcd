package xxx.view

/** Holds a page's list of items; an item that needs a permission hears through [PermissionListener]. */
class ItemListHolder {
    interface PermissionListener {
        fun onPermissionAccept()
    }
}
