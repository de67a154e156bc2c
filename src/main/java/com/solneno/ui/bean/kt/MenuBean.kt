package com.solneno.ui.bean.kt

/**
 * @Description menu字段
 */
data class MenuBean(
        val menu: String?,
        val type: String?,
        val url: String?,
        val content: String?,
        val expGroup: String?,
        val expType: String
)
