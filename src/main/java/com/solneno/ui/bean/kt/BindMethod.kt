/*
 * Pairs drawable and string resource IDs for a bind option's logo and name with nullable type,
 * status, value and point fields.
 */
package com.solneno.ui.bean.kt

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BindMethod(
    @DrawableRes
    var logo: Int,
    @StringRes
    var name: Int,
    val type: String?,
    val verified: Boolean?,
    val bind: Boolean?,
    val value: String?,
    val pointText: String?,
    val point: Int?
)
