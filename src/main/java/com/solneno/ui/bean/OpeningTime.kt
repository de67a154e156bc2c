package com.solneno.ui.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Opening hours of a pick-up point for one day: the day and its time periods.
 */
data class OpeningTime(
    var day: String? = null,
    var timePeriods: MutableList<String>? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(day)
        dest.writeStringList(timePeriods)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OpeningTime> {
        override fun createFromParcel(parcel: Parcel): OpeningTime =
            OpeningTime(parcel.readString(), parcel.createStringArrayList())

        override fun newArray(size: Int): Array<OpeningTime?> = arrayOfNulls(size)
    }
}
