/*
 * Binds product tag chips. Each chip shows the title in upper case with an optional font colour,
 * an optional trailing icon loaded from appendTitle, and either a leading image or a rounded
 * coloured background. When showPopupOnTouch is true, a touch listener shows popupContentRoot
 * while the finger is down if the tag has a collectionId or popupContent, and hides it on release
 * or cancel. That handling lives in the static onTagTouch, which is exposed to Java through
 * @JvmStatic.
 */
package com.solneno.ui.activity.pdp

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util.ColorParser
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.TagBean
import com.solneno.widget.fonts.FontsTextView
import java.util.Locale

class TagListAdapter @JvmOverloads constructor(var showPopupOnTouch: Boolean = false) : BaseQuickAdapter<TagBean, QuickViewHolder>() {

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(viewHolder: QuickViewHolder, pos: Int, mData: TagBean?) {
        // A null item or a null or empty title clears the holder's tag views and returns.
        if (mData == null || mData.title.isNullOrEmpty()){
            viewHolder.getView<FontsTextView>(R.id.tagText).text = ""
            viewHolder.getView<ImageView>(R.id.tagIcon).visibility = View.GONE
            viewHolder.getView<ImageView>(R.id.tagAppendIcon).visibility = View.GONE
            viewHolder.getView<RelativeLayout>(R.id.tagInfo).background = null
            // The listener is cleared only when this adapter would have installed one. With the
            // flag off it never sets one.
            if (showPopupOnTouch) viewHolder.getView<ConstraintLayout>(R.id.itemTagName).setOnTouchListener(null)
            return
        }

        if(showPopupOnTouch) {
            val itemTagName = viewHolder.getView<ConstraintLayout>(R.id.itemTagName)
            val popupContentRoot = viewHolder.getView<View>(R.id.popupContentRoot)
            // The listener captures this bind's mData and popup view. A re-bind replaces it, so a
            // recycled holder never shows an old tag's popup.
            itemTagName.setOnTouchListener { v, motionEvent ->
                return@setOnTouchListener onTagTouch(mData,popupContentRoot, v,motionEvent)
            }
        }

        val tagInfo = viewHolder.getView<RelativeLayout>(R.id.tagInfo)
        val tagIcon = viewHolder.getView<ImageView>(R.id.tagIcon)
        val tagText = viewHolder.getView<FontsTextView>(R.id.tagText)
        val tagAppendIcon = viewHolder.getView<ImageView>(R.id.tagAppendIcon)

        // Upper-casing uses the device locale. For example, "new" becomes "NEW", but Turkish rules
        // map "i" to "İ".
        val title = mData.title.uppercase(Locale.getDefault())
        tagText.text=title
        // A non-empty hex code is parsed by ColorParser. A null or empty code falls back to
        // text_primary, so a recycled row does not keep an earlier colour.
        mData.fontColorHexCode?.let {
            if (it.isNotEmpty()){
                tagText.setTextColor(ColorParser.parseColor(mData.fontColorHexCode))
            }else{
                tagText.setTextColor(ContextCompat.getColor(context,R.color.text_primary))
            }
        }?:run {
            tagText.setTextColor(ContextCompat.getColor(context,R.color.text_primary))
        }


        // appendTitle is treated as an image URL and requested at a width of 8dp in pixels.
        if (!mData.appendTitle.isNullOrEmpty()){
            tagAppendIcon.visibility= View.VISIBLE
            ImageLoader.loadNormalPriority(
                context,
                ImageUrlUtils.buildWidthRangeUrl(
                    mData.appendTitle,
                    AppUtils.dpToPx(8f)
                ),
                tagAppendIcon
            )
        }else{
            tagAppendIcon.visibility=View.GONE
        }


        // Background choice: with neither image nor colour the chip gets a grey #f1f1f1 rounded
        // rectangle with 9dp corners. An imgUrl wins over colorHexCode when both are set. A colour
        // alone becomes the rounded background.
        if( mData.imgUrl.isNullOrEmpty() && mData.colorHexCode.isNullOrEmpty()){
            tagIcon.visibility=View.GONE
            val backgroundShape = GradientDrawable()
            backgroundShape.setColor(Color.parseColor("#f1f1f1"))
            //设置4个角的弧度
            backgroundShape.cornerRadius = AppUtils.dpToPx(9f).toFloat()
            tagInfo.background = backgroundShape
        }else if(!mData.imgUrl.isNullOrEmpty()){
            // The image case clears the background so a recycled holder does not keep an earlier
            // fill.
            tagInfo.background = null
            tagIcon.visibility=View.VISIBLE
            ImageLoader.loadNormalPriority(context,mData.imgUrl,tagIcon)
        }else if(!mData.colorHexCode.isNullOrEmpty()){
            tagIcon.visibility=View.GONE
            val backgroundShape = GradientDrawable()
            backgroundShape.setColor(ColorParser.parseColor(mData.colorHexCode))
            //设置4个角的弧度
            backgroundShape.cornerRadius = AppUtils.dpToPx(9f).toFloat()
            tagInfo.background = backgroundShape
        }
    }

    /**
     * Every tag uses item_single_goods_tag whatever the viewType.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_single_goods_tag, parent)
    }


    companion object {
        /**
         * Returns false on every path, so the touch is never consumed and the view's own touch and
         * click handling still runs. On ACTION_DOWN, a tag with an empty or null collectionId and
         * popupContent leaves the popup as it is.
         */
        @JvmStatic
        fun onTagTouch(
            mData: TagBean,
            popupContentRoot: View,
            v: View,
            motionEvent: MotionEvent
        ): Boolean {
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (mData.collectionId.isNullOrEmpty() && mData.popupContent.isNullOrEmpty()) return false
                    popupContentRoot.visibility = View.VISIBLE
                    return false
                }

                // Release and cancel hide the popup unconditionally, including for tags that never
                // showed it.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    popupContentRoot.visibility = View.GONE
                }
            }
            return false
        }
    }
}
