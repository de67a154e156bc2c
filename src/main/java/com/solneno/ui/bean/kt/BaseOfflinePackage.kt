/*
 * Carries an offline package's name, version, desc, md5 and url as nullable strings, and
 * implements Parcelable so Android can write it into a Parcel and rebuild it from one.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class BaseOfflinePackage(
    var name: String?,
    var version: String?,
    var desc: String?,
    var md5: String?,
    var url: String?
) : Parcelable {

    /**
     * Writes the five fields in constructor order, and createFromParcel reads them back in that
     * same order, so both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(version)
        dest.writeString(desc)
        dest.writeString(md5)
        dest.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BaseOfflinePackage> {
        override fun createFromParcel(parcel: Parcel): BaseOfflinePackage {
            return BaseOfflinePackage(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BaseOfflinePackage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseOfflinePackage> = Creator()
    }
}
