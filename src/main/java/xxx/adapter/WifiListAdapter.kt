/*
 * Binds each Wi-Fi entry to a row with its name and its level put into the wifi_level string.
 * State 1 shows the connected text and marks the state label selected. Any other state shows the
 * smart-connect text and leaves the label unselected.
 */
package xxx.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dalrevex.clearmaster.R
import xxx.data.WifiBean

/** Rows of Wi-Fi networks: name, signal level and whether the device is on it. */
class WifiListAdapter(data: List<WifiBean>) : BaseQuickAdapter<WifiBean, BaseViewHolder>(R.layout.item_wifi_list, data) {
    override fun convert(helper: BaseViewHolder, item: WifiBean) {
        helper.itemView.findViewById<TextView>(R.id.tv_wifi_name).text = item.wifiName
        helper.itemView.findViewById<TextView>(R.id.tv_wifi_level).text =
            helper.itemView.context.getString(R.string.wifi_level, item.level)
        val state = helper.itemView.findViewById<TextView>(R.id.tv_wifi_state)
        state.setText(if (item.state == 1) R.string.wifi_connected else R.string.wifi_smart_connect)
        state.isSelected = item.state == 1
    }
}
