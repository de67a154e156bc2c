/*
 * Makes a titled module of bundle products Parcelable. writeToParcel and the Parcel constructor
 * share one order: two strings, a presence flag, then the list size and each product; CREATOR
 * reads back through that constructor.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class BundleCategoryModule(
        val moduleTitle: String?,
        val moduleSubTitle: String?,
        val bundleProducts: List<BundleProduct>?
) : Parcelable {
    // The product list is preceded by a presence flag and then its size
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { BundleProduct.CREATOR.createFromParcel(parcel) })

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(moduleTitle)
        dest.writeString(moduleSubTitle)
        // A null list writes only 0, while an empty list writes 1 then size 0, so null and empty
        // come back apart after the round trip.
        bundleProducts?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { product ->
                product.writeToParcel(dest, flags)
            }
        } ?: dest.writeInt(0)
    }


    companion object CREATOR : Parcelable.Creator<BundleCategoryModule> {
        override fun createFromParcel(parcel: Parcel): BundleCategoryModule {
            return BundleCategoryModule(parcel)
        }

        override fun newArray(size: Int): Array<BundleCategoryModule?> {
            return arrayOfNulls(size)
        }
    }

}
