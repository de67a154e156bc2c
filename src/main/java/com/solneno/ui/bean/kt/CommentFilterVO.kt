/*
 * Bundles four optional filter lists and parcels them by hand. For each list in field order,
 * writeToParcel writes 0 for null, or 1, the size and then each element's own parcel form. The
 * Parcel constructor reads these back in the same order, so the two sides must change together.
 * Color and size entries go through their CREATOR objects. Height and weight entries share the
 * HeightFilterVO type and are read through parcelableCreator.
 */
package com.solneno.ui.bean.kt

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class CommentFilterVO(
    val colorFilter: List<ColorFilter>?,
    val heightFilterVO: List<HeightFilterVO>?,
    val sizeFilter: List<SizeFilter>?,
    val weightFilterVO: List<HeightFilterVO>?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommentFilterVO> {
            override fun createFromParcel(parcel: Parcel): CommentFilterVO {
                return CommentFilterVO(parcel)
            }

            override fun newArray(size: Int): Array<CommentFilterVO?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Each list is preceded by a presence flag, then its size
    constructor(parcel: Parcel): this(parcel.readInt().takeIf { it != 0 }?.let {
        // Reached only when the flag is nonzero. The size presizes the list and bounds the loop,
        // so a size of 3 reads three ColorFilter records in a row.
        val size = parcel.readInt()
        val list = java.util.ArrayList<ColorFilter>(size)
        for (i in 0 until size) {
            list.add(ColorFilter.CREATOR.createFromParcel(parcel))
        }
        list
    },
        parcel.readInt().let {
            if (it == 0) null
            else {
                val size = parcel.readInt()
                val listVO = java.util.ArrayList<HeightFilterVO>(size)
                for (i in 0 until size) {
                    listVO.add(parcelableCreator<HeightFilterVO>().createFromParcel(parcel))
                }
                listVO
            }
        },
        parcel.readInt().takeIf { it != 0 }?.let {
            val size = parcel.readInt()
            val list = java.util.ArrayList<SizeFilter>(size)
            for (i in 0 until size) {
                list.add(SizeFilter.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readInt().takeIf { it != 0 }?.let {
            val size = parcel.readInt()
            val list = java.util.ArrayList<HeightFilterVO>(size)
            for (i in 0 until size) {
                list.add(parcelableCreator<HeightFilterVO>().createFromParcel(parcel))
            }
            list
        })

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes just 0, while an empty list writes 1 then 0, so null and empty
        // survive the round trip as different values.
        if (colorFilter == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(colorFilter.size)
            // Elements are written inline with no per-element flag, matching the constructor's
            // direct createFromParcel calls.
            colorFilter.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (heightFilterVO == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(heightFilterVO.size)
            heightFilterVO.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (sizeFilter == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(sizeFilter.size)
            sizeFilter.forEach {
                it.writeToParcel(dest, flags)
            }
        }

        if (weightFilterVO == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(weightFilterVO.size)
            weightFilterVO.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }


}
