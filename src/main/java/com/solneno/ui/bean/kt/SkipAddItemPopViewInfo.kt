/*
 * Holds nullable popup flag, size and SKU values, each defaulting to zero or an empty string.
 */
package com.solneno.ui.bean.kt

data class SkipAddItemPopViewInfo(
    val skipAddItemPopView: Int? = 0,
    val size: String? = "",
    val skuCode: String? = "",
    val skuId: Long? = 0,
)
