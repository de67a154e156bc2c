/*
 * Hand-written Parcelable for a nullable list of nullable InterceptionListBean items.
 * writeToParcel produces exactly the layout that the Parcel constructor reads back, so the two
 * must change together. CREATOR sends unparceling through that constructor. Each element writes
 * itself with its own writeToParcel and is read back by kotlinx.parcelize's parcelableCreator for
 * its type.
 */
package com.solneno.ui.bean.kt

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class RequestInterceptionConfigBean(
    var interceptionList: List<InterceptionListBean?>?
) : Parcelable {
    // Layout: presence flag, then size, then a presence flag before each element
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            // The size comes before any element and sets the list capacity; for example, [a, null]
            // is stored as 1, 2, 1, a's fields, 0.
            val size = parcel.readInt()
            val list = ArrayList<InterceptionListBean?>(size)
            for (i in 0 until size) {
                // For each element, a flag of 0 adds null; otherwise the element's fields follow
                // and its creator reads them.
                list.add(if (parcel.readInt() == 0) null else parcelableCreator<InterceptionListBean>().createFromParcel(parcel))
            }
            list
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (interceptionList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(interceptionList!!.size)
            for (set in interceptionList!!) {
                if (set == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // The element writes its fields inline with no length prefix, so its creator
                    // must read back exactly what it wrote.
                    set.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RequestInterceptionConfigBean> {
        override fun createFromParcel(parcel: Parcel): RequestInterceptionConfigBean {
            return RequestInterceptionConfigBean(parcel)
        }

        override fun newArray(size: Int): Array<RequestInterceptionConfigBean?> {
            return arrayOfNulls(size)
        }
    }
}
