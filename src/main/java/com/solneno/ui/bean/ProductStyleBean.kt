/*
 * Parcels a product style's sort order, style id, thumbnail and two US-dollar price strings. The
 * two nullable numbers each carry an int presence flag before their value, while the three strings
 * are written directly. createFromParcel reads the same fields in the same order.
 */
package com.solneno.ui.bean

import android.os.Parcel
import android.os.Parcelable

data class ProductStyleBean(var sort: Int? = 0,
                            var styleId: Long? = 0,
                            var thumbImage: String? = null,//小图
                            val salePriceUS: String? = null,//美元特卖价
                            val originalPriceUS: String? = null//美元原价
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For sort = 3 and styleId = null, the stream begins 1, 3, 0, and the reader then goes
        // straight on to the thumbnail string.
        if (sort == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            sort?.let {
                dest.writeInt(it)
            }
        }

        if (styleId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            styleId?.let {
                dest.writeLong(it)
            }
        }

        dest.writeString(thumbImage)
        dest.writeString(salePriceUS)
        dest.writeString(originalPriceUS)

    }

    companion object CREATOR : Parcelable.Creator<ProductStyleBean> {
        override fun createFromParcel(parcel: Parcel): ProductStyleBean {
            return ProductStyleBean(if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ProductStyleBean?> {
            return arrayOfNulls(size)
        }

    }
}
