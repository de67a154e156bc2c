/*
 * Read-only result holding source text, translated text and a comment id, each of which may be
 * null.
 */
package com.solneno.ui.bean.kt

data class MultiTranslationResult(
    val source: String?,
    val transText: String?,
    val commentId: Long?
)
