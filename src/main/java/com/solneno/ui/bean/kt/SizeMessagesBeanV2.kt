/*
 * Recommendation message with bold words and size; every field defaults to null.
 */
package com.solneno.ui.bean.kt

data class SizeMessagesBeanV2 (
     var recommendMessage: String? = null,
     var boldWords: MutableList<BoldWordsBeanV2?>? = null,
     var size: String? = null
    )
