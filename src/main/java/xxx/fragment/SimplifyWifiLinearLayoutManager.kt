/*
 * A LinearLayoutManager whose canScrollVertically always returns false, so its RecyclerView never
 * scrolls vertically.
 */
package xxx.fragment

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * @Description: 精简版里禁用滑动
 */
class SimplifyWifiLinearLayoutManager(activity: FragmentActivity) : LinearLayoutManager(activity) {


    override fun canScrollVertically(): Boolean {
        return false
    }
}
