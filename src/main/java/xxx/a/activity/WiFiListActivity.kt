package xxx.a.activity

import app.utils.SignalUtils
import com.dalrevex.clearmaster.R

/** The Wi-Fi networks the device last found nearby, one name a line. */
class WiFiListActivity : ToolPageActivity(R.string.wifi_list_title) {
    override fun onResume() {
        super.onResume()
        val names = SignalUtils.getScanResults().map { it.SSID }.filter { it.isNotEmpty() }.distinct()
        binding.tvDetail.text = if (names.isEmpty()) getString(R.string.wifi_list_empty) else names.joinToString("\n")
    }
}
