/*
 * One mutable, nullable id that defaults to null, so no-argument construction works.
 */
package com.solneno.ui.bean.request

data class CommentOptionBean(
    var id: String? = null,
)
