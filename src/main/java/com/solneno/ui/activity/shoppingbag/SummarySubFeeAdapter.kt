/*
 * Chooses the provider for each fee row from SubFee.itemType: 0 uses ColoredFeeItemProvider and 1
 * uses PlainFeeItemProvider.
 */
package com.solneno.ui.activity.shoppingbag

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.ui.bean.kt.SubFee

class SummarySubFeeAdapter : BaseMultiItemAdapter<SubFee>() {

    init {
        addItemType(0, ColoredFeeItemProvider())
        addItemType(1, PlainFeeItemProvider())

        onItemViewType { position, list -> list[position].itemType }
    }

}
