/*
 * A vertical LinearLayoutManager that reports it cannot scroll vertically, so items are laid out
 * but never scrolled that way.
 */
package xxx.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * @Description: 禁止垂直滑动的LinearLayoutManager
 */
class WifiLinearLayoutManager(activity: FragmentActivity) : LinearLayoutManager(activity) {

    /**
     * 重写canScrollVertically方法
     */
    override fun canScrollVertically(): Boolean {
        // Horizontal scrolling is left to the base class.
        return false
    }

}
