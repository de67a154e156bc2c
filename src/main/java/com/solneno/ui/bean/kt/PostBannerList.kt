/*
 * Wraps a nullable PostBanner list; not a data class, so equality is by reference.
 */
package com.solneno.ui.bean.kt

class PostBannerList(
    val bannerList: List<PostBanner>?
)
