/*
 * Binds card brands into list rows that show each brand's cardType text. The row whose brand is
 * flagged defaultSelected gets text font 1, and every other row gets font 2.
 */
package com.solneno.ui.activity.order.pay

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.raw.CardDirectCardInfoBean
import com.solneno.widget.fonts.FontsTextView
import cider.lib.utils.CommonUtils.value as booleanOrFalse
import app.util.nonNull as nonNullString

class EUCardTypeAdapter : BaseQuickAdapter<CardDirectCardInfoBean.CardBrand, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: CardDirectCardInfoBean.CardBrand?
    ) {
        val textView = holder.getView<FontsTextView>(R.id.cardType)
        // A null item or a null flag also goes through booleanOrFalse, so the font for such a row
        // follows whatever that call returns.
        val selected = item?.defaultSelected.booleanOrFalse()
        if (selected) {
            textView.setTextFont(1)
        } else {
            textView.setTextFont(2)
        }
        textView.text = item?.cardType.nonNullString()
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.m_item_eu_card_type, parent)
    }
}
