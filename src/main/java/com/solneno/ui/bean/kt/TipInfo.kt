package com.solneno.ui.bean.kt

/**
 * The tip shown after an add to cart: its type (title) and content.
 */
data class TipInfo(var type: String? = null, var content: String? = null)
