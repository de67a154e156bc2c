/*
 * Holds a post author's uid, avatar and nickname as a Parcelable; the Creator rebuilds it by
 * reading fields in exactly the order writeToParcel writes them.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class PostUserInfo(
    val uid: Long?,
    val avatar: String?,
    val nickname: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        // A nullable Long needs a presence int before it: a null uid writes only 0, and a uid of
        // 42 writes 1 and then the long 42.
        if (uid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(uid)
        }
        dest.writeString(avatar)
        dest.writeString(nickname)
    }

    class Creator(): Parcelable.Creator<PostUserInfo> {
        override fun createFromParcel(parcel: Parcel): PostUserInfo {
            return PostUserInfo(
                if(parcel.readInt()==0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(i: Int): Array<PostUserInfo?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostUserInfo> = Creator()
    }
}
