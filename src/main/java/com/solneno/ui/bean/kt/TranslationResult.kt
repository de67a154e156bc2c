/*
 * Carries source and translated text, plus a list of batch comment translation results, all
 * nullable.
 */
package com.solneno.ui.bean.kt

data class TranslationResult(
    val source: String?,
    val transText: String?,
    val commentBatchTranslateRespList: List<MultiTranslationResult>?
)
