/*
 * Parcelable holder of allowed API path strings plus a nullable Long lastTime.
 */
package com.solneno.ui.bean.kt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AllowsApiBean(
    val allowApiPaths: List<String>?,
    val lastTime: Long?
) : Parcelable
