/*
 * Single callback taking a TabSizeBean and its index to update a selection dialog.
 */
package com.solneno.ui.activity.shoppingbag

import com.solneno.ui.bean.TabSizeBean

interface SizeConversionPresenter {
    fun updateSelectDialogSize(tabSizeBean: TabSizeBean, index: Int)
}
