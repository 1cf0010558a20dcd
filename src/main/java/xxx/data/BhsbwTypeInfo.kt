package xxx.data

/** A recognition type: its code and name from the server, and the uses of it earned by ads. */
class BhsbwTypeInfo(var type: Int = 0, var name: String? = null, var adNum: Int = 0)
