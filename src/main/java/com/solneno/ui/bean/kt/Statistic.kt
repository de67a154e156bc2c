/*
 * Holds three optional integers and flattens them into an Android Parcel. writeToParcel and the
 * Parcel constructor must agree on field order and on the null flags, and CREATOR rebuilds
 * instances from that constructor.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class Statistic(
    val accountFor: Int?,
    val count: Int?,
    val perScore: Int?
) : Parcelable {
    // Each nullable value is preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    /**
     * Fields go out as accountFor, count, then perScore, the order the constructor reads them. For
     * example, count = null and perScore = 5 write 0, then 1, 5; reordering either side shifts
     * every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (accountFor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(accountFor)
        }
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        if (perScore == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(perScore)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The object is named CREATOR because Parcelable requires that name; newArray only allocates
     * null slots.
     */
    companion object CREATOR : Parcelable.Creator<Statistic> {
        override fun createFromParcel(parcel: Parcel): Statistic {
            return Statistic(parcel)
        }

        override fun newArray(size: Int): Array<Statistic?> {
            return arrayOfNulls(size)
        }
    }
}
