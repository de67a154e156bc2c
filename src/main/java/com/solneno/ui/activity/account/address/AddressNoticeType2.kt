/*
 * Supplies one row type for the address list adapter: onCreate inflates list_item_user_address_v2
 * and onBind fills text_adress_unavailble with the translated order-address notice, falling back
 * to the order_address_notice resource.
 */
package com.solneno.ui.activity.account.address

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.AddressBean

class AddressNoticeType2 : BaseMultiItemAdapter.OnMultiItemAdapterListener<AddressBean, QuickViewHolder> {
    //v2 提示语
    override fun onBind(
        holder: QuickViewHolder, position: Int,
        item: AddressBean?
    ) {
        // Neither position nor item is read, so every row of this type shows the same text, and a
        // null item changes nothing.
        holder.setText(R.id.text_adress_unavailble,
            TranslationManager.getTranslatedOrDefault(R.string.account_address_order_address_notice, R.string.order_address_notice));
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.list_item_user_address_v2, parent);
    }
}
