/*
 * Read-only tag with a name, a text colour and a background colour, all nullable strings.
 */
package com.solneno.ui.bean.kt

data class LeftTopTag(
    val tagName: String?,
    val tagColor: String?,
    val tagBgColor: String?
)
