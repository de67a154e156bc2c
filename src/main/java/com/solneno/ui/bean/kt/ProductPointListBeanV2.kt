/*
 * Mutable pair of nullable strings, a description and a URL, so readers must null-check both.
 */
package com.solneno.ui.bean.kt

data class ProductPointListBeanV2(
    var productPointDetailDescription: String?,
    var productPointDetailUrl: String?
)
