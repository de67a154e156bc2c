/*
 * Parcelable, mutable title and content pair, both defaulting to empty strings.
 */
package com.solneno.ui.bean.kt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PartDetailBean(
    var title: String? = "",  //标题
    var content: String? = ""  //内容
) : Parcelable
