package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class WriteReviewConfig(
    val commentPlaceHolder: String?,
    val maxCommentWordLength: Int) : Parcelable {
    /**
     * Reads the placeholder string and then the word limit, the same order writeToParcel writes
     * them.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written after WriteReview's presence flag of 1 when this config is nested inside it.
        parcel.writeString(commentPlaceHolder)
        parcel.writeInt(maxCommentWordLength)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WriteReviewConfig> {
        override fun createFromParcel(parcel: Parcel): WriteReviewConfig {
            return WriteReviewConfig(parcel)
        }

        override fun newArray(size: Int): Array<WriteReviewConfig?> {
            return arrayOfNulls(size)
        }
    }
}
