/*
 * Holds two nullable mutable lists, one of title items and one of content items, both defaulting
 * to null.
 */
package com.solneno.ui.bean.kt

data class CategoryLinkBean(
    var titleItemList: MutableList<CategoryChildTitle>? = null,
    var contentItemList: MutableList<CategoryChildContent>? = null
)
