/*
 * Describes one order detail tip as an icon, a message and attribute words.
 */
package com.solneno.ui.bean.kt

data class OrderDetailTip(
    val tipsIcon: String?,
    val message: String?,
    val attributeWords: ArrayList<AttributeWordBean>?,
    )
