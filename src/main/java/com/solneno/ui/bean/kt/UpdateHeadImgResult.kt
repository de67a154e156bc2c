/*
 * Holds the head image string from an update; it is mutable and defaults to empty.
 */
package com.solneno.ui.bean.kt

data class UpdateHeadImgResult(
    var headImg: String? = "",
)
