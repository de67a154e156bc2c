/*
 * Condition carries a nullable list of nullable Option entries, a title and a title id, and moves
 * them through an Android Parcel. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. CREATOR hands that constructor to the framework when a Condition is
 * unparceled.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class Condition(
    val option: List<Option?>?,
    val title: String?,
    val titleId: Int?
) : Parcelable {
    // Nullable values are preceded by a flag: 0 for null, 1 when the value follows
    constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readInt().let { size ->
            ArrayList<Option?>(size).apply {
                repeat(size) {
                    // Each element gets its own flag, so a list [null, x] is read from 1, 2, 0, 1
                    // followed by x's own fields, which Option.CREATOR consumes.
                    add(if (source.readInt() == 0) null else Option.CREATOR.createFromParcel(source))
                }
            }
        },
        source.readString(),
        if (source.readInt() != 0) source.readInt() else null
    )

    override fun describeContents() = 0

    /**
     * Writes option, title and titleId in the constructor's order; swapping any step shifts every
     * later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (option == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(option.size)
            for (item in option) {
                if (item == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    item.writeToParcel(this, flags)
                }
            }
        }
        writeString(title)
        if (titleId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(titleId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Condition> = object : Parcelable.Creator<Condition> {
            override fun createFromParcel(source: Parcel): Condition = Condition(source)
            override fun newArray(size: Int): Array<Condition?> = arrayOfNulls(size)
        }
    }
}
