/*
 * Pairs per-product prices with the bundle's total discounted price and saved amount.
 */
package com.solneno.ui.bean.kt

data class BundleProductPrice (
    val bundleProductPrices: List<ProductPrice>?,
    val totalDiscountPriceWithCCY: String? = "",
    val totalSavedWithCCY: String? = ""
)
