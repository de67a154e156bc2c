/*
 * Carries a size choice for one product; only parentProductId is non-nullable.
 */
package com.solneno.ui.event

class PDPChangeSetProductSizeEvent(
    var productId: Long?,
    var productPosition: Int?,
    var skuId: Long?,
    var selectSize: String?,
    var isSoldOut: Boolean?,
    var parentProductId: Long
)
