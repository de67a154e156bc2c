/*
 * Holds a title and a list of entries and flattens them into an Android Parcel and back.
 * writeToParcel writes the title, a presence flag, the size and each entry in turn; the Parcel
 * constructor reads them in that same order, so the two must change together.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class WashMarksBean(var title: String? = "", var contentList: MutableList<WashMarksContentListBean>? = null) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            if (source.readInt() == 0) null else {
                val size = source.readInt()
                val out = mutableListOf<WashMarksContentListBean>()
                repeat(size, {
                    out.add(WashMarksContentListBean.CREATOR.createFromParcel(source))
                })
                out
            }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        // A 0 flag stands for a null list, so an empty list (written as 1, then 0) comes back as
        // empty, not null.
        if (contentList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(contentList!!.size)
            for (i in 0 until contentList!!.size) {
                contentList!![i].writeToParcel(dest, flags)
            }
        }
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WashMarksBean> = object : Parcelable.Creator<WashMarksBean> {
            override fun createFromParcel(source: Parcel): WashMarksBean = WashMarksBean(source)
            override fun newArray(size: Int): Array<WashMarksBean?> = arrayOfNulls(size)
        }
    }
}
