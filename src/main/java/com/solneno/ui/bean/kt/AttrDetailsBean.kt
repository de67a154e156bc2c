package com.solneno.ui.bean.kt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 属性 Part（含 Part 名称及明细）
 */
@Parcelize
data class AttrDetailsBean(
    var partName: String? = "",
    var partDetails: List<PartDetailBean>? = null
) : Parcelable
