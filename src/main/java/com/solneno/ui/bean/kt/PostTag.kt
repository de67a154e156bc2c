/*
 * Carries a post tag's title, colours, topic flag, topic id and extra title, and can be sent
 * through an Android Parcel. writeToParcel and Creator.createFromParcel must handle the fields in
 * the same order, because the parcel stores no field names.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class PostTag(
    val title: String?,
    val colorHexCode: String?,
    val fontColorHexCode: String?,
    val isTopic: Boolean?,
    val topicId: String?,
    val appendTitle: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, i:Int) {
        dest.writeString(title)
        dest.writeString(colorHexCode)
        dest.writeString(fontColorHexCode)
        // The nullable Boolean takes two ints: null writes only 0, true writes 1 then 1, and false
        // writes 1 then 0.
        if (isTopic == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if(isTopic) 1 else 0)
        }
        dest.writeString(topicId)
        dest.writeString(appendTitle)
    }

    class Creator(): Parcelable.Creator<PostTag> {
        override fun createFromParcel(parcel: Parcel): PostTag {
            // Reads in write order; for isTopic it reads the presence int first and reads the
            // value int only when the presence int is nonzero.
            return PostTag(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt()==0) null else parcel.readInt()!=0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(i: Int): Array<PostTag?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostTag> = Creator()
    }
}
