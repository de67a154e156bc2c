package com.solneno.ui.bean.kt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 当前会员等级信息
 */
@Parcelize
data class UserLevel(
    val levelImageUrl: String?,
    val pointConversionRatio: String?,
    val userLevel: Int?,
    val userLevelConsumptionThreshold: Double?,
    val userLevelName: String?,
    val currentLevelGapAmount:String?
) : Parcelable
