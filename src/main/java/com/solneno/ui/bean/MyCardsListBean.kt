/*
 * Wraps the list of bound cards as a Parcelable by writing a presence flag, then the count, then
 * each card inline through MyCardsBean's own parcel methods.
 */
package com.solneno.ui.bean

import android.os.Parcel
import android.os.Parcelable

data class MyCardsListBean(
    var bindCardList: MutableList<MyCardsBean>? = mutableListOf()
):Parcelable{
    companion object CREATOR : Parcelable.Creator<MyCardsListBean> {
        override fun createFromParcel(parcel: Parcel): MyCardsListBean {
            // A zero flag restores a null list rather than an empty one; an empty list is written
            // as flag 1 and size 0.
            val list = if (parcel.readInt() == 0) null else {
                val listSize = parcel.readInt()
                val list = mutableListOf<MyCardsBean>()
                for (i in 0 until listSize) {
                    // Each card reads exactly the fields it wrote, in order, from the shared
                    // parcel, so the cards come back in their original order.
                    list.add(MyCardsBean.createFromParcel(parcel))
                }
                list
            }
            return MyCardsListBean(list)
        }

        override fun newArray(size: Int): Array<MyCardsListBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (bindCardList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bindCardList!!.size)
            for (bean in bindCardList!!) {
                bean.writeToParcel(parcel, flags)
            }
        }
    }
}
