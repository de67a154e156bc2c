/*
 * Holds one bundle product entry, with price strings, picture, tracking text and selection flags,
 * and makes it Parcelable so it can pass between Android components. The Parcel constructor reads
 * fields in the same order writeToParcel writes them, and Android rebuilds instances through
 * CREATOR.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class BundleProduct(
    var type: Int = 1,
    var topCorner: Boolean = false,
    var selected: Boolean = false,
    val moduleTitle: String? = "",
    var moduleSubTitle: String? = "",
    val productName: String? = "",
    val productId: Long? = 0,
    var productPic: String? = "",
    var discountPriceWithCCY: String? = "",
    var originalPriceWithCCY: String? = "",
    val businessTracking: String? = "",
    val productStyleName: String? = "",
    val skuStyleName: String? = "",
    var colorAndSize: String? = "",
    var skuId: Long = 0,
    var styleId: Long = 0
) : Parcelable {

    /**
     * Reads must mirror writeToParcel's order exactly: a field added or moved on only one side
     * shifts every later read onto the wrong value. Booleans come back true for any non-zero int,
     * and productId becomes null when its leading flag int is 0.
     */
    constructor(parcel: Parcel) : this(parcel.readInt() , parcel.readInt() != 0, parcel.readInt()!=0, parcel.readString(), parcel.readString(),
        parcel.readString(), if (parcel.readInt() == 0) null else parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readLong()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeInt(if (topCorner) 1 else 0)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeString(moduleTitle)
        parcel.writeString(moduleSubTitle)
        parcel.writeString(productName)
        // A nullable Long can't be written directly, so a marker goes first: null writes only 0,
        // while 42 writes 1 then 42.
        if(productId == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeLong(productId)
        }
        parcel.writeString(productPic)
        parcel.writeString(discountPriceWithCCY)
        parcel.writeString(originalPriceWithCCY)
        parcel.writeString(businessTracking)
        parcel.writeString(productStyleName)
        parcel.writeString(skuStyleName)
        parcel.writeString(colorAndSize)
        parcel.writeLong(skuId)
        parcel.writeLong(styleId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BundleProduct> {
        override fun createFromParcel(parcel: Parcel): BundleProduct {
            return BundleProduct(parcel)
        }

        override fun newArray(size: Int): Array<BundleProduct?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BundleProduct> = Creator()
    }
}
