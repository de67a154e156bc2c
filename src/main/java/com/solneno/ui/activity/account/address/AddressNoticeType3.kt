/*
 * Supplies another notice row type for the address list: onCreate inflates
 * list_item_user_address_v3 and onBind fills text_adress_unavailble with the translated
 * pickup-address notice, falling back to the common_address_notice resource.
 */
package com.solneno.ui.activity.account.address

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.AddressBean

class AddressNoticeType3 : BaseMultiItemAdapter.OnMultiItemAdapterListener<AddressBean, QuickViewHolder> {
    override fun onBind(holder: QuickViewHolder, position: Int, item: AddressBean?) {
        // The bound item is ignored, so the text depends only on the translations available at
        // bind time.
        holder.setText(R.id.text_adress_unavailble, TranslationManager.getTranslatedOrDefault(R.string.account_address_pickup_addres_notice, R.string.common_address_notice));
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.list_item_user_address_v3, parent);
    }

}
