package xxx.data

/** A plate prefix (a province's short name) in the picker, and whether it is the one chosen. */
data class SelectiveLicensePlateBean(val title: String, var isSelect: Boolean)
