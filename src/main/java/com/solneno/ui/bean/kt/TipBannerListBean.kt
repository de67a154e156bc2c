package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

/**
 * A tip banner of the user-level page; no field of it is read yet, so nothing is parceled.
 */
class TipBannerListBean() : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TipBannerListBean> {
        override fun createFromParcel(parcel: Parcel): TipBannerListBean = TipBannerListBean()

        override fun newArray(size: Int): Array<TipBannerListBean?> = arrayOfNulls(size)
    }
}
