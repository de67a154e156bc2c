/*
 * Wraps a nullable list of BannerListBean items as one value.
 */
package com.solneno.ui.bean.kt

data class NotificationBarBean(
    var list: List<BannerListBean>?,
)
