/*
 * Wraps the card list so it can be parcelled as one object. The list is written as a presence
 * flag, then a count, then each card's fields back to back in MyCardsBean's own format, and it is
 * read back in that order. The file also declares the codes held in MyCardsBean.editStatus.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class MyCardsListBean(
    var bindCardList: MutableList<MyCardsBean>? = mutableListOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyCardsListBean> =
            object : Parcelable.Creator<MyCardsListBean> {
                override fun createFromParcel(parcel: Parcel): MyCardsListBean {
                    parcel.run {
                        return MyCardsListBean(
                            if (readInt() == 0) null else
                                MutableList(readInt()) {
                                    // MutableList runs this once per index in order. Each run
                                    // consumes one card's fields from the shared parcel position.
                                    MyCardsBean.CREATOR.createFromParcel(parcel)
                                }
                        )
                    }
                }

                override fun newArray(size: Int): Array<MyCardsListBean?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.also {
            with(it) {
                if (this@MyCardsListBean.bindCardList != null) {
                    writeInt(1)
                    writeInt(this@MyCardsListBean.bindCardList!!.size)
                    // Cards are written with no separator between them, so reading depends
                    // entirely on the count and on MyCardsBean's field order.
                    this@MyCardsListBean.bindCardList!!.onEach { card ->
                        card.writeToParcel(dest, flags)
                    }
                } else {
                    writeInt(0)
                }
            }
        }
    }
}

/**
 * 0 is the default editStatus that a new MyCardsBean gets.
 */
const val editStatusNormal = 0
const val editStatusNormalExpired = 1
const val editStatusNormalDelete = 2
const val editStatusExpiredDelete = 3
const val editStatusExpiredUpdating = 4
const val editStatusDeleteSelected = 5

 const val editButtonExpired = "dateExpired"
