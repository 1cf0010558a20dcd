package xxx.data

/** A password kept in the password notebook, with when it was saved (ms). */
data class PwdRecordBean(val id: Int, val password: String, val time: Long, val type: Int)
