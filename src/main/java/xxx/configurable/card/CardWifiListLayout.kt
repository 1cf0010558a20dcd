/*
 * Lists the network names from the latest Wi-Fi scan results as text rows. The rows are rebuilt
 * from scratch on each onResume call, so nothing shows until the first call.
 */
package xxx.configurable.card

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.utils.SignalUtils
import com.dalrevex.clearmaster.R
import xxx.configurable.bean.CardBean

/** A card listing the Wi-Fi networks of the last scan, read again on each [onResume]. */
class CardWifiListLayout(context: Context, cardBean: CardBean) : LinearLayout(context) {
    init {
        orientation = VERTICAL
    }

    fun onResume() {
        removeAllViews()
        // Drops missing or empty names and shows repeats once, so several access points that share
        // one name make a single row.
        val names = SignalUtils.getScanResults().mapNotNull { it.SSID?.takeIf(String::isNotEmpty) }.distinct()
        // With no names, a single placeholder row is shown instead.
        if (names.isEmpty()) {
            addRow(context.getString(R.string.wifi_list_empty))
        }
        names.forEach { addRow(it) }
    }

    private fun addRow(text: String) {
        val row = TextView(context)
        row.text = text
        row.setTextColor(0xFF212121.toInt())
        row.setPadding(48, 24, 48, 24)
        addView(row)
    }
}
