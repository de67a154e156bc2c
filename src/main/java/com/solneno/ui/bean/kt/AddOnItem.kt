/*
 * Nullable content text, colour strings, highlightings and Int flags; there are no defaults, so
 * every argument must be passed.
 */
package com.solneno.ui.bean.kt

data class AddOnItem(
    val backgroundColor: String?,
    val content: String?,
    val highlightings: List<HighLighting>?,
    val isExpressFree: Int?,
    val isNeedAddOnItem: Int?,
    val shippingFeeType: Int?,
    val textColor: String?
)
