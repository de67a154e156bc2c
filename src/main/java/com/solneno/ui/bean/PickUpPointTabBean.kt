/*
 * Wraps a single nullable channel code for Parcel transport; it is the only field written and the
 * only one read back, so the two methods stay aligned.
 */
package com.solneno.ui.bean

import android.os.Parcel
import android.os.Parcelable

data class PickUpPointTabBean(var channelCode: String? = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelCode)
    }

    companion object CREATOR : Parcelable.Creator<PickUpPointTabBean> {
        override fun createFromParcel(parcel: Parcel): PickUpPointTabBean {
            return PickUpPointTabBean(parcel.readString())
        }

        override fun newArray(size: Int): Array<PickUpPointTabBean?> {
            return arrayOfNulls(size)
        }
    }

}
