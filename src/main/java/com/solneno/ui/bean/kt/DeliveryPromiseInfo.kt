/*
 * Makes a delivery-promise record Parcelable so Android can pass it between components, with the
 * companion CREATOR rebuilding it through the parcel-reading constructor.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class DeliveryPromiseInfo(
    val abTestResultName: String?,
    val promiseTitle: String?,
    val iconUrl: String?,
    val promiseAlerts: List<String>?,
    val promiseContents: List<PromiseContentsBean>?
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; for the content list, flag 0 means
     * null, otherwise a count and that many items follow.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            List<PromiseContentsBean>(size) {
                PromiseContentsBean.CREATOR.createFromParcel(parcel)
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(abTestResultName)
        dest.writeString(promiseTitle)
        dest.writeString(iconUrl)
        dest.writeStringList(promiseAlerts)
        // The presence flag separates null from empty, so an empty list comes back empty rather
        // than null.
        if (promiseContents == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(promiseContents.size)
            // Items are written inline, so PromiseContentsBean's CREATOR must consume exactly what
            // each item writes.
            promiseContents.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryPromiseInfo> {
        override fun createFromParcel(parcel: Parcel): DeliveryPromiseInfo {
            return DeliveryPromiseInfo(parcel)
        }

        override fun newArray(size: Int): Array<DeliveryPromiseInfo?> {
            return arrayOfNulls(size)
        }
    }
}
