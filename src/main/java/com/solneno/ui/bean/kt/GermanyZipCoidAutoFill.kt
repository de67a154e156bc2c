/*
 * Wraps a nullable list of postal-code autofill records so the whole result set can be parcelled.
 * The list is written as a presence marker, then its size, then each record inline through the
 * record's own writeToParcel. Reading mirrors this and rebuilds each record with that type's
 * CREATOR, so both sides depend on the nested layout.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class GermanyZipCoidAutoFill(var results:MutableList<GermanyZipCodeAutoFillBean>?): Parcelable {
    companion object CREATOR : Parcelable.Creator<GermanyZipCoidAutoFill> {
        override fun createFromParcel(parcel: Parcel): GermanyZipCoidAutoFill {
            return GermanyZipCoidAutoFill(
                if (parcel.readInt() == 0) null else {
                    val mutableListSize = parcel.readInt()
                    ArrayList<GermanyZipCodeAutoFillBean>(mutableListSize).apply {
                        var i = 0
                        while (i != mutableListSize) {
                            this.add(GermanyZipCodeAutoFillBean.CREATOR.createFromParcel(parcel))
                            i++
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<GermanyZipCoidAutoFill?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // A null list writes only 0, while an empty list writes 1 then 0, so the two stay
            // distinct after a round trip. Any list comes back as an ArrayList.
            if (results == null) {
                writeInt(0)
            } else {
                writeInt(1)
                results?.let {
                    writeInt(it.size)
                    for (i in it) {
                        i.writeToParcel(dest, flags)
                    }
                }
            }
        }
    }

}
