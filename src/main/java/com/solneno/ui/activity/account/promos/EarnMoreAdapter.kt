/*
 * Adapter holding one string item, a URL, that renders an underlined translated link text and
 * opens the URL in a web page when tapped.
 */
package com.solneno.ui.activity.account.promos

import android.content.Context
import android.graphics.Paint
import android.view.ViewGroup
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.widget.fonts.FontsTextView
import app.route.RouterHelper

class EarnMoreAdapter : BaseSingleItemAdapter<String, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, item: String?) {
        holder.getView<FontsTextView>(R.id.earn_more).run {
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            paint.isAntiAlias = true
            setTextOrResource("checkout.codeNumber.scEnter", R.string.checkout_codeNumber_scEnter)

            setOnClickListener {
                // A null or empty URL leaves the link tappable but does nothing.
                if (!item.isNullOrEmpty()) {
                    RouterHelper.openWebUrlDefault(item)
                }
            }
        }
    }

    /**
     * Returns the same fixed view type for every position, so this single row always gets its own
     * holder.
     */
    override fun getItemViewType(position: Int, list: List<Any>): Int {
        return 10086
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_earn_more, parent)
    }

}
