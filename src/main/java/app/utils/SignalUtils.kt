package app.utils

import android.content.Context
import android.net.wifi.WifiManager
import app.base.InitApp

/** The device's Wi-Fi connection as the user sees it. */
object SignalUtils {
    /** The name of the Wi-Fi network the device is on, without Android's quotes; empty when none. */
    @JvmStatic
    fun getWifiSsid(): String {
        val wifi = InitApp.getAppContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifi.connectionInfo?.ssid?.removeSurrounding("\"").orEmpty()
    }
}
