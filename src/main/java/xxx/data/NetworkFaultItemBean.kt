package xxx.data

import java.io.Serializable

/** A fault of the network fault home's grid: its check's type and its name. */
data class NetworkFaultItemBean(
    val cleanType: Int,
    val name: String,
) : Serializable
