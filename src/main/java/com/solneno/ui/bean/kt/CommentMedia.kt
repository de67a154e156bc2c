/*
 * Holds nullable url, videoUrl and type strings and makes them Parcelable by hand. writeToParcel
 * and the Parcel constructor must keep the same url, videoUrl, type order.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class CommentMedia(
    val url: String?,
    val videoUrl: String?,
    val type: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommentMedia> {
            override fun createFromParcel(parcel: Parcel): CommentMedia {
                return CommentMedia(parcel)
            }

            override fun newArray(size: Int): Array<CommentMedia?> {
                return arrayOfNulls(size)
            }
        }
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No presence flag is needed here: writeString accepts null and readString returns it,
        // unlike the Boolean encoding ColorFilter uses for isChecked.
        dest.writeString(url)
        dest.writeString(videoUrl)
        dest.writeString(type)
    }


}
