package com.solneno.ui.bean.kt

/**
 * @Description Kotlin Data
 */
data class MenusListBean(
    val menus: List<MenuBean>?
)
