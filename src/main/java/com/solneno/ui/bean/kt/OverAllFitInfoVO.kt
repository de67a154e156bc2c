/*
 * Pairs a name with an optional proportion and implements Parcelable, so instances can be written
 * to and rebuilt from a Parcel.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class OverAllFitInfoVO(
    val name: String?,

    val proportion: Float?
):Parcelable {
    // A leading int flag tells whether the proportion is present
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readFloat()) {
    }

    /**
     * The write order must match the secondary constructor: name, then a 0/1 flag, then the float
     * only when the flag is 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        if (proportion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(proportion)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion as CREATOR to rebuild instances, delegating to the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<OverAllFitInfoVO> {
        override fun createFromParcel(parcel: Parcel): OverAllFitInfoVO {
            return OverAllFitInfoVO(parcel)
        }

        override fun newArray(size: Int): Array<OverAllFitInfoVO?> {
            return arrayOfNulls(size)
        }
    }


}
