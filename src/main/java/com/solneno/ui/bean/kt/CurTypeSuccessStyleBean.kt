/*
 * A mutable data holder of six nullable strings describing colors, content and type identifiers.
 */
package com.solneno.ui.bean.kt

data class CurTypeSuccessStyleBean(
    var textColor: String?,
    var backgroundColor: String?,
    var content: String?,
    var addOnItemType: String?,
    var progressBarColor: String?,
    var typeUniqueId: String?
)
