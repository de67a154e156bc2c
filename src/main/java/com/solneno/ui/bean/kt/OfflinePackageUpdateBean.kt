/*
 * Parcels three nullable Booleans, each as a presence int followed, only when present, by a 1 or 0
 * value int; createFromParcel reads them back in the same order.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class OfflinePackageUpdateBean (
    var needUpdate: Boolean?,
    var updateBase: Boolean?,
    var updateIncremental: Boolean?
) : Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<OfflinePackageUpdateBean> {
            // Each argument reads the presence int first, and only a nonzero flag triggers a
            // second readInt, so null takes one int and true or false take two.
            override fun createFromParcel(source: Parcel) = OfflinePackageUpdateBean(
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt() != 0,
                    if (source.readInt() == 0) null else source.readInt() != 0
            )
            override fun newArray(size: Int) = arrayOfNulls<OfflinePackageUpdateBean>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {

            if (needUpdate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // needUpdate is known to be non-null here, so the == true test maps true to 1 and
                // false to 0.
                writeInt((if (needUpdate == true) 1 else 0))
            }
            if (updateBase == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt((if (updateBase == true) 1 else 0))
            }
            if (updateIncremental == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt((if (updateIncremental == true) 1 else 0))
            }
        }
    }
}
