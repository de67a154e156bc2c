/*
 * Holds display text, a content value and a selection flag, and implements Parcelable so that
 * instances can be passed through Android Bundles and Intents.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class TabSizeBeanV2(
    var showContent: String? = "",
    var content: String? = "",
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(showContent)
        parcel.writeString(content)
        // The flag is written as 1 or 0, and createFromParcel reads any nonzero value back as
        // true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TabSizeBeanV2> {
        override fun createFromParcel(parcel: Parcel): TabSizeBeanV2 {
            // Reads the fields in the same order that writeToParcel writes them, so swapping the
            // two reads would exchange showContent and content.
            return TabSizeBeanV2(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TabSizeBeanV2?> {
            return arrayOfNulls(size)
        }
    }
}
