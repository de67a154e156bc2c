/*
 * Carries a recommendation list item, with its product, style, tracking and paging fields, through
 * an Android Parcel. writeToParcel and CREATOR.createFromParcel are a matched pair: every field is
 * written and read in one fixed sequence, and nullable numbers, booleans and collections carry a
 * leading presence flag. Nested style entries go through ProductStyleBean's own parcel methods, so
 * that bean's format is part of this one. Adding, removing or reordering a field means changing
 * both methods together, or every later read lands on the wrong bytes.
 */
package com.solneno.ui.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Every constructor parameter is mutable, nullable and defaulted, so a no-argument call gives
 * isDelete false, itemNum 1, numeric ids 0, and null strings and collections.
 */
class RecommendListBean(
    var isDelete: Boolean? = false,
    var hasReport: Boolean? = false,
    var listSource: String? = null,
    var index: Int? = 0,
    var moduleTitle: Int? = 0,
    var moduleId: Int? = 0,

    var productDesc: String? = null,
    var productId: Long? = 0,
    var productName: String? = null,
    var productThumbImage: String? = null,
    var salePrice: String? = null,
    var originalPrice: String? = null,
    var spuCode: String? = null,

    var productStyle: MutableList<ProductStyleBean?>? = null,
    var productStyleId: Long? = 0,
    var itemNum: Int? = 1,
    var productStyleName: String? = null,
    var skuStyleName: String? = null,
    var skuId: Long? = 0,
    var isCurProduct: Boolean? = false,
    var businessTracking: String? = null,
    var pointTracking: Map<String, String>? = null,

    var listTitle: String? = null,
    var listId: Int? = 0,
    var listType: Int? = 0,
    var page: Int? = 0
) : Parcelable {
    /**
     * Returns 0 because no field is a file descriptor, the only content flag Parcelable defines.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Nullable scalars use a two-int scheme: a lone 0 marks null, otherwise a 1 is
            // followed by the value, so a Boolean writes [0] for null, [1, 0] for false and [1, 1]
            // for true.
            if (isDelete == null) {
                writeInt(0)
            } else {

                writeInt(1)
                writeInt(if (isDelete!!) 1 else 0)
            }
            if (hasReport == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (hasReport!!) 1 else 0)
            }
            // Strings go straight to writeString, which records null itself, so they need no
            // presence flag.
            writeString(listSource)
            if (index == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(index!!)
            }
            if (moduleTitle == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(moduleTitle!!)
            }
            if (moduleId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(moduleId!!)
            }
            writeString(productDesc)
            if (productId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(productId!!)
            }
            writeString(productName)
            writeString(productThumbImage)
            writeString(salePrice)
            writeString(originalPrice)
            writeString(spuCode)
            // A list writes a presence flag, then its size, then a 0/1 flag before each entry's
            // data; [null, x] becomes 1, 2, 0, 1 followed by x's fields.
            if (productStyle == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(productStyle!!.size)
                productStyle!!.forEach {
                    if (it == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        // The same dest and flags are passed on, so the nested bean appends in
                        // place; its length is not recorded, so its CREATOR must consume exactly
                        // what it writes.
                        it.writeToParcel(dest, flags)
                    }
                }
            }
            if (productStyleId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(productStyleId!!)
            }
            if (itemNum == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(itemNum!!)
            }
            writeString(productStyleName)
            writeString(skuStyleName)
            if (skuId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(skuId!!)
            }
            if (isCurProduct == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isCurProduct!!) 1 else 0)
            }
            writeString(businessTracking)
            // A map writes a presence flag, the entry count, then key and value strings
            // alternately in iteration order; {"a": "1"} becomes 1, 1, "a", "1".
            if (pointTracking == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(pointTracking!!.size)
                pointTracking!!.forEach {
                    writeString(it.key)
                    writeString(it.value)
                }
            }
            writeString(listTitle)
            if (listId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(listId!!)
            }
            if (listType == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(listType!!)
            }
            if (page == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(page!!)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendListBean> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): RecommendListBean {
                return parcel.run {
                    // Kotlin evaluates constructor arguments left to right, so the reads below
                    // consume the parcel in exactly the order writeToParcel produced, each
                    // argument mirroring its matching write block.
                    RecommendListBean(
                        if (readInt() == 0) null else readInt() != 0,
                        if (readInt() == 0) null else readInt() != 0,
                        readString(),
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readInt(),

                        readString(),
                        if (readInt() == 0) null else readLong(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),
                        readString(),

                        if (readInt() == 0) null else ArrayList<ProductStyleBean?>().apply {
                            // Reads the count once, then for each slot reads the flag and adds
                            // either null or an entry built by ProductStyleBean's CREATOR from the
                            // same parcel, keeping nulls in position.
                            repeat(readInt()) {
                                add(
                                    if (readInt() == 0)
                                        null
                                    else
                                        ProductStyleBean.CREATOR.createFromParcel(parcel)
                                )
                            }
                        },
                        if (readInt() == 0) null else readLong(),
                        if (readInt() == 0) null else readInt(),
                        readString(),
                        readString(),
                        if (readInt() == 0) null else readLong(),
                        if (readInt() == 0) null else readInt() != 0,
                        readString(),
                        if (readInt() == 0)
                            null
                        else
                            readInt().let { size ->
                                LinkedHashMap<String?, String?>(size).apply {
                                    // LinkedHashMap keeps keys in write order; a repeated key
                                    // overwrites the earlier value, leaving fewer entries than the
                                    // count.
                                    for (i in 0 until size) {
                                        put(readString(), readString())
                                    }
                                }
                            } as Map<String, String>,
                        readString(),
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readInt(),
                        if (readInt() == 0) null else readInt(),
                    )
                }
            }

            // The framework calls this when unparcelling arrays; every slot starts null.
            override fun newArray(size: Int): Array<RecommendListBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
