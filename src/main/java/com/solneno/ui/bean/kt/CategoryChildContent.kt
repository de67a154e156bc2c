/*
 * Groups optional left and right content beans with a category name, title, link, sort and id.
 */
package com.solneno.ui.bean.kt

class CategoryChildContent(
    var leftContent: CategoryChildContentBean? = null,
    var rightContent: CategoryChildContentBean? = null,
    var categoryName: String? = null,
    var title: String? = null,
    var linkUrl: String? = null,
    var categorySort: Int? = 0,
    var categoryScmId: String? = null
)
