/*
 * Shows a list of address entries as rows with each entry's name. The row whose name equals the
 * stored selected name shows the check image and uses font style 1. All other rows hide the image
 * and use style 2.
 */
package com.solneno.ui.activity.pdp.address

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.widget.fonts.FontsTextView

class ShippingAddress2LevelAdapter() :
    BaseQuickAdapter<PreOrderCountryListBean.GroupsBean.AddressListBean, QuickViewHolder>() {

    /**
     * An empty value marks no row, because the match check needs a non-empty name.
     */
    private var selectedName: String = ""

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: PreOrderCountryListBean.GroupsBean.AddressListBean?
    ) {
        holder.setText(R.id.tvItemStringCountry, item?.name)
        val tvItemStringCountry = holder.getView<FontsTextView>(R.id.tvItemStringCountry)
        if (selectedName.isNotEmpty() && !item?.name.isNullOrEmpty() && selectedName == item?.name) {
            holder.setGone(R.id.imgSelectedCountry, false)
            tvItemStringCountry.setTextFont(1)
        } else {
            holder.setGone(R.id.imgSelectedCountry, true)
            tvItemStringCountry.setTextFont(2)
        }
    }

    /**
     * This only stores the name. Rows already on screen keep their look until they are bound
     * again.
     */
    fun setSelectedName(mSelectedName: String) {
        selectedName = mSelectedName
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.act_shipping_address_state_item, parent)
    }
}
