/*
 * Turns the order data for a product set into Parcel data and back: set id, sku id list, a single
 * sku id, a tracking string and a quantity. The write order is a flagged id, a list with its size
 * first, another flagged id, a string and a flagged int. createFromParcel reads them back in that
 * order, one argument at a time.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class ProductSetOrderParamBean(
        var productSetId: Long?,            // 套装 ID
        var productSetSkuIdList: ArrayList<Long>,  // 套装中每个商品 ID
        var productSetSkuId: Long?,
        var businessTracking: String?,
        var num: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (productSetId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            productSetId?.let { dest.writeLong(it) }
        }
        // The count comes before the values, so the list rebuilds correctly even when empty,
        // written as a lone 0.
        dest.writeInt(productSetSkuIdList.size)
        productSetSkuIdList.forEach { dest.writeLong(it) }
        if (productSetSkuId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            productSetSkuId?.let { dest.writeLong(it) }
        }
        dest.writeString(businessTracking)
        if (num == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            num?.let { dest.writeInt(it) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductSetOrderParamBean> {
            override fun createFromParcel(parcel: Parcel): ProductSetOrderParamBean {
                return ProductSetOrderParamBean(
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        ArrayList<Long>().apply {
                            // The range end parcel.readInt() is evaluated once, so the size is
                            // read first, then that many longs. This must happen before the next
                            // argument reads its flag.
                            for (index in 0 until parcel.readInt()) {
                                this@apply.add(parcel.readLong())
                            }
                        },
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int): Array<ProductSetOrderParamBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
