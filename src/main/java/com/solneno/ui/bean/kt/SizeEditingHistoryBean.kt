/*
 * Plain holder for one size edit: style names and time string.
 */
package com.solneno.ui.bean.kt

data class SizeEditingHistoryBean (
    val skuStyleName:String?,
    val internationalSkuStyleName:String?,
    val time:String?
    )
