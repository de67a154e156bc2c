/*
 * Shows address entries in item_choose_country rows, each with its name. A row's check image shows
 * only when the name equals filterText ignoring case, since both are uppercased with the default
 * locale. For example, filterText "france" matches the name "France". A row with a null name never
 * matches. Setting filterText does not redraw rows by itself.
 */
package com.solneno.ui.activity.settings

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.PreOrderCountryListBean
import java.util.Locale

class CountryAdapter :
    BaseQuickAdapter<PreOrderCountryListBean.GroupsBean.AddressListBean, QuickViewHolder>() {
    var filterText = ""

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: PreOrderCountryListBean.GroupsBean.AddressListBean?
    ) {
        holder.setText(R.id.country_name, item?.name)
            .setGone(R.id.country_selected_img, item?.name?.uppercase(Locale.getDefault())!=filterText.uppercase(Locale.getDefault()))
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_choose_country, parent)
    }
}
