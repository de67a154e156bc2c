/*
 * Holds a postal address with optional coordinates and moves it through an Android Parcel. Eight
 * strings are written in declaration order, then latitude and longitude, each preceded by an int
 * flag so that a null Double survives the round trip. createFromParcel reads the same sequence by
 * position, so adding or reordering a field means changing both methods together.
 */
package com.solneno.ui.bean

import android.os.Parcel
import android.os.Parcelable

//准点用到的Address
data class PointAddress(var countryCode: String? = "",
                        @JvmField var countryName: String? = "",
                        @JvmField var zipcode: String? = "",
                        @JvmField var province: String? = "",
                        @JvmField var city: String? = "",
                        var phone: String? = "",
                        @JvmField var address1: String? = "",
                        @JvmField var address2: String? = "",
                        @JvmField var latitude: Double? = 0.0,
                        @JvmField var longitude: Double? = 0.0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings use writeString, which accepts null, so empty and null values round-trip without
        // a separate flag.
        dest.writeString(countryCode)
        dest.writeString(countryName)
        dest.writeString(zipcode)
        dest.writeString(province)
        dest.writeString(city)
        dest.writeString(phone)
        dest.writeString(address1)
        dest.writeString(address2)

        // A null latitude writes only the flag 0 and no double, so the reader must check the flag
        // before calling readDouble; a latitude of 0.0 writes 1 then 0.0, which keeps zero
        // distinct from null.
        if (latitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            latitude?.run {
                dest.writeDouble(this)
            }
        }

        if (longitude == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            longitude?.run {
                dest.writeDouble(this)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PointAddress> {
        override fun createFromParcel(parcel: Parcel): PointAddress {
            return PointAddress(parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble())
        }

        override fun newArray(size: Int): Array<PointAddress?> {
            return arrayOfNulls(size)
        }

    }

}
