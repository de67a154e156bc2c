/*
 * Parcels a nullable Int id and a nullable string; the id needs a presence flag because readInt
 * returns a plain int, while readString can return null directly.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class Option(
        val id: Int?,
        val showName: String?
) : Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Option> {
            // Reads the flag first and the id only when the flag is nonzero, then the name,
            // mirroring writeToParcel.
            override fun createFromParcel(source: Parcel) = Option(
                    if (source.readInt() == 0) null else source.readInt(),
                    source.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<Option>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A null id is written as a single 0; otherwise a 1 flag followed by the value
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        writeString(showName)
    }
}
