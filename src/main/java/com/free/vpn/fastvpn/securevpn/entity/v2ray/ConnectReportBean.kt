/*
 * Carries a connection report's country, ip and durtion as nullable strings, and implements
 * Parcelable so it can travel in a Bundle or Intent.
 */
package com.free.vpn.fastvpn.securevpn.entity.v2ray

import android.os.Parcel
import android.os.Parcelable

data class ConnectReportBean(
    var country: String? = null,
    var ip: String? = null,
    var durtion: String? = null
) : Parcelable {

    /**
     * Reads the strings in the same order that writeToParcel writes them, so changing only one
     * side would swap the fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun toString(): String {
        return "ConnectReportBean(country=$country, ip=$ip, durtion=$durtion)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(ip)
        parcel.writeString(durtion)
    }

    /**
     * Android looks up this CREATOR to rebuild instances and arrays from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ConnectReportBean> {
        override fun createFromParcel(parcel: Parcel): ConnectReportBean {
            return ConnectReportBean(parcel)
        }

        override fun newArray(size: Int): Array<ConnectReportBean?> {
            return arrayOfNulls(size)
        }
    }
}
