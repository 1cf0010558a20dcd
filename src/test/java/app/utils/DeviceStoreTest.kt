/*
 * Starting from an empty store, saves three records through DeviceStore and checks that
 * loadDevices returns them in save order, with the repeated one kept.
 */
package app.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import xxx.data.DeviceRecord

@RunWith(RobolectricTestRunner::class)
class DeviceStoreTest {
    @Test
    fun savedDevicesLoadBackInOrderDuplicatesKept() {
        assertEquals(emptyList<DeviceRecord>(), DeviceStore.loadDevices())
        DeviceStore.saveDevice(DeviceRecord("TV"))
        DeviceStore.saveDevice(DeviceRecord("Fan"))
        DeviceStore.saveDevice(DeviceRecord("TV"))
        assertEquals(listOf(DeviceRecord("TV"), DeviceRecord("Fan"), DeviceRecord("TV")), DeviceStore.loadDevices())
    }
}
