/*
 * Holds one banner's type, image and jump URLs and size; mutable reported defaults to false.
 */
package com.solneno.ui.bean.kt

data class PostBanner(
    val bannerType: String?,
    val bannerUrl: String?,
    val jumpUrl: String?,
    val width: Int?,
    val height: Int?,
    var reported: Boolean? = false
)
