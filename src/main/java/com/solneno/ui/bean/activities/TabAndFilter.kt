/*
 * Pairs a tab item with its filter names and a filter count that starts at zero.
 */
package com.solneno.ui.bean.activities

import com.solneno.ui.bean.ItemListBean

data class TabAndFilter(
    val tabItem: ItemListBean?,
    val filterNameList: MutableList<String?>,
    var filterCount: Int = 0,
)
