/*
 * Turns the add-to-cart data for a product set into Parcel data and back: an optional set id, the
 * sku id list and a tracking string. The list is written as its size followed by each Long, and
 * createFromParcel reads that same order back.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class ProductSetCartParamBean(
        var productSetId: Long?,            // 套装 ID
        var productSetSkuIdList: ArrayList<Long>,  // 套装中每个商品 ID
        var businessTracking: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (productSetId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // ?.let is needed because a var property cannot be smart-cast after the null check; at
            // this point it always writes.
            productSetId?.let { dest.writeLong(it) }
        }
        // The size tells the reader how many longs follow: [5, 9] writes 2, 5L, 9L, and an empty
        // list writes only 0.
        dest.writeInt(productSetSkuIdList.size)
        productSetSkuIdList.forEach { dest.writeLong(it) }
        dest.writeString(businessTracking)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductSetCartParamBean> {
            override fun createFromParcel(parcel: Parcel): ProductSetCartParamBean {
                val productSetId = if (parcel.readInt() == 0) null else parcel.readLong()
                val idsSize = parcel.readInt()
                // The list is sized from the count, and the loop reads exactly that many longs
                // before the string.
                val productSetSkuIdList = ArrayList<Long>(idsSize)
                for (i in 0 until idsSize) {
                    productSetSkuIdList.add(parcel.readLong())
                }
                val businessTracking = parcel.readString()
                return ProductSetCartParamBean(productSetId, productSetSkuIdList, businessTracking)
            }

            override fun newArray(size: Int): Array<ProductSetCartParamBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
