/*
 * Holds two reassignable ItemListBean lists, both null by default.
 */
package com.solneno.ui.bean.kt

import com.solneno.ui.bean.ItemListBean

data class HomeFlushBean(
    var itemList: List<ItemListBean>? = null,
    var addItemList: List<ItemListBean>? = null
)
