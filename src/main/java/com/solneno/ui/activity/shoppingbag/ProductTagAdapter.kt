/*
 * Shows product tags as pill-shaped chips. Each chip's background, text color and icon tint are
 * parsed from the `TagInfo` colors. `type` controls the look and click behavior: types 3 and 4 use
 * font 1 and others use font 2, type 4 is dimmed, and only types 1 and 2 are clickable. A click on
 * those sends a tracking event, then shows `alertMsg` in a popup when there is one.
 */
package com.solneno.ui.activity.shoppingbag

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.databinding.LayoutCartTagTipBinding
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CiderDialogManager
import com.solneno.ui.bean.kt.TagInfo
import com.solneno.widget.fonts.FontsTextView
import app.util.ColorParser
import app.util.ImageLoader2
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils

class ProductTagAdapter : BaseQuickAdapter<TagInfo, QuickViewHolder>() {

    /**
     * Suppresses the lint warning for inflating the popup layout below without a parent view.
     */
    @SuppressLint("InflateParams")
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: TagInfo?) {
        val tagText = holder.getView<FontsTextView>(R.id.text)
        val container = holder.getView<LinearLayout>(R.id.tag_container)
        val icon = holder.getView<ImageView>(R.id.iv_tag_icon)
        // A new drawable is made on every bind, so each chip gets its own color. The 100dp corner
        // radius is large next to the chip's height and rounds the ends into a pill.
        val bg = GradientDrawable()
        bg.setColor(ColorParser.parseColor(item?.bgColor))
        bg.cornerRadius = AppUtils.dpToPx(100f).toFloat()
        container.background = bg

        if (item?.promptIconUrl.isNullOrEmpty()){
            holder.setGone(R.id.iv_tag_icon, true)
        } else {
            holder.setGone(R.id.iv_tag_icon, false)
            ImageLoader2.loadImage(
                icon,context,
                ImageUrlUtils.buildWidthRangeUrl (
                    SafeValues.nonNullString(item?.promptIconUrl),
                    DeviceUtils.dpToPx(8f)
                )
            )
            // The icon is tinted with the tag's text color so it matches the label.
            icon.setColorFilter(ColorParser.parseColor(item?.textColor))
        }


        // Alpha is set in both branches because a recycled row could otherwise stay dimmed from an
        // earlier type 4 tag.
        if(item?.type == 4){
            container.alpha = 0.4f
        } else {
            container.alpha = 1.0f
        }

        if (item?.type == 3){
            tagText.setTextFont(1)
        } else if(item?.type == 4){
            tagText.setTextFont(1)
        } else {
            tagText.setTextFont(2)
        }

        tagText.setTextColor(ColorParser.parseColor(item?.textColor))
        tagText.text = item?.tagName
        // Called after the text is set, so it works on the new tag name.
        tagText.toUpperCaseText()

        // Handle tag click
        if (item != null && (item.type == 1 || item.type == 2)) {
            container.setOnClickListener { v: View ->
                when (item.type) {
                    1 ->
                        AnalyticsTracker.getInstance().trackHomeRefresh()

                    2 ->
                        AnalyticsTracker.getInstance().trackCartCheckout()
                }

                if (!item.alertMsg.isNullOrEmpty()){
                    val binding = LayoutCartTagTipBinding.inflate(LayoutInflater.from(context))
                    binding.icon.setColorFilter(-0x1)
                    binding.text.setTextColor(-0x1)
                    binding.text.text = item.alertMsg
                    // The popup is anchored to the tag text and its width is 240dp converted to
                    // pixels.
                    CiderDialogManager.getInstance().createCustomViewPopup(tagText, binding.root, AppUtils.dpToPx(240f),0)
                }


            }
        } else {
            // Setting a listener, even a null one, makes an Android view clickable. Clickability
            // is therefore switched off after it, or a recycled chip would still react to touches.
            container.setOnClickListener(null)
            container.isClickable = false
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_product_tag, parent)

    }
}
