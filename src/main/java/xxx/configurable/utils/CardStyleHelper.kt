package xxx.configurable.utils

/** The card styles a configured page may use. */
object CardStyleHelper {
    const val GRID = 1
    const val WIFI_LIST = 2
    const val AD = 3

    fun isGridCardStyle(cardStyle: Int) = cardStyle == GRID

    fun isWifiListCardStyle(cardStyle: Int) = cardStyle == WIFI_LIST

    fun isAdCardStyle(cardStyle: Int) = cardStyle == AD
}
