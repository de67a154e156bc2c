/*
 * Parcelable id and name pair: the Parcel constructor must read fields in the same order that
 * writeToParcel writes them, and CREATOR rebuilds instances through that constructor.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class ReportReason(
    val id: Int?,
    val name: String?
): Parcelable{
    /**
     * A leading 0 means id was null; otherwise the next int is the id.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag lets a null id come back as null, not a number; for example, id 7 writes
        // 1 then 7.
        if(id==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportReason> {
        override fun createFromParcel(parcel: Parcel): ReportReason {
            return ReportReason(parcel)
        }

        override fun newArray(size: Int): Array<ReportReason?> {
            return arrayOfNulls(size)
        }
    }

}
