/*
 * Holds one postal-code autofill record (country, state or province, city and zip code) and moves
 * it across Android Parcel boundaries. writeToParcel and CREATOR.createFromParcel must stay in
 * lockstep: six values in a fixed order, with each nullable Int preceded by a presence marker.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class GermanyZipCodeAutoFillBean(
    var countryCode: String?,
    var countryId:Int?,
    var stateProvinceName: String?,
    var stateProvinceId:Int?,
    var cityName: String?,
    var postZipCode: String?
):Parcelable{
    companion object CREATOR : Parcelable.Creator<GermanyZipCodeAutoFillBean> {
        override fun createFromParcel(parcel: Parcel): GermanyZipCodeAutoFillBean {
            // Reads in exactly the order writeToParcel wrote. Strings carry their own null state,
            // but each Int field first reads a 0/1 marker, so a null id takes one int and a
            // present id takes two.
            return GermanyZipCodeAutoFillBean(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GermanyZipCodeAutoFillBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(countryCode)
        dest.apply {
            // Example: countryId 49 writes 1 then 49, and null writes only 0.
            if (countryId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                countryId?.let { writeInt(it) }
            }
        }
        dest.writeString(stateProvinceName)
        dest.apply {
            if (stateProvinceId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                stateProvinceId?.let { writeInt(it) }
            }
        }
        dest.writeString(cityName)
        dest.writeString(postZipCode)
    }

}
