/*
 * Moves a pick-up point's tag info, location and channel list through an Android Parcel. Each
 * nullable object is preceded by an int flag, 0 for null and 1 for present, and the list writes
 * its size before its elements, each with its own flag. Nested values go through their own
 * writeToParcel and CREATOR, so createFromParcel must read in exactly this order.
 */
package com.solneno.ui.bean

import android.os.Parcel
import android.os.Parcelable

data class PickUpPointHolder(var tagInfo: TagInfoBean? = null,
                             var location: String? = null,
                             var channels: List<PickUpPointTabBean?>? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (tagInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tagInfo?.writeToParcel(dest, flags)
        }
        dest.writeString(location)
        if (channels == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            channels?.let {
                // A list of two channels whose second entry is null writes 1, 2, 1, the first
                // channel's fields, then 0; reading rebuilds an ArrayList of size 2 with null in
                // the second slot.
                dest.writeInt(it.size)
                it.forEach { channel ->
                    if (channel == null) {
                        dest.writeInt(0)
                    } else {
                        dest.writeInt(1)
                        channel.writeToParcel(dest, flags)
                    }
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PickUpPointHolder> {
        override fun createFromParcel(parcel: Parcel): PickUpPointHolder {
            return PickUpPointHolder(if (parcel.readInt() == 0) null else TagInfoBean.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else {
                        val len = parcel.readInt()
                        ArrayList<PickUpPointTabBean?>(len).apply {
                            for (i in 0 until len) {
                                add(if (parcel.readInt() == 0) null else PickUpPointTabBean.CREATOR.createFromParcel(parcel))
                            }
                        }
                    })
        }

        override fun newArray(size: Int): Array<PickUpPointHolder?> {
            return arrayOfNulls(size)
        }
    }
}
