/*
 * Shows a plain list of AttentionBean rows: each row inflates item_me_attention and binds only the
 * bean's content into mTvContent, passing null content when the item is null.
 */
package com.solneno.ui.activity.main.fragment.me

import android.content.Context
import android.view.ViewGroup

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.AttentionBean

class AttentionAdapter : BaseQuickAdapter<AttentionBean, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: AttentionBean?) {
        holder.setText(R.id.mTvContent, item?.content)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_me_attention, parent)
    }
}
