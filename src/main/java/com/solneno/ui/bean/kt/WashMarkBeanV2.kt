/*
 * Holds mutable, nullable text, picture URL and link URL in a plain data class.
 */
package com.solneno.ui.bean.kt

data class WashMarkBeanV2(
    var content: String?,

    var picUrl: String?,

    var linkUrl: String?

)
