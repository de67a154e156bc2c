/*
 * Parcelable size-filter entry with two size labels and a nullable checked state, read back in the
 * same field order it is written.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class SizeFilter (
    val ciderSize: String?,

    val internationalSize: String?,

    var isChecked: Boolean?
        ):Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()==0) null else parcel.readInt()!=0
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ciderSize)
        parcel.writeString(internationalSize)
        if (isChecked==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            if (isChecked!!){
                parcel.writeInt(1)
            }else{
                parcel.writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SizeFilter> {
        override fun createFromParcel(parcel: Parcel): SizeFilter {
            return SizeFilter(parcel)
        }

        override fun newArray(size: Int): Array<SizeFilter?> {
            return arrayOfNulls(size)
        }
    }
}
