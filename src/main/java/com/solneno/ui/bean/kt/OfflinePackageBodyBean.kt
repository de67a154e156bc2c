/*
 * Carries three nullable strings through an Android Parcel, written and read back by position in
 * the same order.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class OfflinePackageBodyBean (
    var offlinePackageName: String?,
    var currentVersion: String?,
    var baseVersion: String?
) : Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<OfflinePackageBodyBean> {
            override fun createFromParcel(source: Parcel) = OfflinePackageBodyBean(
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<OfflinePackageBodyBean>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Order must stay offlinePackageName, currentVersion, baseVersion to line up with the
        // three readString calls in createFromParcel.
        writeString(offlinePackageName)
        writeString(currentVersion)
        writeString(baseVersion)
    }
}
