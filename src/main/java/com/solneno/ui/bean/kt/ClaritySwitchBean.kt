/*
 * Carries two on/off flags and lets Android parcel them: writeToParcel stores each Boolean as an
 * Int, and CREATOR rebuilds the bean from those Ints.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class ClaritySwitchBean(
    var iOSEnabled: Boolean = false,

    var androidEnabled: Boolean = false
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (iOSEnabled) 1 else 0)
        parcel.writeInt(if (androidEnabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ClaritySwitchBean> {
        /**
         * Reads the Ints in the order they were written, iOSEnabled first; any nonzero value
         * becomes true.
         */
        override fun createFromParcel(parcel: Parcel) = ClaritySwitchBean(
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<ClaritySwitchBean>(size)
    }
}
