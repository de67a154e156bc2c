/*
 * Holds a color filter entry with nullable fields and makes it Parcelable by hand. writeToParcel
 * and the Parcel constructor must keep the same order: id, name, url, then isChecked.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class ColorFilter(
    val id: String?,
    val name: String?,
    val url: String?,
    var isChecked: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ColorFilter> {
            override fun createFromParcel(parcel: Parcel): ColorFilter {
                return ColorFilter(parcel)
            }

            override fun newArray(size: Int): Array<ColorFilter?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel): this(parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readInt().let {
            if (it == 0) null
            else parcel.readInt() != 0
        })
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(url)
        isChecked.let {
            if (it == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(if (it) 1 else 0)
            }
        }

    }


}
