/*
 * ConditionsVO holds an alarm text, an optional required flag, a replaceable list of
 * WriteReviewOption items, a title and a title id, and parcels them. writeToParcel and the Parcel
 * constructor must keep the same field order, since the Parcel carries no field names.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class ConditionsVO(
    val alarm: String?,
    val isRequired: Boolean?,
    var option: List<WriteReviewOption>?,
    val title: String?,
    val titleId: Int?
) : Parcelable {
    // Nullable values are preceded by a flag: 0 for null, 1 when the value follows
    constructor(source: Parcel) : this(
        source.readString(),
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt().let { size ->
            ArrayList<WriteReviewOption>(size).apply {
                repeat(size) {
                    // Unlike Condition, items carry no per-element flag, so the list cannot hold
                    // nulls.
                    add(WriteReviewOption.CREATOR.createFromParcel(source))
                }
            }
        },
        source.readString(),
        if (source.readInt() == 0) null else source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(alarm)
        if (isRequired == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // isRequired takes two ints: false is written as 1, 0 and true as 1, 1.
            writeInt(if (isRequired) 1 else 0)
        }
        // option is a var, so it is copied to a local before the null check to allow a smart cast.
        val options = option
        if (options == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(options.size)
            for (item in options) {
                item.writeToParcel(this, flags)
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
        val CREATOR: Parcelable.Creator<ConditionsVO> = object : Parcelable.Creator<ConditionsVO> {
            override fun createFromParcel(source: Parcel): ConditionsVO = ConditionsVO(source)
            override fun newArray(size: Int): Array<ConditionsVO?> = arrayOfNulls(size)
        }
    }
}
