/*
 * Holds a nullable param/value pair with bold, underline and linkUrl fields.
 */
package com.solneno.ui.bean.kt

data class AttributeWordBean(
    val param: String?,
    val value: String?,
    val isBold: Boolean?,
    val isUnderline: Boolean?,
    val linkUrl: String?,
)
