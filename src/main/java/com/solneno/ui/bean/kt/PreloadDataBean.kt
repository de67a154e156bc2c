/*
 * Holds preload settings (an enable flag, capacity and minimum interval) and a list of preload
 * entries as a Parcelable. writeToParcel puts a 0/1 presence int before each nullable field, and
 * Creator reads those ints in the same order to rebuild the object, so any change on one side must
 * be mirrored on the other.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class PreloadDataBean(
    var enable: Boolean?,
    var capacity: Int?,
    var minInterval: Int?,
    var preloadDataList: List<PreloadDataListBean?>?
):Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        //enable
        if (enable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (enable!!) 1 else 0)
        }
        //capacity
        if (capacity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(capacity!!)
        }
        //minInterval
        if (minInterval == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(minInterval!!)
        }
        //preloadDataList
        if (preloadDataList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The list is written as its size, then one presence-flagged entry per element, so
            // null elements survive; [a, null] becomes 1, 2, 1, a's fields, 0.
            dest.writeInt(preloadDataList!!.size)
            for (preloadDataListBean in preloadDataList!!) {
                if (preloadDataListBean == null) {
                    dest.writeInt(0)
                } else {
                    dest.writeInt(1)
                    // The entry writes its fields inline into the same parcel, which is why the
                    // reader passes that parcel on to PreloadDataListBean.CREATOR.
                    preloadDataListBean.writeToParcel(dest, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator(): Parcelable.Creator<PreloadDataBean> {
        override fun createFromParcel(parcel: Parcel): PreloadDataBean = with(parcel) {
            val enable = if (readInt() == 0) null else readInt() != 0
            val capacity = if (readInt() == 0) null else readInt()
            val minInterval = if (readInt() == 0) null else readInt()
            var preloadDataList = if (readInt() == 0) null else run {
                // n is the size written earlier; it presizes the ArrayList, and the loop reads
                // exactly n flagged entries.
                val n = readInt()
                ArrayList<PreloadDataListBean?>(n).apply {
                    for (i in 0 until n) {
                        add(if (readInt() == 0) null else PreloadDataListBean.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            PreloadDataBean(enable, capacity, minInterval, preloadDataList)
        }

        override fun newArray(size: Int): Array<PreloadDataBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreloadDataBean> = Creator()
    }
}
