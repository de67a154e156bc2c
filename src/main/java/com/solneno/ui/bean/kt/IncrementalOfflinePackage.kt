/*
 * Names a downloadable offline package by name, md5 and url, and can pass through an Android
 * Parcel.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class IncrementalOfflinePackage(
    var name: String?,
    var md5: String?,
    var url: String?
) : Parcelable {

    /**
     * Writes the three strings in constructor order; createFromParcel reads them back
     * positionally, so both must keep the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(md5)
        dest.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<IncrementalOfflinePackage> {
        override fun createFromParcel(parcel: Parcel): IncrementalOfflinePackage {
            return IncrementalOfflinePackage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<IncrementalOfflinePackage?> {
            return arrayOfNulls(size)
        }
    }
}
