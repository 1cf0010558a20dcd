package xxx.data

/** A choice in the barrage dialog: the setting's label and the option's index, or the text to show. */
class BarrageBean(val index: Int, val tvStyle: String)
