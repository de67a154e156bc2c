/*
 * Renders care-instruction groups for a product page. Each WashMarksBean becomes a row with an
 * optional title and a vertical LinearLayout that is refilled at bind time with one inflated
 * ItemCareInstructionBinding per content entry. Entries that have a link show as underlined
 * clickable text that opens through UrlRouter. Entries without a link show either a small icon
 * from picUrl or a divider. Recycled rows are cleared before they are refilled.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import app.router.UrlRouter
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.databinding.ItemCareInstructionBinding
import com.solneno.ui.bean.kt.WashMarksBean
import com.solneno.widget.fonts.FontsTextView

class CareInstructionAdapter : BaseQuickAdapter<WashMarksBean, QuickViewHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_care_instruction, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: WashMarksBean?) {
        if (null == item) return
        val carTv = holder.getView<FontsTextView>(R.id.tv_title)
        // The top margin is set on every bind, not only for position 0, because a recycled holder
        // keeps the margin from its last bind. The first row gets 0 and every other row gets 8dp.
        val layoutParams = carTv.layoutParams as MarginLayoutParams
        if (position == 0) layoutParams.topMargin = 0
        else layoutParams.topMargin = AppUtils.dpToPx(8f)
        carTv.layoutParams = layoutParams
        if (item.title.isNullOrEmpty()) {
            holder.setGone(R.id.tv_title, true)
        } else {
            holder.setGone(R.id.tv_title, false)
            holder.setText(R.id.tv_title, item.title)
        }
        val layout = holder.getView<LinearLayout>(R.id.layout)
        val list = item.contentList
        if (list.isNullOrEmpty()) {
            layout.visibility = View.GONE
        } else {
            // A recycled holder's container still holds the previous item's children, so without
            // this call entries would pile up across binds.
            layout.removeAllViews()
            layout.visibility = View.VISIBLE
            for (bean in list) {
                // Entries with empty content are skipped. A list made only of such entries leaves
                // the container visible but empty.
                if (TextUtils.isEmpty(bean.content)) continue
                val binding = ItemCareInstructionBinding.inflate(LayoutInflater.from(context))
                val url = bean.picUrl
                val linkUrl = bean.linkUrl
                // There are three cases. With no link and no picture, the divider shows. With no
                // link and a picture, a 16dp-wide icon shows with no divider. With a link, neither
                // shows and the text loses its start margin.
                if (linkUrl.isNullOrEmpty()) {
                    if (url.isNullOrEmpty()) {
                        binding.image.visibility = View.GONE
                        binding.divider.visibility = View.VISIBLE
                    } else {
                        binding.image.visibility = View.VISIBLE
                        binding.divider.visibility = View.GONE
                        val thumbnailUrl = ImageUrlUtils.buildWidthRangeUrl(url, AppUtils.dpToPx(16f))
                        ImageLoader.loadNormalPriority(context, thumbnailUrl, binding.image)
                    }
                    binding.text.text = bean.content
                } else {
                    binding.image.visibility = View.GONE
                    binding.divider.visibility = View.GONE
                    val textLp = binding.text.layoutParams as MarginLayoutParams
                    textLp.marginStart = 0
                    binding.text.layoutParams = textLp
                    binding.text.text = bean.content
                    // Assigning flags replaces the paint's whole flag set rather than adding to
                    // it, which is why anti-aliasing is switched back on next.
                    binding.text.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                    binding.text.paint.isAntiAlias = true
                    // linkUrl is non-null here, because the null-or-empty check sent that case to
                    // the other branch.
                    binding.text.setOnClickListener { openLink(linkUrl, it) }
                }
                layout.addView(binding.root)
            }
        }
    }

    private fun openLink(link: String, view: View) {
        UrlRouter.getInstance().routeTo(context, link)
    }
}
