/*
 * Pairs a list of option beans with a title id; the list and its elements may be null.
 */
package com.solneno.ui.bean.request

data class CommentOptionListBean(
    var option: List<CommentOptionBean?>? = null,
    var titleId: String? = null,
)
