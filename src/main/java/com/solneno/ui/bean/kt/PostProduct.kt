/*
 * Carries a product card shown with a post and writes it to a Parcel by hand. writeToParcel and
 * Creator.createFromParcel must use the same field order. Each nullable Long or Boolean is
 * preceded by an Int flag: 0 for null, 1 for present. itemType is not written, so a copy read back
 * from a parcel has itemType 0.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class PostProduct(
    val productStyleId: Long?,
    val productId: Long?,
    val productName: String?,
    var isFavor: Boolean?,
    val primaryImage: String?,
    val salePrice: String?,
    val originalPrice: String?,
    val leftUpTag: String?,
    val leftUpTagImgUrl: String?,
    val businessTracking: String?,
    var reported: Boolean? = false
) : Parcelable {

    /** View type of the card (short or full width); set on the client, not parceled. */
    var itemType: Int = 0

    /**
     * Writes the constructor fields in declaration order, ending with reported. A new field must
     * go at the same position in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (productStyleId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(productStyleId)
        }
        if (productId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(productId)
        }
        dest.writeString(productName)
        // A Boolean takes two Ints: the presence flag, then 1 for true or 0 for false. For
        // example, isFavor = false writes 1 then 0.
        if (isFavor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isFavor!!) 1 else 0)
        }
        dest.writeString(primaryImage)
        dest.writeString(salePrice)
        dest.writeString(originalPrice)
        dest.writeString(leftUpTag)
        dest.writeString(leftUpTagImgUrl)
        dest.writeString(businessTracking)
        if (reported == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (reported!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PostProduct> {
        override fun createFromParcel(parcel: Parcel): PostProduct {
            // Arguments are read by position in the order writeToParcel wrote them. Any nonzero
            // second Int becomes true.
            return PostProduct(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PostProduct?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostProduct> = Creator()
    }
}
