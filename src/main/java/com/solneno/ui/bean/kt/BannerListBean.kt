/*
 * Holds a banner's operation type, content text and countdown value, all nullable.
 */
package com.solneno.ui.bean.kt

data class BannerListBean(
    var operationType: String?,
    var content: String?,
    var countDownDate: Long?,
)
