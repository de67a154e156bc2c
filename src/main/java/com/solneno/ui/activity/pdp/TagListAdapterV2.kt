/*
 * Binds product tag chips from TagBeanV2, following the same steps as TagListAdapter: uppercased
 * title, font colour, trailing icon, then an image or a rounded background, plus an optional
 * press-to-show popup. It differs in a few ways. The empty-item path always clears the touch
 * listener. Null checks go through TextUtils.isEmpty. The popup test in onTagTouch uses
 * isNullOrBlank, so fields holding only whitespace count as missing.
 */
package com.solneno.ui.activity.pdp

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util.ColorParser
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.TagBeanV2
import com.solneno.widget.fonts.FontsTextView
import java.util.Locale

class TagListAdapterV2 @JvmOverloads constructor(var showPopupOnTouch: Boolean = false) : BaseQuickAdapter<TagBeanV2, QuickViewHolder>() {

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(viewHolder: QuickViewHolder, pos: Int, mData: TagBeanV2?) {
        // TextUtils.isEmpty treats null and "" alike, so both clear the row and skip the rest of binding.
        if (mData == null || TextUtils.isEmpty(mData.title)){
            // Cleared whether or not showPopupOnTouch is set, so a recycled holder never keeps a
            // listener tied to an earlier tag.
            viewHolder.getView<ConstraintLayout>(R.id.itemTagName).setOnTouchListener(null)
            viewHolder.getView<FontsTextView>(R.id.tagText).text = ""
            viewHolder.getView<ImageView>(R.id.tagIcon).visibility = View.GONE
            viewHolder.getView<ImageView>(R.id.tagAppendIcon).visibility = View.GONE
            viewHolder.getView<RelativeLayout>(R.id.tagInfo).background = null
            return
        }

        if(showPopupOnTouch) {
            val itemTagName = viewHolder.getView<ConstraintLayout>(R.id.itemTagName)
            val popupContentRoot = viewHolder.getView<View>(R.id.popupContentRoot)
            // The listener captures this bind's mData and popup view, and re-binding replaces it.
            itemTagName.setOnTouchListener { v, motionEvent ->
                return@setOnTouchListener onTagTouch(
                    mData,
                    popupContentRoot,
                    v,
                    motionEvent
                )
            }
        }

        val tagInfo = viewHolder.getView<RelativeLayout>(R.id.tagInfo)
        val tagIcon = viewHolder.getView<ImageView>(R.id.tagIcon)
        val tagText =   viewHolder.getView<FontsTextView>(R.id.tagText)
        val tagAppendIcon = viewHolder.getView<ImageView>(R.id.tagAppendIcon)
        
        // nonNullString guards the title before upper-casing with the device locale. For example,
        // "sale" becomes "SALE".
        val title = SafeValues.nonNullString(mData.title).uppercase(Locale.getDefault())
        tagText?.text = title
        
        // An empty or null hex code gives text_primary, and any other value goes through
        // ColorParser. Either way the colour is reset on every bind.
        if (TextUtils.isEmpty(mData.fontColorHexCode)) {
            tagText?.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
        } else {
            tagText?.setTextColor(ColorParser.parseColor(mData.fontColorHexCode))
        }

        // appendTitle serves as the image URL for the trailing icon, requested at a width of 8dp
        // in pixels.
        if (!TextUtils.isEmpty(mData.appendTitle)) {
            tagAppendIcon?.visibility = View.VISIBLE
            ImageLoader.loadNormalPriority(
                context,
                ImageUrlUtils.buildWidthRangeUrl(
                    mData.appendTitle,
                    AppUtils.dpToPx(8f)
                ),
                tagAppendIcon
            )
        } else {
            tagAppendIcon?.visibility = View.GONE
        }

        // With neither image nor colour, the chip gets a grey #f1f1f1 shape with 9dp corners. When
        // both are set, imgUrl wins and the background is cleared. A colour alone is parsed into
        // the rounded shape.
        if (TextUtils.isEmpty(mData.imgUrl) && TextUtils.isEmpty(mData.colorHexCode)) {
            tagIcon?.visibility = View.GONE
            val backgroundShape = GradientDrawable()
            backgroundShape.setColor(Color.parseColor("#f1f1f1"))
            //设置4个角的弧度
            backgroundShape.cornerRadius = AppUtils.dpToPx(9f).toFloat()
            tagInfo?.background = backgroundShape
        } else if (!TextUtils.isEmpty(mData.imgUrl)) {
            tagInfo?.background = null
            tagIcon?.visibility = View.VISIBLE
            ImageLoader.loadNormalPriority(context, mData.imgUrl, tagIcon)
        } else if (!TextUtils.isEmpty(mData.colorHexCode)) {
            tagIcon?.visibility = View.GONE
            val backgroundShape = GradientDrawable()
            backgroundShape.setColor(ColorParser.parseColor(mData.colorHexCode))
            //设置4个角的弧度
            backgroundShape.cornerRadius = AppUtils.dpToPx(9f).toFloat()
            tagInfo?.background = backgroundShape
        }
    }

    /**
     * Every tag uses item_single_goods_tag whatever the viewType.
     */
    override fun onCreateViewHolder(context: Context, viewGroup: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_single_goods_tag, viewGroup)
    }

    companion object {
        /**
         * Every path returns false, so the touch passes on to the view's other handlers.
         */
        @JvmStatic
        fun onTagTouch(
            mData: TagBeanV2,
            popupContentRoot: View,
            v: View,
            motionEvent: MotionEvent
        ): Boolean {
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Blank counts as missing. For example, a collectionId of "  " with no
                    // popupContent keeps the popup hidden on press.
                    val hasNoCollectionId = mData.collectionId.isNullOrBlank()
                    val hasNoPopupContent = mData.popupContent.isNullOrBlank()
                    if (hasNoCollectionId && hasNoPopupContent) {
                        return false
                    }
                    popupContentRoot.visibility = View.VISIBLE
                    return false
                }

                // Release or cancel always hides the popup, whatever the tag holds.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    popupContentRoot.visibility = View.GONE
                }
            }
            return false
        }
    }
}
