/*
 * Renders order tags as coloured pills. Each TagInfo supplies the background, text and icon-tint
 * colours, the upper-cased name and an optional prompt icon. Tags with a non-blank alertMsg react
 * to touch and click. Pressing shows the row's tv_item_gift_warn view until release or cancel, and
 * a click opens a 240dp custom popup with a translated giveaway message.
 */
package com.solneno.ui.activity.order

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.util.ColorParser
import app.util.ImageLoader2
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.databinding.LayoutOdTagTipBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.CiderDialogManager
import com.solneno.ui.bean.kt.TagInfo
import com.solneno.widget.fonts.FontsTextView

class OrderTagAdapter : BaseQuickAdapter<TagInfo, QuickViewHolder>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_order_tag, parent)
    }

    @SuppressLint("InflateParams")
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: TagInfo?) {
        val tag = holder.getView<FontsTextView>(R.id.tv_tag_name)
        val llTag = holder.getView<LinearLayout>(R.id.ll_tag)
        val ivTag = holder.getView<ImageView>(R.id.iv_tag)
        // A fresh GradientDrawable per bind carries this item's bgColor with a 100dp corner
        // radius, so one row's background never carries over to another.
        val cd = GradientDrawable()
        cd.setColor(ColorParser.parseColor(item?.bgColor))
        cd.cornerRadius = app.util2.AppUtils.dpToPx(100f).toFloat()
        llTag.background = cd
        if (TextUtils.isEmpty(item?.promptIconUrl)) {
            holder.setGone(R.id.iv_tag, true)
        } else {
            holder.setGone(R.id.iv_tag, false)
            ImageLoader2.loadImage(ivTag, context,
                    ImageUrlUtils.buildWidthRangeUrl(SafeValues.nonNullString(item?.promptIconUrl),
                            DeviceUtils.dpToPx(8f)))
            // The prompt icon is tinted with the same textColor as the label.
            ivTag.setColorFilter(ColorParser.parseColor(item?.textColor))
        }

        tag.text = item?.tagName
        tag.toUpperCaseText()
        tag.setTextFont(1)
        tag.setTextColor(ColorParser.parseColor(item?.textColor))

        val tip: View = holder.getView<View>(R.id.tv_item_gift_warn)
        // Blank or null messages clear both listeners, because a recycled row would otherwise keep
        // the previous tag's handlers.
        if (!item?.alertMsg.isNullOrBlank()) {
            llTag.setOnClickListener {
                showAlertDialog(item, this, llTag, it)
            }
            llTag.setOnTouchListener { v, event ->
                handleTipTouch(tip, v, event)
            }
        } else {
            llTag.setOnClickListener(null)
            llTag.setOnTouchListener(null)
        }
    }

    /**
     * DOWN shows the tip, and UP or CANCEL hide it; other actions leave it as it is. Returning
     * false leaves the event unconsumed, so the click listener still runs and opens the popup.
     */
    private fun handleTipTouch(tip: View, tagLayout: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                tip.visibility = View.VISIBLE
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                tip.visibility = View.GONE
            }
            else -> {

            }
        }
        return false
    }

    companion object {
        private fun showAlertDialog(item: TagInfo?, mAdapter: OrderTagAdapter, llTag: LinearLayout, it: View) {
            // alertMsg only decides whether the popup opens. The text shown comes from the
            // order.modify.giveaway translation or its string resource, and the popup is created
            // with llTag and a width of dpToPx(240f).
            if (!TextUtils.isEmpty(item?.alertMsg)) {
                val binding = LayoutOdTagTipBinding.inflate(LayoutInflater.from(mAdapter.context))
                binding.tagText.visibility = View.VISIBLE
                binding.tagText.text = TranslationManager.getTranslationOrResource("order.modify.giveaway", R.string.order_modify_giveaway)
                CiderDialogManager.getInstance().createCustomViewPopup(llTag, binding.root, app.util2.AppUtils.dpToPx(240f), 0)
            }
        }

    }
}
