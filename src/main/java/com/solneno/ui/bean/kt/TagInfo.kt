/*
 * Parcelable tag whose six fields are written and read back in the same order. type is the only
 * non-string field and goes through writeValue and readValue, so a null type stays null.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

/**
 * A product or order tag: its text, colours, type, and the optional prompt icon and alert text.
 */
data class TagInfo(
    var tagName: String? = null,
    var bgColor: String? = null,
    var textColor: String? = null,
    var type: Int? = null,
    var promptIconUrl: String? = null,
    var alertMsg: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tagName)
        dest.writeString(bgColor)
        dest.writeString(textColor)
        // writeValue keeps a null type distinct from 0; it is read back at the same fourth
        // position.
        dest.writeValue(type)
        dest.writeString(promptIconUrl)
        dest.writeString(alertMsg)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TagInfo> {
        /**
         * Constructor arguments follow the write order exactly, so the fourth value read is type.
         */
        override fun createFromParcel(parcel: Parcel): TagInfo = TagInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<TagInfo?> = arrayOfNulls(size)
    }
}
