/*
 * Wraps a single nullable seconds count, without Parcelable support.
 */
package com.solneno.ui.bean.kt

data class CountdownSeconds(
    val countdownSeconds: Int?
)
