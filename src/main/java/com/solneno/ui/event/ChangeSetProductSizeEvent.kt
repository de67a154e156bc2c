/*
 * Bundles product, position, sku, size and sold-out values, all nullable and mutable.
 */
package com.solneno.ui.event

class ChangeSetProductSizeEvent(
    var productId: Long?,
    var productPosition: Int?,
    var skuId: Long?,
    var selectSize: String?,
    var isSoldOut: Boolean?
)
