/*
 * Holds nullable start and end times, a link and an image, all as strings.
 */
package com.solneno.ui.bean.kt

data class SuspensionWindow(
    val endTime: String?,
    val linkUrl: String?,
    val startTime: String?,
    val suspensionImage: String?
)
