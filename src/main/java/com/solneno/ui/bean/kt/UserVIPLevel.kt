/*
 * Carries a user's membership label, info link and level as an immutable Parcelable, each value
 * nullable.
 */
package com.solneno.ui.bean.kt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserVIPLevel(
    /**
     * 会员标识描述
     */
    val userVIPDescription: String?,
    /**
     * 会员介绍链接地址
     */
    val userVIPInfoUrl: String?,
    /**
     * 会员标识等级
     */
    val userVIPLevel: Int?
) : Parcelable
