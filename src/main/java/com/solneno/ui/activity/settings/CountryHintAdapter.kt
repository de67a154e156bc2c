/*
 * Single-item adapter for the item_choose_country_hint row: the tv_hint view shows only when the
 * item is non-null and its isNeedHint is true. A null item or false hides the view.
 */
package com.solneno.ui.activity.settings

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.AddressHint

class CountryHintAdapter : BaseSingleItemAdapter<AddressHint, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, item: AddressHint?) {
        if (item != null && item.isNeedHint) {
            holder.setGone(R.id.tv_hint, false)
        } else {
            holder.setGone(R.id.tv_hint, true)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_choose_country_hint, parent)
    }
}
