/*
 * Carries three nullable strings through Android parcels, written and then read back in
 * constructor order.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class MapRuleBean(
    var type: String?,
    var target: String?,
    var iosTarget: String?
) : Parcelable {

    /**
     * The write order must match createFromParcel, which reads the strings by position, so
     * reordering one side swaps values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(target)
        parcel.writeString(iosTarget)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MapRuleBean> {
        override fun createFromParcel(parcel: Parcel): MapRuleBean {
            return MapRuleBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MapRuleBean?> {
            // Returns an array of nulls of the requested size.
            return arrayOfNulls(size)
        }
    }

}
