/*
 * Carries a post's nullable liked flag and like count and parcels them by hand: writeToParcel
 * writes them in field order, and the Creator behind CREATOR reads them back in that same order.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

 data class PostLikeInfo(
    var liked: Boolean?,
    var likedCount: Int?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is written as a presence flag followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val liked = this.liked
        if (liked == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as an int, and the reader treats any nonzero value as true.
            dest.writeInt(if (liked) 1 else 0)
        }
        val likedCount = this.likedCount
        if (likedCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(likedCount)
        }
    }

    override fun toString(): String {
        return "PostLikeInfo(liked=$liked, likedCount=$likedCount)"
    }

    class Creator : Parcelable.Creator<PostLikeInfo> {
        override fun createFromParcel(source: Parcel): PostLikeInfo {
            // Arguments are evaluated left to right, so each flag is read before its value, and a
            // zero flag skips reading the value; for example, ints 1,1,0 give liked=true and
            // likedCount=null.
            return PostLikeInfo(

                source.readInt().takeIf { it != 0 }?.let { source.readInt() != 0 },

                source.readInt().takeIf { it != 0 }?.let { source.readInt() }

            )
        }

        override fun newArray(size: Int): Array<PostLikeInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostLikeInfo> = Creator()
    }
}
