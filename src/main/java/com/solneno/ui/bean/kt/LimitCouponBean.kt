/*
 * Holds a timed coupon campaign's daily limit, received count, receive status and limit text, and
 * parcels it so Android components can pass it; Creator rebuilds it in the order writeToParcel
 * writes.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

const val RECEIVE_STATUS_CAN_RECEIVE = "CAN_RECEIVE"
const val RECEIVE_STATUS_CURRENT_AVAILABLE_LIMIT = "CURRENT_AVAILABLE_LIMIT_ERROR"
const val RECEIVE_STATUS_USER_MAX_GET_COUNT = "USER_MAX_GET_COUNT_ERROR"

/**
 * 限时抢券活动数据体
 * */
data class LimitCouponBean(
    /**
     * 每日限定
     * USER_MAX_GET_COUNT_ERROR：当日已领
     */
    var totalNum: String?,

    /**
     *已领券张数
     */
    var receivedNum: String?,

    /**
     * 领券状态
     * CAN_RECEIVE：可领，CURRENT_AVAILABLE_LIMIT_ERROR：领券限制
     */
    var receiveStatus: String? = RECEIVE_STATUS_CAN_RECEIVE,

    /**
     * 相关限制文案
     */
    var applyFailReason: String?,

): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order must match createFromParcel's positional reads; changing one without the other swaps
     * fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(totalNum)
            writeString(receivedNum)
            writeString(receiveStatus)
            writeString(applyFailReason)
        }
    }

    class Creator : Parcelable.Creator<LimitCouponBean> {
        override fun createFromParcel(parcel: Parcel): LimitCouponBean {
            // Passing receiveStatus explicitly skips the CAN_RECEIVE default, so a null stays
            // null.
            return LimitCouponBean(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<LimitCouponBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        /**
         * Android finds Creator through this static field named CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LimitCouponBean> = Creator()
    }
}
