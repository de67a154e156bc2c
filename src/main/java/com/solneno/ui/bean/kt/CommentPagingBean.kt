/*
 * Carries one page of comments together with filter, fit-info, statistics, score and paging
 * counts, and passes it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel mirror each other. Each nullable field is preceded by an int flag: 0
 * for null, 1 for present. Each list also writes its size after the flag. Nested CommentFilterVO,
 * Comment, OverAllFitInfoVO and Statistic values go through their own writeToParcel and CREATOR.
 * Adding, removing or reordering a field needs the same change on both sides, or every later read
 * shifts.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class CommentPagingBean(
    val commentFilterVO: CommentFilterVO?,
    val currentPage: Int?,
    val list: ArrayList<Comment>?,
    val overAllFitInfoVO: ArrayList<OverAllFitInfoVO>?,
    val pageSize: Int?,
    val pictureCount: Int?,
    val pictureTotalNum: Int?,
    val score: Float?,
    val statistics: List<Statistic>?,
    val totalCount: Int?,
    val totalPage: Int?,
    val isFilterChange: Boolean?,
    val countryIcon: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in constructor order, each nullable one behind its presence int: a null
     * currentPage writes just 0, while a currentPage of 3 writes 1 then 3.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    if (commentFilterVO == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        commentFilterVO.writeToParcel(dest, flags)
    }
    if (currentPage == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeInt(currentPage)
    }
    // A list writes its flag, then its size, then each element's own data, so a list of two
    // comments writes 1, 2 and then both comments.
    if (list == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeInt(list.size)
        list.forEach {
            it.writeToParcel(dest, flags)
        }
    }
    if (overAllFitInfoVO == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeInt(overAllFitInfoVO.size)
        overAllFitInfoVO.forEach {
            it.writeToParcel(dest, flags)
        }
    }
    if (pageSize == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeInt(pageSize)
    }
    if (pictureCount == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeInt(pictureCount)
    }
    if (pictureTotalNum == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeInt(pictureTotalNum)
    }
    if (score == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeFloat(score)
    }
    if (statistics == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeInt(statistics.size)
        statistics.forEach {
            it.writeToParcel(dest, flags)
        }
    }
    if (totalCount == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeInt(totalCount)
    }
    if (totalPage == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeInt(totalPage)
    }
    // The Boolean becomes a second int after its flag, 1 for true and 0 for false; the reader
    // turns any nonzero value back into true.
    if (isFilterChange == null) {
        dest.writeInt(0)
    } else {
        dest.writeInt(1)
        dest.writeInt(if (isFilterChange) 1 else 0)
    }
    // countryIcon has no separate flag, because writeString records a null itself and readString
    // returns it as null.
    dest.writeString(countryIcon)
}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentPagingBean> = object : Parcelable.Creator<CommentPagingBean> {
    // Kotlin evaluates these arguments left to right, so each readInt consumes exactly the flag or
    // value written at the matching step of writeToParcel.
    override fun createFromParcel(parcel: Parcel): CommentPagingBean {
        return CommentPagingBean(
            if (parcel.readInt() == 0)null else CommentFilterVO.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0)null else parcel.readInt(),
            if (parcel.readInt() == 0)null else ArrayList<Comment>().apply {
                // The size is read once when the range is built; a stored size of 0 gives the
                // empty range 1..0, so the result is an empty list, not null.
                for (i in 1..parcel.readInt()) {
                add(Comment.CREATOR.createFromParcel(parcel))}
                },
            if (parcel.readInt() == 0)null else ArrayList<OverAllFitInfoVO>().apply {
                for (i in 1..parcel.readInt()) {
                add(OverAllFitInfoVO.CREATOR.createFromParcel(parcel))}
                },
            if (parcel.readInt() == 0)null else parcel.readInt(),
            if (parcel.readInt() == 0)null else parcel.readInt(),
            if (parcel.readInt() == 0)null else parcel.readInt(),
            if (parcel.readInt() == 0)null else parcel.readFloat(),
            if (parcel.readInt() == 0)null else ArrayList<Statistic>().apply {
                for (i in 1..parcel.readInt()) {
                    add(Statistic.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0)null else parcel.readInt(),
            if (parcel.readInt() == 0)null else parcel.readInt(),
            if (parcel.readInt() == 0)null else parcel.readInt() != 0,
            parcel.readString()
        )
    }
    override fun newArray(size: Int): Array<CommentPagingBean?> {
        return arrayOfNulls(size)
    }
}
    }
}
