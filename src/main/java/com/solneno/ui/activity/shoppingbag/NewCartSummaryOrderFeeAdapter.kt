/*
 * Renders order fee rows. Each `OrderFee`'s `itemType` selects the detail row (0) or the simple
 * row (1).
 */
package com.solneno.ui.activity.shoppingbag

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.ui.bean.kt.OrderFee

class NewCartSummaryOrderFeeAdapter : BaseMultiItemAdapter<OrderFee>() {
    
    init {
        addItemType(0, OrderFeeDetailProvider())// 有子列表的详细信息
        addItemType(1, OrderFeeSimpleProvider())// 普通的主信息
        onItemViewType { position, list ->
                list[position].itemType
        }
    }
}
