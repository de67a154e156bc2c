/*
 * Parcelable holder of three nullable strings, written and read back in the order showName, q,
 * jumpUrl.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class QListItem(val showName: String?, val q: String?, val jumpUrl: String? ):Parcelable {
    /**
     * Must read in the same order writeToParcel writes, or fields get swapped.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(showName)
        parcel.writeString(q)
        parcel.writeString(jumpUrl)
    }

    /**
     * Zero signals no file descriptors among the parcelled contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QListItem> {
        override fun createFromParcel(parcel: Parcel): QListItem {
            return QListItem(parcel)
        }

        override fun newArray(size: Int): Array<QListItem?> {
            return arrayOfNulls(size)
        }
    }
}
