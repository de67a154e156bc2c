/*
 * Pairs a nullable title with a nullable url as plain data.
 */
package com.solneno.ui.bean.kt

data class BlackFridayConfig(
    val title: String?,
    val url: String?
)
