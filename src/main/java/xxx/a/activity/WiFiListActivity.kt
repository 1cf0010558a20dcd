package xxx.a.activity

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import com.dalrevex.clearmaster.R
import com.dalrevex.clearmaster.databinding.ActivityWifiListBinding

/** The Wi-Fi networks the device last found nearby, one name a line. */
class WiFiListActivity : BaseFinishIntentActivity<ActivityWifiListBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding?.ivBack?.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        val wifi = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val names = wifi.scanResults.orEmpty().map { it.SSID }.filter { it.isNotEmpty() }.distinct()
        binding?.tvWifiList?.text = if (names.isEmpty()) getString(R.string.wifi_list_empty) else names.joinToString("\n")
    }
}
