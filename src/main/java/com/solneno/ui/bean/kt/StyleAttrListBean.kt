/*
 * Carries a titled attribute group, with plain text entries and nested AttrDetailsBean items,
 * through an Android Parcel. The Parcel constructor reads the title, the string list, then a null
 * flag, a count and each nested item, mirroring writeToParcel's order exactly.
 */
package com.solneno.ui.bean.kt

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class StyleAttrListBean(
    var attrTitle: String? = "",
    var attrContent: MutableList<String>? = null,
    var attrDetails: MutableList<AttrDetailsBean>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList(),
        // Presence flag, then element count, then each element without per-item markers
        if(parcel.readInt() == 0) null else
        MutableList(parcel.readInt()) { parcelableCreator<AttrDetailsBean>().createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attrTitle)
        parcel.writeStringList(attrContent)
        // The local copy lets the compiler smart-cast the mutable property to non-null inside the
        // else branch.
        val attrDetails = attrDetails
        if(attrDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count precedes the items so the constructor knows how many to read; an empty
            // list writes 1, 0 and comes back empty, not null.
            parcel.writeInt(attrDetails.size)
            attrDetails.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StyleAttrListBean> {
        override fun createFromParcel(parcel: Parcel): StyleAttrListBean {
            return StyleAttrListBean(parcel)
        }

        override fun newArray(size: Int): Array<StyleAttrListBean?> {
            return arrayOfNulls(size)
        }
    }
}
