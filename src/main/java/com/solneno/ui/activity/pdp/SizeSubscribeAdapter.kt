/*
 * Binds the size chips for subscription. Each chip shows i18nName, and the chip whose sizeName
 * equals selectedSizeName gets the selected background. The caller sets selectedSizeName and
 * re-binds to move the highlight.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.SimpleSizeSubscribeBean

class SizeSubscribeAdapter : BaseQuickAdapter<SimpleSizeSubscribeBean, QuickViewHolder>() {
    
    /**
     * Empty by default, so no chip is highlighted until the caller sets a name.
     */
    var selectedSizeName: String = ""

    override fun onBindViewHolder(
        viewHolder: QuickViewHolder,
        pos: Int,
        mData: SimpleSizeSubscribeBean?
    ) {
        viewHolder.setText(R.id.tvSize, mData?.i18nName)
        // The match uses sizeName, not the displayed i18nName. For example, selectedSizeName "M"
        // highlights the item whose sizeName is "M" whatever its translated label reads.
        if (selectedSizeName == mData?.sizeName) {
            viewHolder.getView<View>(R.id.root).setBackgroundResource(R.drawable.rounded_bg_tag_common_selected)
        }else{
            viewHolder.getView<View>(R.id.root).setBackgroundResource(R.drawable.rounded_bg_tag_common)
        }
    }


    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_subscribe_size, parent)
    }

}
