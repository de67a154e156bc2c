package com.solneno.ui.bean.kt

/**
 * The address checkout offers to switch to in one tap; only its id is used.
 */
data class QuickReplaceAddress(var id: Long? = null)
