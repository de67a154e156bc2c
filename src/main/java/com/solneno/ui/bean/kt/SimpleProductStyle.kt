/*
 * Carries one product style's id, image, sold-out value and media list across Android parcels.
 * writeToParcel and the Parcel constructor must read and write fields in the same order. Each
 * nullable field except styleImage is preceded by a 0/1 presence flag, while styleImage relies on
 * the parcel's own null string handling.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class SimpleProductStyle(
    var styleId: Long?,
    val styleImage: String?,
    var soldOut: Int?,
    var productMedia:MutableList<ProductMediaBeanV2>?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt()==0) { null } else {parcel.readLong()},
        parcel.readString(),
        if (parcel.readInt()==0){ null } else {parcel.readInt()},
        if (parcel.readInt()==0) { null } else {
            val  list=ArrayList<ProductMediaBeanV2>()
            repeat(parcel.readInt()){
                list.add(ProductMediaBeanV2.createFromParcel(parcel))
            }
            list
        }
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (styleId==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(styleId!!)
        }
        parcel.writeString(styleImage)
        if (soldOut==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(soldOut!!)
        }
        if (productMedia==null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // The count is written before the items so that the reader's repeat knows how many
            // ProductMediaBeanV2 entries to read back.
            parcel.writeInt(productMedia?.size?:0)
            productMedia?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SimpleProductStyle> {
        override fun createFromParcel(parcel: Parcel): SimpleProductStyle {
            return SimpleProductStyle(parcel)
        }

        override fun newArray(size: Int): Array<SimpleProductStyle?> {
            return arrayOfNulls(size)
        }
    }
}
