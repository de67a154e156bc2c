/*
 * Holds one entry's sort number and three strings and copies them to and from an Android Parcel,
 * reading fields in exactly the order they were written.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class WashMarksContentListBean(var sort: Int? = 0, var content: String? = "", var picUrl: String? = "", var linkUrl: String? = "") : Parcelable {
    constructor(source: Parcel) : this(
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // A nullable Int has no direct Parcel write, so sort goes as a flag followed by the value
        // only when the flag is 1; a null sort writes just 0 and reads back as null.
        if (sort == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(sort!!)
        }
        writeString(content)
        writeString(picUrl)
        writeString(linkUrl)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WashMarksContentListBean> = object : Parcelable.Creator<WashMarksContentListBean> {
            override fun createFromParcel(source: Parcel): WashMarksContentListBean = WashMarksContentListBean(source)
            override fun newArray(size: Int): Array<WashMarksContentListBean?> = arrayOfNulls(size)
        }
    }
}
