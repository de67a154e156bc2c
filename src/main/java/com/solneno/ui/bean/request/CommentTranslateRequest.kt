/*
 * Immutable pair of text and a comment id, both nullable yet passed explicitly with no defaults.
 */
package com.solneno.ui.bean.request

data class CommentTranslateRequest(
    val text: String?,
    val commentId: Long?,
)
