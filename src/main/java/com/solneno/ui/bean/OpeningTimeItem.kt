package com.solneno.ui.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One row of the opening-hours list: the day, one time period, and whether it is the day's first row.
 */
data class OpeningTimeItem(
    var day: String? = null,
    var timePeriod: String? = null,
    var isFirstData: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(day)
        dest.writeString(timePeriod)
        dest.writeByte(if (isFirstData) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OpeningTimeItem> {
        override fun createFromParcel(parcel: Parcel): OpeningTimeItem =
            OpeningTimeItem(parcel.readString(), parcel.readString(), parcel.readByte() != 0.toByte())

        override fun newArray(size: Int): Array<OpeningTimeItem?> = arrayOfNulls(size)
    }
}
