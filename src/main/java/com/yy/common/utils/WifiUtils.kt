package com.yy.common.utils

import android.os.Parcel
import android.os.Parcelable

/** The phone's Wi-Fi network. */
object WifiUtils {
    /** A device on the network: its address, hardware address and maker, where known. */
    class DeviceBean(val ip: String, val mac: String?, val brand: String?) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(ip)
            dest.writeString(mac)
            dest.writeString(brand)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<DeviceBean> {
                override fun createFromParcel(source: Parcel) = DeviceBean(source.readString().orEmpty(), source.readString(), source.readString())
                override fun newArray(size: Int) = arrayOfNulls<DeviceBean>(size)
            }
        }
    }
}
