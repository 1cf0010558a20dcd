package xxx.data

/**
 * A row of the camera check's result list: a group's header (type 1, its title and risk level) or
 * a device (type 0, its addresses, maker and icon; showArrow for a row that leads on).
 */
data class CameraCheckResultBean(
    val type: Int = 0,
    val title: String = "",
    val riskLevel: String = "",
    val ip: String = "",
    val mac: String? = null,
    val brand: String? = null,
    val icon: Int = 0,
    val showArrow: Boolean = false,
)
