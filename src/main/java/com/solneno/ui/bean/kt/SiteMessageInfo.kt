/*
 * Parcelable holder for a message count type and a letter count, written and read in the same
 * order: the string first, then the Int behind a presence flag.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class SiteMessageInfo(   var globalCountType : String?,   var globalLetterCount : Int?): Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(globalCountType)
        if (globalLetterCount==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(globalLetterCount!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<SiteMessageInfo> {
        override fun createFromParcel(parcel: Parcel): SiteMessageInfo {
            return SiteMessageInfo(parcel)
        }

        override fun newArray(size: Int): Array<SiteMessageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
