/*
 * Lists country or state names and marks the row matching the chosen name with a check icon and a
 * different font.
 */
package com.solneno.ui.activity.productdetail

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.ui.bean.PreOrderCountryListBean
import com.solneno.widget.fonts.FontsTextView

class ShippingAddress2LevelAdapter(data: MutableList<PreOrderCountryListBean.GroupsBean.AddressListBean>?) :
    BaseQuickAdapter<PreOrderCountryListBean.GroupsBean.AddressListBean, BaseViewHolder>(
        R.layout.item_shipping_country_state, data
    ){

    // 当前选中的地址如果存在的话就显示勾选
    private var selectName = ""

    override fun convert(holder: BaseViewHolder, item: PreOrderCountryListBean.GroupsBean.AddressListBean) {
        holder.setText(R.id.tvCountryStateName, item.name)

        // 如果当前地址中的name等于已选中的地址中的name，就显示勾选并切换tvCountryName的字体
        val tvCountryName = holder.getView<FontsTextView>(R.id.tvCountryStateName)
        // The match ignores case, so a chosen name of texas marks the row Texas; with no chosen
        // name, no row is marked. Both branches set the icon and the font, so recycled rows are
        // always reset.
        if (!TextUtils.isEmpty(selectName)
            && !TextUtils.isEmpty(item.name)
            && selectName.equals(item.name, true)
        ) {
            holder.setGone(R.id.ivSelected, false)
            tvCountryName.setTextFont(1)
        } else {
            holder.setGone(R.id.ivSelected, true)
            tvCountryName.setTextFont(2)
        }
    }

    /**
     * This only stores the name; rows already drawn change only after the adapter is refreshed.
     */
    fun setSelectName(mSelectedName: String) {
        selectName = mSelectedName
    }
}
