/*
 * Turns one product-set item into Android Parcel data and rebuilds it. The item holds ids, names,
 * picture, styles, codes, category and promotion price. A Parcel stores no field names, so
 * writeToParcel and CREATOR.createFromParcel must handle all thirteen values in the same order
 * with the same types. Nullable numbers carry a flag int, while strings carry null by themselves.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

/**
 * Being a data class, equals, hashCode and copy use all thirteen values; only
 * internationalSkuStyleName is var and can change after construction.
 */
data class ProductSetBean(
        val productId: Long?,
        val skuId: Long?,              // productId对应的skuId
        val productName: String?,      // productId对应的名称
        val productPic: String?,       // productId对应的图片
        val productStyleName: String?, // productId对应的款式名称
        val skuStyleName: String?,
        val categoryId: Int?,          // 品类id
        val spuCode: String?,
        val skuCode: String?,
        var internationalSkuStyleName: String?,  // 国际化规格名
        val productStyleId: Long?,
        val productCategory: String?,
        val promotionPrice: Double?
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A primitive slot cannot hold null, so this writes a flag first: skuId = 42 writes 1 then
        // 42L, and null writes only 0.
        if (productId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(productId)
        }
        if (skuId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(skuId)
        }
        // No flag for strings, because writeString records null and readString returns it.
        dest.writeString(productName)
        dest.writeString(productPic)
        dest.writeString(productStyleName)
        dest.writeString(skuStyleName)
        if (categoryId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(categoryId)
        }
        dest.writeString(spuCode)
        dest.writeString(skuCode)
        dest.writeString(internationalSkuStyleName)
        if (productStyleId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(productStyleId)
        }
        dest.writeString(productCategory)
        if (promotionPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(promotionPrice)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductSetBean> {
            override fun createFromParcel(parcel: Parcel): ProductSetBean {
                // Arguments follow the write order above; changing the order or fields in only one
                // place moves every later read onto the wrong bytes.
                return ProductSetBean(
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readLong()
                        },
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readLong()
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readInt()
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readLong()
                        },
                        parcel.readString(),
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            parcel.readDouble()
                        })
            }

            // Array entries start as null.
            override fun newArray(size: Int): Array<ProductSetBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
