/*
 * Binds the rows of the size conversion list. Each row shows showContent as text and a check box
 * whose state comes from isSelected, with null counting as unchecked. Row clicks go to the
 * listener that SizeConversionDialogV2 registers.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import app.util.SafeValues
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.TabSizeBeanV2

class SizeConversionAdapterV2 : BaseQuickAdapter<TabSizeBeanV2, QuickViewHolder>() {
    
    override fun onBindViewHolder(viewHolder: QuickViewHolder, pos: Int, mData: TabSizeBeanV2?) {
        viewHolder.setText(R.id.tvSize, mData?.showContent)
        val cbSizeSelect =  viewHolder.getView<CheckBox>(R.id.cbSizeSelect)
        // The checked state is rewritten from the data on every bind. A tick that is not stored
        // back into isSelected is lost on the next bind.
        cbSizeSelect.isChecked =  SafeValues.booleanOrFalse(mData?.isSelected)
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_select_size, parent)
    }

}
