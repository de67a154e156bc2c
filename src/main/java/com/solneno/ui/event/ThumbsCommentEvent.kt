/*
 * Carries a non-null comment id and two Int values describing its thumbs-up state.
 */
package com.solneno.ui.event

data class ThumbsCommentEvent(
        val id: Long,
        val isAlreadyThumbsUp: Int,
        val thumbsUpSum: Int
)
