/*
 * Immutable notice holding a title, body text and image URL, each nullable.
 */
package com.solneno.ui.bean.kt

data class EnjoyFreeShippingNoticeBean(
    val noticeTitle: String?,
    val noticeContent: String?,
    val noticeImageUrl: String?
)
