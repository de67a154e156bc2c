/*
 * Binds payment security entries into item_security_content rows. Each PaySecurityKind supplies an
 * icon, requested at a width tied to 17dp through the normal-priority loader, plus a title, with
 * its content shown as the subtitle.
 */
package com.solneno.ui.activity.order

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.PaySecurityKind

class SecurityContentAdapter : BaseQuickAdapter<PaySecurityKind, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_security_content, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PaySecurityKind?) {
        ImageLoader.loadNormalPriority(context,
                ImageUrlUtils.buildWidthRangeUrl(item?.icon,
                        AppUtils.dpToPx(17f)),
                holder.getView<ImageView>(R.id.check_lock))
        holder.setText(R.id.title, item?.title)
        holder.setText(R.id.sub_title, item?.content)

    }
}
