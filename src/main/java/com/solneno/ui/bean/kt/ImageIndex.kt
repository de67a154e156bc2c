package com.solneno.ui.bean.kt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 图片信息
 */
@Parcelize
data class ImageIndex(
    val index: Int?,
    val url: String?) : Parcelable
