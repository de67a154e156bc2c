/*
 * Supplies the empty-state row type for the address list: onCreate inflates
 * list_item_user_address_v4 and onBind sets the address drawable as the empty icon of its
 * LoadStatusView.
 */
package com.solneno.ui.activity.account.address

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.AddressBean
import com.solneno.widget.LoadStatusView

class EmptyStatusType4 : BaseMultiItemAdapter.OnMultiItemAdapterListener<AddressBean, QuickViewHolder> {
    override fun onBind(holder: QuickViewHolder, position: Int, item: AddressBean?) {
        // The v4 layout must contain a LoadStatusView with the id load_status_view for this lookup
        // and cast to work; the item itself is not read.
        val loadStatusView = holder.getView<LoadStatusView>(R.id.load_status_view)
        loadStatusView.setEmptyStatusIcon(R.drawable.ic_address);
    }

    override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.list_item_user_address_v4, parent);
    }
}
