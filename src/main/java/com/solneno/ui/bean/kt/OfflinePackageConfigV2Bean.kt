/*
 * Parcels a nullable list of nullable DomainListBean items plus a nullable PreloadDataBean,
 * handing each element to that type's own writeToParcel and CREATOR. writeToParcel and
 * createFromParcel must agree on the layout: list flag, size, a flag and data per item, then the
 * preload flag and data. Any change to one side has to be made to the other.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class OfflinePackageConfigV2Bean (
    var domainList: List<DomainListBean?>?,
    var preloadData: PreloadDataBean?
) : Parcelable {

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<OfflinePackageConfigV2Bean> {
            override fun createFromParcel(source: Parcel): OfflinePackageConfigV2Bean {
                // Each nullable value is preceded by a 0/1 presence flag
                val list: ArrayList<DomainListBean?>?
                if (source.readInt() == 0) {
                    list = null
                } else {
                    // Size is only present when the list flag is 1; for example a list [a, null]
                    // is laid out as 1, 2, 1, a's data, 0.
                    val size = source.readInt()
                    list = ArrayList(size)
                    var i = 0
                    while (i != size) {
                        // A 0 flag yields a null entry without reading further, so the item's
                        // fields are consumed only when the flag is 1.
                        list.add(if (source.readInt() == 0) null else DomainListBean.CREATOR.createFromParcel(source))
                        i++
                    }
                }
                val preload = if (source.readInt() != 0) PreloadDataBean.CREATOR.createFromParcel(source) else null
                return OfflinePackageConfigV2Bean(list, preload)
            }
            override fun newArray(size: Int) = arrayOfNulls<OfflinePackageConfigV2Bean>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            val list = domainList
            if (list == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(list.size)
                for (item in list) {
                    if (item == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        item.writeToParcel(this, flags)
                    }
                }
            }
            val preload = preloadData
            if (preload == null) {
                writeInt(0)
            } else {
                writeInt(1)
                preload.writeToParcel(this, flags)
            }
        }
    }
}
