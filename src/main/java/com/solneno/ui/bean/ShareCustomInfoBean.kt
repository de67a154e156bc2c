/*
 * Carries share amounts and a shown flag between Android components via Parcel, writing and
 * reading fields in the same fixed order.
 */
package com.solneno.ui.bean

import android.os.Parcel
import android.os.Parcelable

data class ShareCustomInfoBean(
    var totalScAmount: String?,
    var hasShow: Boolean? = false,
    var inviterEarnPoints: String?//邀请人能得到的积分数
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(totalScAmount)
        // A presence marker precedes hasShow so null survives the trip: null writes just 0, false
        // writes 1 then 0, true writes 1 then 1.
        dest.writeInt(if (hasShow == null) 0 else 1)
        hasShow?.let { dest.writeInt(if (it) 1 else 0) }
        dest.writeString(inviterEarnPoints)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareCustomInfoBean> = Creator()
    }

    class Creator : Parcelable.Creator<ShareCustomInfoBean> {
        override fun createFromParcel(parcel: Parcel): ShareCustomInfoBean {
            return ShareCustomInfoBean(
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else (parcel.readInt() != 0),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ShareCustomInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
