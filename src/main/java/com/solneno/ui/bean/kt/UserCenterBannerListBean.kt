/*
 * Banner record of seven nullable strings, made Parcelable by hand: writeToParcel writes the
 * fields in declaration order, and CREATOR reads them back in that same order through the
 * constructor.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class UserCenterBannerListBean(
    var type: String?,
    var id: String?,
    var title: String?,
    var content: String?,
    var iconUrl: String?,
    var iconNewUrl: String?,
    var jumpUrl: String?
) : Parcelable{
    override fun describeContents() = 0
    /**
     * This write order must match the read order in createFromParcel, because swapping two writes
     * would silently swap those fields on the receiving side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(iconUrl)
        dest.writeString(iconNewUrl)
        dest.writeString(jumpUrl)
    }
    companion object CREATOR : Parcelable.Creator<UserCenterBannerListBean> {
        override fun createFromParcel(parcel: Parcel) = UserCenterBannerListBean(
            parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),
            parcel.readString(),parcel.readString(),parcel.readString()
        )

        override fun newArray(size: Int): Array<UserCenterBannerListBean?> {
            return arrayOfNulls(size)
        }
    }
}
