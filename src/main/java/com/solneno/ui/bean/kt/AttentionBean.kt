package com.solneno.ui.bean.kt

/**
 * One point of the delete-account notice.
 */
data class AttentionBean(var content: String? = null)
