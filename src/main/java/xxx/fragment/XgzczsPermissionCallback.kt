/*
 * Adapts the permission library's callback to ItemListHolder.PermissionListener, forwarding grants
 * only.
 */
package xxx.fragment

import com.yy.common.utils.ypermission.PermissionCallback
import xxx.view.ItemListHolder

class XgzczsPermissionCallback(private val listener: ItemListHolder.PermissionListener?) : PermissionCallback() {
    /**
     * With a null listener, a grant does nothing.
     */
    override fun onGranted(permissions: MutableList<String>?) {
        listener?.onPermissionAccept()
    }
}
