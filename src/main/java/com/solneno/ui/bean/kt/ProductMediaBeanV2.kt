/*
 * Holds an image or video entry and makes it Parcelable by writing its four strings and reading
 * them back in the same order.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class ProductMediaBeanV2(
    var imgUrl: String?,
    var type: String?,
    var videoUrl: String? = "",
    var imageTypeName: String? = "" //图片类型名

) : Parcelable {

    /**
     * The write order must match the reads in createFromParcel, because parcel values are read by
     * position, not by name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imgUrl)
        dest.writeString(type)
        dest.writeString(videoUrl)
        dest.writeString(imageTypeName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductMediaBeanV2> {
        /**
         * Reads the four strings in constructor order; a field written as null comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): ProductMediaBeanV2 {
            return ProductMediaBeanV2(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProductMediaBeanV2?> {
            return arrayOfNulls(size)
        }
    }
}
