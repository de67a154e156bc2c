/*
 * Binds product-detail tag chips with an upper-cased title, a text colour, an optional small leaf
 * image and a background. The background comes from an image URL, otherwise from a colour code,
 * otherwise it is a default light-grey rounded shape. When isNeedClick is set, a shadow overlay
 * shows while a tag is pressed, but only for tags that have a collection id or popup content. The
 * touch listener never consumes events, so any click handling on the same view still runs.
 */
package com.solneno.ui.activity.productdetail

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
import androidx.core.view.isVisible
import cider.lib.utils.ColorUtil
import cider.lib.utils.GlideUtil
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.TagBean
import com.solneno.utils.ImgUrlUtil
import app.util2.AppUtils as Util
import com.solneno.widget.fonts.FontsTextView
import java.util.Locale

class TagListAdapter(
  var isNeedClick: Boolean = false,
) :
  BaseQuickAdapter<TagBean, QuickViewHolder>() {
  /**
   * Every tag uses the same item layout, whatever the view type.
   */
  override fun onCreateViewHolder(context: Context, viewGroup: ViewGroup, viewType: Int): QuickViewHolder {
    return QuickViewHolder(R.layout.item_tag_productdetail, viewGroup)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onBindViewHolder(holder: QuickViewHolder, position: Int, data: TagBean?) {
    // Tags without a title have their recycled content cleared and are otherwise left unbound.
    if (data == null || TextUtils.isEmpty(data.title)) {
      holder.getView<FontsTextView>(R.id.tvTagName).text = ""
      holder.getView<ImageView>(R.id.ivLittleLeaf).visibility = View.GONE
      holder.getView<ImageView>(R.id.ivBackground).visibility = View.GONE
      holder.getView<RelativeLayout>(R.id.rlTagItemContainer).background = null
      return
    }
    if (isNeedClick) {
      val tagBackgroundView = holder.getView<ConstraintLayout>(R.id.clTagRootContainer)
      val ivShadowView = holder.getView<View>(R.id.tagShadowView)
      // The listener is set again on each bind and captures the current tag, so a recycled holder
      // checks the tag it now shows.
      tagBackgroundView.setOnTouchListener { _, event ->
        when (event.action) {
          MotionEvent.ACTION_DOWN -> {
            // Tags with neither a collection id nor popup content skip the press shadow.
            if (data.collectionId.isNullOrBlank() && data.popupContent.isNullOrBlank()) {
              return@setOnTouchListener false
            }
            ivShadowView.isVisible = true
          }

          // Cancel also hides the shadow, so a scroll that takes over the gesture does not leave
          // it showing.
          MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            ivShadowView.isVisible = false
          }
        }
        false
      }
    }
    val bg = holder.getView<RelativeLayout>(R.id.rlTagItemContainer)
    val ivBackground = holder.getView<ImageView>(R.id.ivBackground)
    val tvName = holder.getView<FontsTextView>(R.id.tvTagName)
    val ivLittleLeaf = holder.getView<ImageView>(R.id.ivLittleLeaf)
    // Upper-cased with the default locale, so "new" is shown as "NEW".
    tvName.text = data.title?.uppercase(Locale.getDefault())
    // An empty font colour falls back to the white colour resource.
    if (TextUtils.isEmpty(data.fontColorHexCode)) {
      tvName.setTextColor(ContextCompat.getColor(context, R.color.white))
    } else {
      tvName.setTextColor(ColorUtil.color2Int(data.fontColorHexCode))
    }
    // appendTitle is loaded as an image URL for the leaf icon, with a size suffix built from 8dp
    // in pixels.
    if (!TextUtils.isEmpty(data.appendTitle)) {
      ivLittleLeaf.visibility = View.VISIBLE
      GlideUtil.glideNormalColor(context, ImgUrlUtil.addSuffix(data.appendTitle, Util.dip2px(8f)), ivLittleLeaf)
    } else {
      ivLittleLeaf.visibility = View.GONE
    }
    // The image URL takes precedence over the colour: a tag with both shows the image and ignores
    // the colour, and a tag with neither gets a #f1f1f1 shape with 9dp corners.
    if (TextUtils.isEmpty(data.imgUrl) && TextUtils.isEmpty(data.colorHexCode)) {
      ivBackground.visibility = View.GONE
      val drawable = GradientDrawable()
      drawable.setColor(Color.parseColor("#f1f1f1"))
      drawable.cornerRadius = Util.dip2px(9f).toFloat()
      bg.background = drawable
    } else if (!TextUtils.isEmpty(data.imgUrl)) {
      // Clears any drawable left from a recycled row before showing the image.
      bg.background = null
      ivBackground.visibility = View.VISIBLE
      GlideUtil.glideNormalColor(context, data.imgUrl, ivBackground)
    } else if (!TextUtils.isEmpty(data.colorHexCode)) {
      // The colour path builds a new rounded drawable on each bind instead of reusing one.
      ivBackground.visibility = View.GONE
      val drawable = GradientDrawable()
      drawable.setColor(ColorUtil.color2Int(data.colorHexCode))
      drawable.cornerRadius = Util.dip2px(9f).toFloat()
      bg.background = drawable
    }
  }
}
