/*
 * Stores a list of DeviceRecord entries as one Gson JSON string under a single key in the
 * "controller" SPUtils preferences file. Saving loads the whole list, appends, and rewrites it,
 * and loading parses it back.
 */
package app.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import xxx.data.DeviceRecord

object DeviceStore {
    const val FILE_NAME = "controller"
    const val DEVICE_KEY = "device_key"
    fun saveDevice(deviceRecord: DeviceRecord) {
        val list = loadDevices().toMutableList()
        // Nothing checks for duplicates, so saving the same record twice stores two entries.
        list.add(deviceRecord)
        val json = GsonUtils.toJson(list)
        SPUtils.getInstance(FILE_NAME).put(DEVICE_KEY,json)
    }

    fun loadDevices(): List<DeviceRecord> {
        val deviceStr = SPUtils.getInstance(FILE_NAME).getString(DEVICE_KEY)
        // Returns an empty list when nothing has been saved yet or the stored value is blank.
        if (deviceStr.isBlank()) {
            return emptyList()
        }
        return GsonUtils.fromJson<List<DeviceRecord>>(deviceStr, GsonUtils.getListType(DeviceRecord::class.java))
    }
}
