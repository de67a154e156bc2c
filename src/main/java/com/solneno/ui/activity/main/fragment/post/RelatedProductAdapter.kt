/*
 * Lists related products as rows that each show a checkbox state, a picture sized for a 60dp
 * width, and name, colour and size. setBackground styles the rows so the list reads as one box:
 * rounded top on the first row, rounded bottom on the last, plain grey between, and divider lines
 * on every row but the last.
 */
package com.solneno.ui.activity.main.fragment.post

import com.solneno.R
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.bean.kt.RelatedProduct
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util.ImageLoader2.loadImage

class RelatedProductAdapter : BaseQuickAdapter<RelatedProduct, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.list_related_product, parent)
    }

    /**
     * Depends on itemCount at bind time, so rows bound before the list grew or shrank keep their
     * old shape until rebound. With 3 items: row 0 gets the top corners and backgroundTop, row 1
     * is grey, and row 2 gets the bottom corners and backgroundBottom with its line hidden.
     */
    fun setBackground(holder: QuickViewHolder, position: Int) {
        val size = itemCount;
        holder.setGone(R.id.backgroundTop, position != 0)
        holder.setGone(R.id.backgroundBottom, position != size - 1)
        holder.setVisible(R.id.line, position != size - 1)
        // Checked first because a single row is both first and last; it gets the full box drawable
        // with both edge backgrounds shown and no divider.
        if (size == 1) {
            holder.setBackgroundResource(R.id.container, R.drawable.post_product_box)
        } else if (position == 0) {
            holder.setBackgroundResource(R.id.container, R.drawable.post_product_box_top_corner)
        } else if (position == size - 1) {
            holder.setBackgroundResource(R.id.container, R.drawable.post_product_box_bottom_corner)
        } else {
            holder.setBackgroundColor(R.id.container, ContextCompat.getColor(context, R.color.gray_bg_xml))
        }
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: RelatedProduct?) {
        // The checkbox image follows only item.checked; a null item shows as unchecked.
        if (item?.checked == true) {
            holder.setImageResource(R.id.checkbox, R.drawable.filter_checkbox_checked)
        } else {
            holder.setImageResource(R.id.checkbox, R.drawable.filter_checkbox_no)
        }
        holder.getView<ImageView>(R.id.ivPic).loadImage(
            context, ImageUrlUtils.buildWidthRangeUrl(
                item?.productPic.toString(),
                DeviceUtils.dpToPx(60f)
            )
        )
        holder.setText(R.id.tvName, item?.productName);
        holder.setText(R.id.tvColor, item?.color)
        holder.setText(R.id.tvSize, item?.size)
        setBackground(holder, position)
    }

}
