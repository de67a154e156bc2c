/*
 * Parcelable membership validity record whose parcel code the Parcelize plugin generates from the
 * constructor properties.
 */
package com.solneno.ui.bean.kt

import android.os.Parcelable

@kotlinx.parcelize.Parcelize
data class MemberValidDateInfo(
    val memberValidEndTime: String?,
    val userLevelStatus: String?,
    val liquidateLevel: Int?,
    val liquidateFlag: Boolean? //清算标识  true.已清算  false.未清算
) : Parcelable
