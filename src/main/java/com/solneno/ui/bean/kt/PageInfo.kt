/*
 * Holds paging counts; only the two page numbers may be null.
 */
package com.solneno.ui.bean.kt

data class PageInfo(
    val currentPage: Int?,
    val totalPage: Int?,
    val totalSize: Int,
    val isBottom: Int
)
