/*
 * Carries the item and SKU ids plus the popup title, background image URL, body text and button
 * text, and passes them between Android components as a Parcelable.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class GuidePointRedeemBean(
    val itemId:String?,
    val skuId:String?,
    val popupWindowTitle:String?,
    val popupWindowBackgroundImgUrl:String?,
    val popupWindowContent:String?,
    val popupWindowButtonText: String?
):Parcelable{

    companion object CREATOR : Parcelable.Creator<GuidePointRedeemBean> {
        override fun createFromParcel(parcel: Parcel): GuidePointRedeemBean {
            // Reads the six strings back in the same order writeToParcel writes them. Parcel
            // strings keep their null state, so no presence markers are needed here, unlike the
            // Int fields in the autofill bean.
            return GuidePointRedeemBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GuidePointRedeemBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemId)
        dest.writeString(skuId)
        dest.writeString(popupWindowTitle)
        dest.writeString(popupWindowBackgroundImgUrl)
        dest.writeString(popupWindowContent)
        dest.writeString(popupWindowButtonText)
    }
}
