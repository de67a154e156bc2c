/*
 * Describes one bound card and lets it pass between Android components as a Parcelable.
 * writeToParcel writes the seven properties in declaration order, and CREATOR reads them back in
 * that same order, so any change to one side must be matched on the other.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

// editStatus holds one of the editStatus* constants
data class MyCardsBean(
    var icon: String?,
    var cardNumber: String,
    var cardId: String,
    var editButton: String?,
    var describe: String?,
    var describeColor: String?,
    var editStatus: Int? = editStatusNormal
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyCardsBean> = object : Parcelable.Creator<MyCardsBean> {
            override fun createFromParcel(parcel: Parcel): MyCardsBean {
                parcel.run {
                    // cardNumber and cardId are forced non-null with !!, so a parcel holding null
                    // in either slot throws here. editStatus comes back from its presence flag,
                    // which keeps null apart from editStatusNormal (0).
                    return MyCardsBean(readString(), readString()!!, readString()!!, readString(), readString(), readString(), if (readInt() == 0) null else readInt())
                }
            }

            override fun newArray(size: Int): Array<MyCardsBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.also {
            with(it) {
                writeString(this@MyCardsBean.icon)
                writeString(this@MyCardsBean.cardNumber)
                writeString(this@MyCardsBean.cardId)
                writeString(this@MyCardsBean.editButton)
                writeString(this@MyCardsBean.describe)
                writeString(this@MyCardsBean.describeColor)
                // null is written as a single 0, a value as 1 followed by the value
                writeInt(if (this@MyCardsBean.editStatus != null) {
                    // This runs while the outer writeInt's argument is still being evaluated,
                    // which is why the flag lands first. For example, an editStatus of 4 is
                    // written as 1, 4.
                    writeInt(1)
                    this@MyCardsBean.editStatus!!
                } else {
                    0
                })
            }
        }
    }
}
