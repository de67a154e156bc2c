/*
 * Holds three pre-order text fields as a Parcelable, so Android can copy them through a Parcel.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class PreOrderInfo(
    val preOrderInfoTitle: String?,
    val preOrderInfoDetail: String?,
    val preOrderTip: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel.writeString accepts null, so these nullable strings need no presence int; the order
     * must match the three reads in Creator.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(preOrderInfoTitle)
        dest.writeString(preOrderInfoDetail)
        dest.writeString(preOrderTip)
    }

    class Creator(): Parcelable.Creator<PreOrderInfo> {
        override fun createFromParcel(parcel: Parcel): PreOrderInfo {
            return PreOrderInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(i: Int): Array<PreOrderInfo?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreOrderInfo> = Creator()
    }
}
