/*
 * Holds three nullable lists of ReportPointBean and carries them through a Parcel. writeToParcel
 * writes each list in a fixed order (operation, product, then old CRM): first a presence flag,
 * then the size, then each bean's own parcel record. CREATOR reads the lists back in that same
 * order and keeps null lists apart from empty ones. Both sides must keep the same order.
 */
package com.solneno.ui.bean

import android.os.Parcel
import android.os.Parcelable

data class ReportPointHelperBean(
    @JvmField var operationExposureList: ArrayList<ReportPointBean>? = null,
    @JvmField var productExposureList: ArrayList<ReportPointBean>? = null,
    @JvmField var oldCRMSortedList: ArrayList<ReportPointBean>? = null
):
    Parcelable {
    /**
     * Returns 0, so no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A local copy lets the nullable var property be smart-cast inside the else branch.
        val listOperationExposureList = operationExposureList
        if (listOperationExposureList == null){
            // A flag of 0 means null, so the reader leaves that list null; an empty list instead
            // writes 1 and then a size of 0.
            dest.writeInt(0)
        }else{
            // For example, a list of two beans writes 1, then 2, then two bean records.
            dest.writeInt(1)
            dest.writeInt(listOperationExposureList.size)
            listOperationExposureList.forEach {
                it.writeToParcel(dest,flags)
            }
        }

        val listProductExposureList = productExposureList
        if (listProductExposureList == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(listProductExposureList.size)
            listProductExposureList.forEach {
                it.writeToParcel(dest,flags)
            }
        }

        val listOldCRMSortedList = oldCRMSortedList
        if (listOldCRMSortedList == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(listOldCRMSortedList.size)
            listOldCRMSortedList.forEach {
                it.writeToParcel(dest,flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReportPointHelperBean> = object : Parcelable.Creator<ReportPointHelperBean> {
            override fun createFromParcel(parcel: Parcel): ReportPointHelperBean {
                var listReadTypeList1:ArrayList<ReportPointBean>? = null
                var listReadTypeList2:ArrayList<ReportPointBean>? = null
                var listReadTypeList3:ArrayList<ReportPointBean>? = null

                // Reads must follow the write order exactly; one mismatch shifts every later read
                // in the parcel.
                if (parcel.readInt() != 0){
                    val size = parcel.readInt()
                    val list = ArrayList<ReportPointBean>(size)
                    for (i in 0 until size){
                        // Each bean reads its own fields from the current parcel position, so its
                        // creator must match ReportPointBean.writeToParcel.
                        val bean = ReportPointBean.CREATOR.createFromParcel(parcel)
                        list.add(bean)
                    }
                    listReadTypeList1 = list
                }

                if (parcel.readInt() != 0){
                    val size = parcel.readInt()
                    val list = ArrayList<ReportPointBean>(size)
                    for (i in 0 until size){
                        val bean = ReportPointBean.CREATOR.createFromParcel(parcel)
                        list.add(bean)
                    }
                    listReadTypeList2 = list
                }

                if (parcel.readInt() != 0){
                    val size = parcel.readInt()
                    val list = ArrayList<ReportPointBean>(size)
                    for (i in 0 until size){
                        val bean = ReportPointBean.CREATOR.createFromParcel(parcel)
                        list.add(bean)
                    }
                    listReadTypeList3 = list
                }

                // The positional arguments match the constructor's field order: operation,
                // product, then old CRM.
                return ReportPointHelperBean(listReadTypeList1,listReadTypeList2,listReadTypeList3)
            }

            override fun newArray(size: Int) = arrayOfNulls<ReportPointHelperBean>(size)
        }
    }
}
