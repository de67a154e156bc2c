/*
 * Parcelable filter option whose bounds stay strings; only isChecked can change.
 */
package com.solneno.ui.bean.kt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HeightFilterVO(
    val id: String?,
    val max: String?,
    val min: String?,
    val range: String?,
    val unit: String?,
    var isChecked: Boolean
) : Parcelable
