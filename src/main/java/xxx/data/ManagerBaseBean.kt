package xxx.data

/** An entry of the storage manager's list; [getColumn] entries fill one row. */
abstract class ManagerBaseBean {
    abstract fun getColumn(): Int
}

/** A section title. */
data class HeadBean(val title: String) : ManagerBaseBean() {
    override fun getColumn() = 1
}

/** A kind of file on the device: how many there are and their bytes. */
data class ManagerBean(val name: String, val count: Int, val size: Long) : ManagerBaseBean() {
    override fun getColumn() = 4
}

/** The line under the list. */
data class BottomBean(val text: String) : ManagerBaseBean() {
    override fun getColumn() = 1
}
