/*
 * Describes one media entry of a post, with its URL, sort key and image size, and parcels it by
 * hand: writeToParcel writes the fields in declaration order, and the Creator behind CREATOR must
 * read them in that same order.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class PostMedia(
    val postId: Long?,
    val mediaUrl: String?,
    val sort: Long?,
    val imageWidth: Int?,
    val imageHeight: Int?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable number is written as a presence flag followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val postId = this.postId
        if (postId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(postId)
        }
        // This field has no presence flag, because Parcel strings encode null themselves.
        dest.writeString(this.mediaUrl)
        val sort = this.sort
        if (sort == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(sort)
        }
        val imageWidth = this.imageWidth
        if (imageWidth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(imageWidth)
        }
        val imageHeight = this.imageHeight
        if (imageHeight == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(imageHeight)
        }
    }

    class Creator : Parcelable.Creator<PostMedia> {
        override fun createFromParcel(source: Parcel): PostMedia {
            // The reads mirror the writes: a flag and a Long for postId, the string, a flag and a
            // Long for sort, then flag and Int pairs; for example, postId=5, sort=null,
            // imageWidth=100 and imageHeight=null are written as 1,5,url,0,1,100,0.
            return PostMedia(

                source.readInt().takeIf { it != 0 }?.let { source.readLong() },

                source.readString(),

                source.readInt().takeIf { it != 0 }?.let { source.readLong() },

                source.readInt().takeIf { it != 0 }?.let { source.readInt() },

                source.readInt().takeIf { it != 0 }?.let { source.readInt() }

            )
        }

        override fun newArray(size: Int): Array<PostMedia?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostMedia> = Creator()
    }
}
