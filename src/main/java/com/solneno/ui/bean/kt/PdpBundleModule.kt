/*
 * Display data for a bundle module; all seven fields are nullable and none has a default.
 */
package com.solneno.ui.bean.kt

data class PdpBundleModule(
    val productImages: List<String>?,
    val moduleTitle: String?,
    val discountPriceWithCCY: String?,
    val originalPriceWithCCY: String?,
    val moduleDiscountTag: String?,
    val moduleEnterButtonText: String?,
    val bundleTitleScrollSpeed: Int?,
)
