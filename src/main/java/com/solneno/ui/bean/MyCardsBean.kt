/*
 * Carries one bound card's icon, number, id and edit status, and flattens it into an Android
 * Parcel so it can be passed between components. writeToParcel and createFromParcel must read and
 * write the same fields in the same order, or later fields shift.
 */
package com.solneno.ui.bean

import android.os.Parcel
import android.os.Parcelable

data class MyCardsBean(
    var icon: String?,
    var cardNumber: String,
    var cardId: String,
    var editStatus: Int? = 0
):Parcelable{
    companion object CREATOR : Parcelable.Creator<MyCardsBean> {
        override fun createFromParcel(parcel: Parcel): MyCardsBean {
            // Reads three strings in write order; the two non-null ids are asserted, since
            // writeToParcel always writes them from non-null properties.
            return MyCardsBean(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MyCardsBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(cardNumber)
        parcel.writeString(cardId)
        // presence flag first, then the value when present
        val status = editStatus
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
    }
}
