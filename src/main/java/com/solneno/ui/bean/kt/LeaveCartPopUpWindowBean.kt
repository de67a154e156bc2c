/*
 * Read-only popup data with a title, content, an integer type and a list of highlight strings.
 */
package com.solneno.ui.bean.kt

data class LeaveCartPopUpWindowBean(
    val title: String?,
    val content: String?,
    val type: Int?,
    val highlightContentList: List<String>?
)
