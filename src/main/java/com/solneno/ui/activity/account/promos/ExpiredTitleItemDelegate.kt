/*
 * Binds the expired-section header row: onCreate inflates item_promos_expired_title, and onBind
 * fills its expiredTitle view with underlined text from a translation key and a string resource,
 * without reading the item.
 */
package com.solneno.ui.activity.account.promos

import android.content.Context
import android.graphics.Paint
import android.view.ViewGroup
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.BenefitItem
import com.solneno.widget.fonts.FontsTextView

class ExpiredTitleItemDelegate : BaseMultiItemAdapter.OnMultiItemAdapterListener<BenefitItem, QuickViewHolder> {
    override fun onBind(
        holder: QuickViewHolder,
        position: Int,
        item: BenefitItem?
    ) {
        val title = holder.getView<FontsTextView>(R.id.expiredTitle)
        // Assigning flags replaces every paint flag already set, which clears anti-aliasing, so
        // the next line turns it back on.
        title.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        title.paint.isAntiAlias = true
        title.setTextOrResource(
            "promos.title.expired",
            R.string.promos_profile_item_expired
        )
    }

    override fun onCreate(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_promos_expired_title, parent)
    }
}
