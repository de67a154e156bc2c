/*
 * Holds one product entry, with its pricing, stock, promotion and cart-selection fields, and
 * copies it across an Android Parcel by hand. writeToParcel writes every field in a fixed order,
 * and Creator.createFromParcel reads the fields back in exactly that order before rebuilding the
 * object through named constructor arguments. Nullable numbers and booleans are each preceded by
 * an int presence flag. Strings go straight through writeString. Each list is written as a flag, a
 * size, and then every element serialised by its own class. A field added, removed or moved in one
 * method must change at the same position in the other, or every later read lands on the wrong
 * bytes.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

/**
 * Kotlin generates equals, hashCode and copy over every constructor property of this data class,
 * the var fields included. Changing checked, editChecked or preOrderDate on an instance therefore
 * changes its equality and hash. editChecked is the only parameter with a default, and it starts
 * as false when a caller leaves it out.
 */
data class Product(val cartIdStr: String?,
                   val productType: String?,
                   val categoryId: Int?,
                   val index: Int?,
                   val isStock: Int?,
                   val itemNum: Int?,
                   val listId: Int?,
                   val listSource: String?,
                   val listTitle: String?,
                   val listType: Int?,
                   val moduleTitle: Int?,
                   val originMathPrice: Double?,
                   val originalPrice: String?,
                   val originalPriceNum: Double?,
                   val overlapCoupon: Boolean?,
                   val preOrderDateStr: String?,
                   val page: Int?,
                   val predictPrice: String?,
                   val productCategory: String?,
                   val productId: Long?,
                   val productName: String?,
                   val productPic: String?,
                   val productStyleName: String?,
                   val promotionId: Int?,
                   val promotionMathPrice: Double?,
                   val promotionPrice: Double?,
                   val saleMathPrice: Double?,
                   val salePrice: String?,
                   val salePriceNum: Double?,
                   val skuCode: String?,
                   val skuId: Long?,
                   val skuStyleName: String?,
                   val productStyleId: Long?,
                   val spuCode: String?,
                   val source: String?,
                   val strategyName: String?,
                   val tagInfoList: MutableList<TagInfo>?,
                   val stared: Boolean?,
                   /**
                    * 购物车中是否选中
                    * **/
                   var checked: Boolean?,
                   /**
                    * 购物车编辑状态，记录选中的商品
                    * **/
                   var editChecked: Boolean = false,
                   val invalidType: Int?,
                   val businessTracking: String?,
                   var operationUpdateTime: String?,
                   val fastShipContent: String?,
                   val fastShipPopup: String?,
                   var preOrderDate: String?,
                   var preOrderTimeStamp: Long?,
                   var flashShoppingCountdown: Long?,
                   var leftUpTag: String?,
                   var leftUpTagImgUrl: String?,
                   var saleInMall: Boolean,
                   var lowStockReminderContent: String?,
                   var internationalSkuStyleName : String?,
                   /**
                   * spu库存不足
                   */
                   var spuQuantityReminderContent: String?,
                   var productSetSkuList: ArrayList<ProductSetBean>?,
                   var stillInStockFlag: Boolean?): Parcelable {
    // Returning 0 tells the framework this object writes no special contents such as file
    // descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Each field's encoding decides how many values it takes in the parcel. For example,
    // categoryId = 5 writes the ints 1 and 5, while a null categoryId writes only 0.
    // createFromParcel reads the flag first and reads a value only when the flag is non-zero,
    // which keeps the two methods aligned.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.cartIdStr)
        dest.writeString(this.productType)
        // categoryId is a val declared in this module, so the null check smart-casts it and it can
        // be passed straight to writeInt.
        if (this.categoryId != null) {
            dest.writeInt(1)
            dest.writeInt(this.categoryId)
        } else {
            dest.writeInt(0)
        }
        if (this.index != null) {
            dest.writeInt(1)
            dest.writeInt(this.index)
        } else {
            dest.writeInt(0)
        }
        if (this.isStock != null) {
            dest.writeInt(1)
            dest.writeInt(this.isStock)
        } else {
            dest.writeInt(0)
        }
        if (this.itemNum != null) {
            dest.writeInt(1)
            dest.writeInt(this.itemNum)
        } else {
            dest.writeInt(0)
        }
        if (this.listId != null) {
            dest.writeInt(1)
            dest.writeInt(this.listId)
        } else {
            dest.writeInt(0)
        }
        // writeString accepts null and readString returns it, so String fields need no separate
        // presence flag and take one slot either way.
        dest.writeString(this.listSource)
        dest.writeString(this.listTitle)
        if (this.listType != null) {
            dest.writeInt(1)
            dest.writeInt(this.listType)
        } else {
            dest.writeInt(0)
        }
        if (this.moduleTitle != null) {
            dest.writeInt(1)
            dest.writeInt(this.moduleTitle)
        } else {
            dest.writeInt(0)
        }
        // Prices such as originMathPrice use writeDouble after the flag, and the reader must use
        // readDouble in the matching position. Mixing int and double reads would misalign
        // everything after it.
        if (this.originMathPrice != null) {
            dest.writeInt(1)
            dest.writeDouble(this.originMathPrice)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.originalPrice)
        if (this.originalPriceNum != null) {
            dest.writeInt(1)
            dest.writeDouble(this.originalPriceNum)
        } else {
            dest.writeInt(0)
        }
        // A nullable Boolean becomes two ints, a presence flag followed by 1 or 0. true writes
        // 1,1, false writes 1,0 and null writes just 0. The reader turns the second int back into
        // a Boolean with != 0.
        if (this.overlapCoupon != null) {
            dest.writeInt(1)
            dest.writeInt(if (this.overlapCoupon) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.preOrderDateStr)
        if (this.page != null) {
            dest.writeInt(1)
            dest.writeInt(this.page)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.predictPrice)
        dest.writeString(this.productCategory)
        // IDs such as productId, skuId and productStyleId are Longs and go through writeLong,
        // matched by readLong in createFromParcel.
        if (this.productId != null) {
            dest.writeInt(1)
            dest.writeLong(this.productId)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.productName)
        dest.writeString(this.productPic)
        dest.writeString(this.productStyleName )
        if (this.promotionId != null) {
            dest.writeInt(1)
            dest.writeInt(this.promotionId)
        } else {
            dest.writeInt(0)
        }
        if (this.promotionMathPrice != null) {
            dest.writeInt(1)
            dest.writeDouble(this.promotionMathPrice)
        } else {
            dest.writeInt(0)
        }
        if (this.promotionPrice != null) {
            dest.writeInt(1)
            dest.writeDouble(this.promotionPrice)
        } else {
            dest.writeInt(0)
        }
        if (this.saleMathPrice != null) {
            dest.writeInt(1)
            dest.writeDouble(this.saleMathPrice)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.salePrice)
        if (this.salePriceNum != null) {
            dest.writeInt(1)
            dest.writeDouble(this.salePriceNum)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.skuCode)
        if (this.skuId != null) {
            dest.writeInt(1)
            dest.writeLong(this.skuId)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.skuStyleName)
        if (this.productStyleId != null) {
            dest.writeInt(1)
            dest.writeLong(this.productStyleId)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.spuCode)
        dest.writeString(this.source)
        dest.writeString(this.strategyName)
        // A null list writes a single 0. Otherwise the list writes 1, its size and then each
        // TagInfo through its own writeToParcel. An empty list writes 1,0 and comes back as an
        // empty list, not null.
        if (this.tagInfoList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.tagInfoList.size)
            this.tagInfoList.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (this.stared != null) {
            dest.writeInt(1)
            dest.writeInt(if (this.stared) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // checked is a var property, so Kotlin cannot smart-cast it after a null check. Copying it
        // into a local val gives a stable value to test and write. The same pattern is used for
        // preOrderTimeStamp, flashShoppingCountdown and productSetSkuList below.
        val checked = this.checked
        if (checked != null) {
            dest.writeInt(1)
            dest.writeInt(if (checked) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        // editChecked is non-null, so it is written as one int with no presence flag. The reader
        // consumes exactly one int for it.
        dest.writeInt(if (this.editChecked) 1 else 0)
        if (this.invalidType != null) {
            dest.writeInt(1)
            dest.writeInt(this.invalidType)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.businessTracking)
        dest.writeString(this.operationUpdateTime)
        dest.writeString(this.fastShipContent)
        dest.writeString(this.fastShipPopup)
        // preOrderDate is the String form, written directly. preOrderTimeStamp, its Long
        // counterpart, follows with a presence flag.
        dest.writeString(this.preOrderDate)
        val preOrderTimeStamp = this.preOrderTimeStamp
        if (preOrderTimeStamp != null) {
            dest.writeInt(1)
            dest.writeLong(preOrderTimeStamp)
        } else {
            dest.writeInt(0)
        }
        val flashShoppingCountdown = this.flashShoppingCountdown
        if (flashShoppingCountdown != null) {
            dest.writeInt(1)
            dest.writeLong(flashShoppingCountdown)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(this.leftUpTag)
        dest.writeString(leftUpTagImgUrl)
        // saleInMall is a non-null Boolean, so it is written as one int, 1 or 0, with no flag in
        // front.
        dest.writeInt(if (this.saleInMall) 1 else 0)
        dest.writeString(this.lowStockReminderContent)
        dest.writeString(this.internationalSkuStyleName)
        dest.writeString(this.spuQuantityReminderContent)
        val productSetSkuList = this.productSetSkuList
        if (productSetSkuList == null) {
            dest.writeInt(0)
        } else {
            // The flag 1 is written before the size, so the reader can tell a null list (0) apart
            // from an empty one (1 then 0).
            dest.writeInt(1)
            dest.writeInt(productSetSkuList.size)
            productSetSkuList.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // This is the last value written, and createFromParcel must read stillInStockFlag last as
        // well. The !! asserts the non-null value just checked on this var property.
        if (this.stillInStockFlag != null) {
            dest.writeInt(1)
            dest.writeInt(if (this.stillInStockFlag!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
    }

    // Android calls createFromParcel and newArray through the CREATOR field declared in the
    // companion object below. createFromParcel consumes the parcel strictly in writeToParcel's
    // order.
    class Creator : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            val cartIdStr = parcel.readString()
            val productType = parcel.readString()
            // The condition runs first, so the presence flag is consumed before the value. When
            // the flag is 0, no value is read and the field becomes null, which mirrors the single
            // 0 the writer emits.
            val categoryId = if (parcel.readInt() == 0) null else parcel.readInt()
            val index = if (parcel.readInt() == 0) null else parcel.readInt()
            val isStock = if (parcel.readInt() == 0) null else parcel.readInt()
            val itemNum = if (parcel.readInt() == 0) null else parcel.readInt()
            val listId = if (parcel.readInt() == 0) null else parcel.readInt()
            val listSource = parcel.readString()
            val listTitle = parcel.readString()
            val listType = if (parcel.readInt() == 0) null else parcel.readInt()
            val moduleTitle = if (parcel.readInt() == 0) null else parcel.readInt()
            val originMathPrice = if (parcel.readInt() == 0) null else parcel.readDouble()
            val originalPrice = parcel.readString()
            val originalPriceNum = if (parcel.readInt() == 0) null else parcel.readDouble()
            // This decodes the two-int Boolean. A flag of 0 gives null. Otherwise the next int
            // gives true when non-zero, so 1,0 becomes false.
            val overlapCoupon = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val preOrderDateStr = parcel.readString()
            val page = if (parcel.readInt() == 0) null else parcel.readInt()
            val predictPrice = parcel.readString()
            val productCategory = parcel.readString()
            val productId = if (parcel.readInt() == 0) null else parcel.readLong()
            val productName = parcel.readString()
            val productPic = parcel.readString()
            val productStyleName = parcel.readString()
            val promotionId = if (parcel.readInt() == 0) null else parcel.readInt()
            val promotionMathPrice = if (parcel.readInt() == 0) null else parcel.readDouble()
            val promotionPrice = if (parcel.readInt() == 0) null else parcel.readDouble()
            val saleMathPrice = if (parcel.readInt() == 0) null else parcel.readDouble()
            val salePrice = parcel.readString()
            val salePriceNum = if (parcel.readInt() == 0) null else parcel.readDouble()
            val skuCode = parcel.readString()
            val skuId = if (parcel.readInt() == 0) null else parcel.readLong()
            val skuStyleName = parcel.readString()
            val productStyleId = if (parcel.readInt() == 0) null else parcel.readLong()
            val spuCode = parcel.readString()
            val source = parcel.readString()
            val strategyName = parcel.readString()
            // The range 0..size-1 drives the element reads. A size of 2 gives indices 0 and 1, so
            // two TagInfo objects are read. A size of 0 gives the empty range 0..-1, so nothing is
            // read and the result is an empty MutableList.
            val tagInfoList = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                (0..size - 1).map {
                    TagInfo.CREATOR.createFromParcel(parcel)
                }.toMutableList()
            } else {
                null
            }
            val stared = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val checked = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // This reads one plain int for editChecked with no presence flag, matching the single
            // int writeToParcel emits for it.
            val editChecked = parcel.readInt() != 0
            val invalidType = if (parcel.readInt() == 0) null else parcel.readInt()
            val businessTracking = parcel.readString()
            val operationUpdateTime = parcel.readString()
            val fastShipContent = parcel.readString()
            val fastShipPopup = parcel.readString()
            val preOrderDate = parcel.readString()
            val preOrderTimeStamp = if (parcel.readInt() == 0) null else parcel.readLong()
            val flashShoppingCountdown = if (parcel.readInt() == 0) null else parcel.readLong()
            val leftUpTag = parcel.readString()
            val leftUpTagImgUrl = parcel.readString()
            // saleInMall uses the same single-int encoding as editChecked, so only one int is
            // consumed here.
            val saleInMall = parcel.readInt() != 0
            val lowStockReminderContent = parcel.readString()
            val internationalSkuStyleName = parcel.readString()
            val spuQuantityReminderContent = parcel.readString()
            // productSetSkuList uses the same flag, size and elements layout as tagInfoList, with
            // each element rebuilt by ProductSetBean.CREATOR.
            val productSetSkuList : ArrayList<ProductSetBean> ?= if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                (0..size - 1).map {
                    ProductSetBean.CREATOR.createFromParcel(parcel)
                } as ArrayList<ProductSetBean>
            } else {
                null
            }
            // This is the final read. Every value written by writeToParcel has been consumed by
            // this point, so the parcel position ends where the writer stopped.
            val stillInStockFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // Named arguments bind each local to its parameter, so the constructor's parameter
            // order does not matter here. Only the sequence of reads above has to match the
            // writer.
            return Product(cartIdStr = cartIdStr,
                    productType = productType,
                    categoryId = categoryId,
                    index = index,
                    isStock = isStock,
                    itemNum = itemNum,
                    listId = listId,
                    listSource = listSource,
                    listTitle = listTitle,
                    listType = listType,
                    moduleTitle = moduleTitle,
                    originMathPrice = originMathPrice,
                    originalPrice = originalPrice,
                    originalPriceNum = originalPriceNum,
                    overlapCoupon = overlapCoupon,
                    preOrderDateStr = preOrderDateStr,
                    page = page,
                    predictPrice = predictPrice,
                    productCategory = productCategory,
                    productId = productId,
                    productName = productName,
                    productPic = productPic,
                    productStyleName = productStyleName,
                    promotionId = promotionId,
                    promotionMathPrice = promotionMathPrice,
                    promotionPrice = promotionPrice,
                    saleMathPrice = saleMathPrice,
                    salePrice = salePrice,
                    salePriceNum = salePriceNum,
                    skuCode = skuCode,
                    skuId = skuId,
                    skuStyleName = skuStyleName,
                    productStyleId = productStyleId,
                    spuCode = spuCode,
                    source = source,
                    strategyName = strategyName,
                    tagInfoList = tagInfoList,
                    stared = stared,
                    checked = checked,
                    editChecked = editChecked,
                    invalidType = invalidType,
                    businessTracking = businessTracking,
                    operationUpdateTime = operationUpdateTime,
                    fastShipContent = fastShipContent,
                    fastShipPopup = fastShipPopup,
                    preOrderDate = preOrderDate,
                    preOrderTimeStamp = preOrderTimeStamp,
                    flashShoppingCountdown = flashShoppingCountdown,
                    leftUpTag = leftUpTag,
                    leftUpTagImgUrl = leftUpTagImgUrl,
                    saleInMall = saleInMall,
                    lowStockReminderContent = lowStockReminderContent,
                    internationalSkuStyleName = internationalSkuStyleName,
                    spuQuantityReminderContent = spuQuantityReminderContent,
                    productSetSkuList = productSetSkuList,
                    stillInStockFlag = stillInStockFlag)
        }

        /**
         * This returns an array of the requested length filled with nulls, which the framework
         * uses when it needs a typed array of Products.
         */
        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

    // @JvmField exposes CREATOR as a plain static field on Product. Android's Parcelable mechanism
    // looks up a static field with that exact name when it reads a Product from a parcel.
    companion object {
         @JvmField
         val CREATOR: Parcelable.Creator<Product> = Creator()
    }
}
