package xxx.data

/**
 * A Wi-Fi network as the lists show it: its name, signal level (0 to 4), security and connection
 * state (1 connected, 2 connecting, 3 not connected: "智能连接"). Lists sort the connected one first,
 * then by signal, strongest first.
 */
class WifiBean : Comparable<WifiBean> {
    var wifiName: String? = null
    var level = 0
    var capabilities: String? = null
    var state = 3
    var stateCopy: String? = null

    override fun compareTo(other: WifiBean): Int =
        if (state != other.state) state - other.state else other.level - level
}
