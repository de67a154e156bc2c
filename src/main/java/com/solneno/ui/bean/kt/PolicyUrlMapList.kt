/*
 * Pairs a display string with a URL, either of which may be null.
 */
package com.solneno.ui.bean.kt

data class PolicyUrlMapList(
    val str: String?,
    val url: String?
)
