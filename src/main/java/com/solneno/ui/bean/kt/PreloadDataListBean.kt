/*
 * Carries four nullable strings and flattens them into an Android Parcel so the bean can travel in
 * an Intent or Bundle, then rebuilds it through CREATOR.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class PreloadDataListBean(
    var href: String?,
    var method: String?,
    var contentType: String?,
    var androidParams: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, and createFromParcel reads them back in that same
     * order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(href)
        writeString(method)
        writeString(contentType)
        writeString(androidParams)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PreloadDataListBean> =
            object : Parcelable.Creator<PreloadDataListBean> {
                override fun createFromParcel(source: Parcel): PreloadDataListBean =
                    with(source) {
                        PreloadDataListBean(
                            readString(),
                            readString(),
                            readString(),
                            readString()
                        )
                    }

                // Returns an array of nulls of the requested size.
                override fun newArray(size: Int): Array<PreloadDataListBean?> = arrayOfNulls(size)
            }
    }
}
