/*
 * Holds three nullable strings and lets Android parcel them, writing and reading them in one fixed
 * order.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class PromiseContentsBean(val contentText: String?, val jumpText: String?, val jumpUrl: String?) :
    Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side would swap
     * values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contentText)
        parcel.writeString(jumpText)
        parcel.writeString(jumpUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android runtime can find it when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<PromiseContentsBean> {
        override fun createFromParcel(parcel: Parcel): PromiseContentsBean {
            return PromiseContentsBean(parcel)
        }

        override fun newArray(size: Int): Array<PromiseContentsBean?> {
            return arrayOfNulls(size)
        }
    }
}
