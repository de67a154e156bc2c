/*
 * Holds per-domain configuration and carries it across Android Parcels by hand. The secondary
 * constructor and writeToParcel must mirror each other. The domain string comes first. Each of the
 * six nested beans then follows as a presence int and its own fields. The path map comes last, as
 * a presence flag, a count and key/value strings. Reading in any other order shifts every later
 * field.
 */
package com.solneno.ui.bean.kt

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

data class DomainListBean(
    var domain: String?,
    var validate: ValidateBean?,
    var offlinePackage: OfflinePackageBean?,
    var baseOfflinePackage: BaseOfflinePackage?,
    var incrementalOfflinePackage: IncrementalOfflinePackage?,
    var requestInterceptionConfig: RequestInterceptionConfigBean?,
    var offlinePackageUpdate: OfflinePackageUpdateBean?,
    var localPathMap: Map<String, String>?
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them. A flag of 0 gives null and
     * consumes nothing more. Any other value passes the parcel to the nested creator, which
     * advances past that bean's data.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let {
            if (it == 0) {
                null
            } else
                parcelableCreator<ValidateBean>().createFromParcel(parcel)
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else
                OfflinePackageBean.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else
                BaseOfflinePackage.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else
                IncrementalOfflinePackage.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else
                RequestInterceptionConfigBean.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt().let {
            if (it == 0) {
                null
            } else
                OfflinePackageUpdateBean.CREATOR.createFromParcel(parcel)
        },
        // presence flag, then entry count, then key/value pairs
        parcel.readInt().let {
            if (it == 0) {
                null
            } else {
                // Count written by writeToParcel. For example, the map {"a"→"x","b"→"y"} arrives
                // as 1, 2, "a", "x", "b", "y".
                val size = parcel.readInt()
                // LinkedHashMap keeps entries in parcel order, which is the writer's iteration
                // order. A repeated key overwrites its earlier value, so the map can end up
                // smaller than size.
                LinkedHashMap<String?, String?>(size).also { map -> for (i in 0 until size) map[parcel.readString()] = parcel.readString() } as Map<String, String>
            }
        }
    )

    /**
     * Each nullable field is written as 0 when absent, or as 1 followed by its contents. The
     * constructor treats any nonzero flag as present.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(domain)
        validate.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The nested bean writes itself inline, so its layout must match what its creator
                // reads back.
                validate!!.writeToParcel(parcel, flags)
            }
        }
        offlinePackage.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                offlinePackage!!.writeToParcel(parcel, flags)
            }
        }
        baseOfflinePackage.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                baseOfflinePackage!!.writeToParcel(parcel, flags)
            }
        }
        incrementalOfflinePackage.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                incrementalOfflinePackage!!.writeToParcel(parcel, flags)
            }
        }
        requestInterceptionConfig.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                requestInterceptionConfig!!.writeToParcel(parcel, flags)
            }
        }
        offlinePackageUpdate.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                offlinePackageUpdate!!.writeToParcel(parcel, flags)
            }
        }
        localPathMap.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The size goes before the entries so the reader knows how many string pairs to
                // consume.
                parcel.writeInt(localPathMap!!.size)
                for (entry in localPathMap!!.entries) {
                    parcel.writeString(entry.key)
                    parcel.writeString(entry.value)
                }
            }
        }
    }

    /**
     * Returns 0 because no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcel API looks up a creator named CREATOR to rebuild this type. newArray returns
     * an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<DomainListBean> {
        override fun createFromParcel(parcel: Parcel): DomainListBean {
            return DomainListBean(parcel)
        }

        override fun newArray(size: Int): Array<DomainListBean?> {
            return arrayOfNulls(size)
        }
    }
}
