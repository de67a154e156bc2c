/*
 * Immutable pair of size style names, local and international, both nullable.
 */
package com.solneno.ui.bean.kt

data class EditSizeResultBean(
    val skuStyleName: String?,
    val internationalSkuStyleName: String?
)
