/*
 * Shows one share-channel button per ShareTypeBean using the item_list_pdp_share layout; binding
 * sets only the ivShareItem image from the bean's shareIconSrc, so no other bean field is drawn by
 * this adapter.
 */
package com.solneno.ui.activity.productdetail.share

import android.content.Context
import android.view.ViewGroup
import cider.lib.utils.CommonUtils
import cider.lib.utils.CommonUtils.getValue
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.ShareTypeBean

class PDPShareAdapter : BaseQuickAdapter<ShareTypeBean, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ShareTypeBean?
    ) {
        holder.setImageResource(R.id.ivShareItem, item?.shareIconSrc.getValue())
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_list_pdp_share, parent)
    }
}
