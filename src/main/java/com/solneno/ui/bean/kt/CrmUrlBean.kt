/*
 * Carries one nullable URL through Android Parcels: writeToParcel writes it as a string, and
 * Creator reads it back.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class CrmUrlBean(var url: String?) : Parcelable {

    class Creator() : android.os.Parcelable.Creator<CrmUrlBean> {
        override fun createFromParcel(parcel: Parcel): CrmUrlBean {
            // Must read exactly what writeToParcel wrote, which is one string.
            return CrmUrlBean(parcel.readString())
        }

        override fun newArray(size: Int): Array<CrmUrlBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    companion object {
        /**
         * A static CREATOR field lets Android rebuild instances from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CrmUrlBean> = Creator()
    }
}
