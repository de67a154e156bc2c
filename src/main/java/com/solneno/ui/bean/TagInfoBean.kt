/*
 * Holds a tag's background color, text color and label text as nullable strings, and can be packed
 * into a Parcel for Android intents and bundles.
 */
package com.solneno.ui.bean

import android.os.Parcel
import android.os.Parcelable

data class TagInfoBean(
    var backgroundColor :String?=null,
    var textColor :String?=null,
    var tagText :String?=null,
):Parcelable
{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
        writeString(backgroundColor)
        writeString(textColor)
        writeString(tagText)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TagInfoBean> {
        override fun createFromParcel(parcel: Parcel): TagInfoBean {
            // Reads the three strings in the same order writeToParcel writes them; changing either
            // order would swap the values without any error.
            return TagInfoBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<TagInfoBean?> {
            return arrayOfNulls(size)
        }
    }

}
