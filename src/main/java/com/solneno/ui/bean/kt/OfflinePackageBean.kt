/*
 * Holds six nullable string fields and makes them Parcelable, so the whole object can travel in an
 * Android Parcel; createFromParcel reads the strings back in exactly the order writeToParcel
 * writes them.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class OfflinePackageBean (
    var name: String?,
    var version: String?,
    var update: String?,
    var desc: String?,
    var md5: String?,
    var url: String?
) : Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<OfflinePackageBean> {
            override fun createFromParcel(source: Parcel) = OfflinePackageBean(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
            override fun newArray(size: Int) = arrayOfNulls<OfflinePackageBean>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Field order here must match the readString order in createFromParcel, since inserting or
        // swapping a field would shift every later value.
        writeString(name)
        writeString(version)
        writeString(update)
        writeString(desc)
        writeString(md5)
        writeString(url)
    }
}
