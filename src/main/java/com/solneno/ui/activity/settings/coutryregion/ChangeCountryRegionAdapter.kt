/*
 * Binds each row of the country/region list: the row shows the item's name, and the selectIV
 * marker and bold text appear only when the item's isSelected is true. Every row uses the
 * item_change_country_region layout, and viewType is not used to choose between layouts.
 */
package com.solneno.ui.activity.settings.coutryregion

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.widget.fonts.FontsTextView

class ChangeCountryRegionAdapter :
    BaseQuickAdapter<PreOrderCountryListBean.GroupsBean.AddressListBean, QuickViewHolder>() {

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: PreOrderCountryListBean.GroupsBean.AddressListBean?
    ) {
        holder.setText(R.id.baseTv, item?.name)
        val baseTv = holder.getView<FontsTextView>(R.id.baseTv)
        // A null item takes the else branch, so its row has a hidden marker and regular text.
        if (item != null && item.isSelected) {
            holder.setGone(R.id.selectIV, false)
            baseTv.setTextTypeBold()
        } else {
            holder.setGone(R.id.selectIV, true)
            baseTv.setTextTypeRegular()
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_change_country_region, parent)
    }
}
