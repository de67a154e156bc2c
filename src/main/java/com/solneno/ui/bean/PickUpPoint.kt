/*
 * Holds one pickup point's identity, name, distance, address and opening hours, and carries it
 * across Android components as a Parcelable. writeToParcel flattens the fields into a Parcel in a
 * fixed order, and Creator.createFromParcel reads them back in that same order, so the two must
 * change together. Each nullable number, the nested address and both lists are preceded by an int
 * flag (0 null, 1 present), so nulls survive the round trip.
 */
package com.solneno.ui.bean

import android.os.Parcel
import android.os.Parcelable

data class PickUpPoint(
    @JvmField
    var channelCode: String? = "",
    var channelIcon: String? = "",
    @JvmField
    var pointId: String? = "",
    var pointSubId: String? = "",
    var pointKeyword: String? = "",
    @JvmField
    var pointName: String? = "",
    var pointType: String? = "",
    var distance: Long? = 0,
    var distanceKm: String? = "",
    @JvmField
    var pointAddress: PointAddress? = null,
    var openingTimeTitle: String? = "",
    var openingTimes: MutableList<OpeningTime>? = mutableListOf(),
    @Transient
    var convertTimePeriods: ArrayList<OpeningTimeItem>? = arrayListOf(),
    var extend: String? = ""
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PickUpPoint> = Creator()
    }

    class Creator : Parcelable.Creator<PickUpPoint> {
        override fun createFromParcel(parcel: Parcel): PickUpPoint {
            // Every read follows writeToParcel's order; one misplaced read shifts and corrupts all
            // later fields.
            return PickUpPoint(
                channelCode = parcel.readString(),
                channelIcon = parcel.readString(),
                pointId = parcel.readString(),
                pointSubId = parcel.readString(),
                pointKeyword = parcel.readString(),
                pointName = parcel.readString(),
                pointType = parcel.readString(),
                distance = if (parcel.readInt() == 0) null else parcel.readLong(),
                distanceKm = parcel.readString(),
                pointAddress = if (parcel.readInt() == 0) null else PointAddress.CREATOR.createFromParcel(parcel),
                openingTimeTitle = parcel.readString(),
                openingTimes = if (parcel.readInt() == 0) null else {
                    // The count is read only when the presence flag is nonzero; a list written as
                    // 1 then 0 comes back empty rather than null.
                    val size = parcel.readInt()
                    ArrayList<OpeningTime>(size).apply {
                        repeat(size) { add(OpeningTime.CREATOR.createFromParcel(parcel)) }
                    }
                },
                convertTimePeriods = if (parcel.readInt() == 0) null else {
                    val size = parcel.readInt()
                    ArrayList<OpeningTimeItem>(size).apply {
                        repeat(size) { add(OpeningTimeItem.CREATOR.createFromParcel(parcel)) }
                    }
                },
                extend = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PickUpPoint?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelCode)
        dest.writeString(channelIcon)
        dest.writeString(pointId)
        dest.writeString(pointSubId)
        dest.writeString(pointKeyword)
        dest.writeString(pointName)
        dest.writeString(pointType)
        // For example, distance 1500 writes 1 then 1500, while null writes only 0.
        if (distance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(distance!!)
        }
        dest.writeString(distanceKm)
        if (pointAddress == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pointAddress?.writeToParcel(dest, flags)
        }
        dest.writeString(openingTimeTitle)
        if (openingTimes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the elements so the reader knows how many OpeningTime records
            // follow.
            openingTimes!!.let { dest.writeInt(it.size) }
            openingTimes?.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (convertTimePeriods == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            convertTimePeriods!!.let { dest.writeInt(it.size) }
            convertTimePeriods?.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        dest.writeString(extend)
    }
}
