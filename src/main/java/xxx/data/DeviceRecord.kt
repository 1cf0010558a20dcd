package xxx.data

/** A device saved in the remote-controller list (DeviceStore), stored as JSON. */
data class DeviceRecord(val name: String)
