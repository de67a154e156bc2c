/*
 * Binds a list of submitted product reviews into rows of the item_reviewed_v3 layout, one row per
 * Reviewed entry. onBindViewHolder fills the product thumbnail, name, style, rating and option
 * lines. It then delegates the reviewer's body measurements to bindSizeInfo, which feeds a nested
 * SizeInfoAdapter list. Review photos go through bindImages and loadImageViews, which spread up to
 * nine images over fixed ImageViews sized by resizeImage.
 */
package com.solneno.ui.activity.order.review

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cider.lib.views.ratingbar.BaseRatingBar

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.kt.Reviewed
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.widget.fonts.FontsTextView

import app.ui.adapter.PdpAdapters
import app.util.ImageLoader2
import app.util.SafeValues
import app.util.UnitConverter
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.Logger2
import app.util2.ScreenSize as ScreenUtils

import app.review.formatRating

/**
 * A single view type is used, so each row carries every optional section and the bind step hides
 * the ones a review lacks.
 */
class ReviewedAdapter : BaseQuickAdapter<Reviewed, QuickViewHolder>() {

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        Reviewed: Reviewed?
    ) {
        // The thumbnail URL asks for a width of 51dp in pixels; a null productPic is turned into a
        // non-null string before the URL is built.
        val orderGoodsThumb: ImageView = holder.getView(R.id.orderGoodsThumb)
        ImageLoader2.loadImage(
            orderGoodsThumb, context,
            ImageUrlUtils.buildWidthRangeUrl(SafeValues.nonNullString(Reviewed?.productPic), DeviceUtils.dpToPx(51f))
        )
        holder.setText(R.id.orderGoodsName, Reviewed?.productName)
        val orderGoodsName: FontsTextView = holder.getView(R.id.orderGoodsName)
        // Called after setText so it acts on the name just bound for this position rather than a
        // recycled one.
        orderGoodsName.toUpperCaseText()

        holder.setText(R.id.description, Reviewed?.productStyleName)
        holder.setText(R.id.orderGoodsVariant, Reviewed?.skuStyleName)
        holder.setText(
            R.id.ratingTitle,
            TranslationManager.getTranslationOrResource("review.rating.text", R.string.review_rating_text) + ":"
        )
        val ratingBar: BaseRatingBar = holder.getView(R.id.ratingBar)
        // A missing rating becomes 0, so the bar shows empty instead of keeping a recycled row's
        // stars.
        ratingBar.rating = SafeValues.intOrZero(Reviewed?.rating).toFloat()
        // The label is built from the bar's value truncated back to an int, so it always matches
        // the stars shown.
        holder.setText(R.id.ratingDesc, ratingBar.rating.toInt().formatRating())

        var optionText = ""
        // Each option becomes "title: content" followed by a newline, so two options give "Fit:
        // True\nColor: Red\n" before trimming.
        Reviewed?.optionList?.let { list ->
            list.forEachIndexed { index, it ->
                optionText += "${it.title}: ${it.content}"
                if (index != list.size) {
                    optionText += "\n"
                }
            }
        }
        bindSizeInfo(holder, Reviewed)
        if (optionText.isNotEmpty()) {
            holder.setGone(R.id.textReviewAttribute, false)
            Logger2.logLocation("optionText = $optionText")
            // trim() removes the trailing newline left after the last option.
            holder.setText(R.id.textReviewAttribute, optionText.trim())
        } else {
            holder.setGone(R.id.textReviewAttribute, true)
        }

        // Blank-only bodies count as empty, but a non-blank body is shown untrimmed.
        if (Reviewed?.body?.trim().isNullOrEmpty()) {
            holder.setGone(R.id.textReviewContent, true)
        } else {
            holder.setGone(R.id.textReviewContent, false)
            holder.setText(R.id.textReviewContent, Reviewed?.body)
        }
        if (Reviewed?.images?.isNotEmpty() == true) {
            holder.setGone(R.id.containerProductImages, false)
            bindImages(holder, Reviewed)
        } else {
            holder.setGone(R.id.containerProductImages, true)
        }

        // The divider is hidden on every row except the last one.
        holder.setGone(R.id.review_divider, position != items.size - 1)
    }

    /**
     * Sizes a review photo to a third of the screen width minus 56dp, with height 1.34 times the
     * width; e.g. 1080px wide at density 3 gives (1080 - 168) / 3 = 304 wide and 407 high.
     */
    fun ImageView.resizeImage() {
        val sreenWidth = ScreenUtils.getScreenWidth(this@ReviewedAdapter.context) - DeviceUtils.dpToPx(56f)
        val width = sreenWidth / 3
        val params = layoutParams
        // Layout params are only reassigned when the width differs, so rebinding a recycled view
        // does not trigger a fresh layout pass.
        if (params.width != width) {
            params.width = width
            params.height = (width * 1.34).toInt()
            layoutParams = params
        }
    }

    /**
     * Builds a list of label/value pairs, starting with a section title entry and then one entry
     * per non-null measurement, and shows them in the nested user_size_info list.
     */
    fun bindSizeInfo(holder: QuickViewHolder, Reviewed: Reviewed?) {
        val dataList = mutableListOf<Pair<String, String>>()
        Reviewed?.let {
            it.userBodySize?.let { size ->
                // The size unit is stored as "<length unit>/<weight unit>"
                val sizeUnit = MMKVSettingHelper.getInstance().sizeUnit!!
                val index = sizeUnit.indexOf("/")
                val unitValue1 = sizeUnit.substring(0, index)
                val unitValue2 = sizeUnit.substring(index + 1)
                // Only a length unit of exactly "cm" selects the raw branch; any other value sends
                // every measurement through UnitConverter.
                val isCm = TextUtils.equals(unitValue1, "cm")
                dataList.add(Pair(TranslationManager.getTranslationOrResource("myReview.size.title", R.string.myReview_size_title), ""))
                if (size.height != null) {
                    val num = size.height!!.toFloat()
                    // In the cm setting the stored number is truncated, so 165.7 shows as "165cm";
                    // otherwise it is formatted by formatFeetInches.
                    if (isCm) {
                        dataList.add(Pair(
                            TranslationManager.getTranslationOrResource("review.size.height", R.string.review_size_height),
                            "${num.toInt()}$unitValue1"
                        ))
                    } else {
                        val formatted = UnitConverter.formatFeetInches(num.toDouble())
                        dataList.add(Pair(
                            TranslationManager.getTranslationOrResource("review.size.height", R.string.review_size_height),
                            formatted
                        ))
                    }
                }
                if (size.weight != null) {
                    val num = size.weight!!.toFloat()
                    // Weight uses the second half of the unit string as its suffix in both
                    // branches, while the other measurements use the first half or an inch mark.
                    if (isCm) {
                        dataList.add(Pair(
                            TranslationManager.getTranslationOrResource("static.common.weight", R.string.static_common_weight),
                            "${num.toInt()}$unitValue2"
                        ))
                    } else {
                        val formatted = UnitConverter.kgToPounds(num)
                        dataList.add(Pair(
                            TranslationManager.getTranslationOrResource("static.common.weight", R.string.static_common_weight),
                            "${formatted}$unitValue2"
                        ))
                    }
                }
                if (size.shoulder != null) {
                    val num = size.shoulder!!.toFloat()
                    // Shoulder, bust, waist and hips all follow the same rule: a truncated value
                    // plus the length unit for cm, otherwise the cmToInches result followed by a
                    // double-quote inch sign.
                    if (isCm) {
                        dataList.add(Pair(
                            TranslationManager.getTranslationOrResource("static.common.shoulder", R.string.static_common_shoulder),
                            "${num.toInt()}$unitValue1"
                        ))
                    } else {
                        val formatted = UnitConverter.cmToInches(num)
                        dataList.add(Pair(
                            TranslationManager.getTranslationOrResource("static.common.shoulder", R.string.static_common_shoulder),
                            "$formatted\""
                        ))
                    }
                }
                if (size.bust != null) {
                    val num = size.bust!!.toFloat()
                    if (isCm) {
                        dataList.add(Pair(
                            TranslationManager.getTranslationOrResource("review.size.bust", R.string.review_size_bust),
                            "${num.toInt()}$unitValue1"
                        ))
                    } else {
                        val formatted = UnitConverter.cmToInches(num)
                        dataList.add(Pair(
                            TranslationManager.getTranslationOrResource("review.size.bust", R.string.review_size_bust),
                            "$formatted\""
                        ))
                    }
                }
                if (size.waist != null) {
                    val num = size.waist!!.toFloat()
                    if (isCm) {
                        dataList.add(Pair(
                            TranslationManager.getTranslationOrResource("review.size.waist", R.string.review_size_waist),
                            "${num.toInt()}$unitValue1"
                        ))
                    } else {
                        val formatted = UnitConverter.cmToInches(num)
                        dataList.add(Pair(
                            TranslationManager.getTranslationOrResource("review.size.waist", R.string.review_size_waist),
                            "$formatted\""
                        ))
                    }
                }
                if (size.hips != null) {
                    val num = size.hips!!.toFloat()
                    if (isCm) {
                        dataList.add(Pair(
                            TranslationManager.getTranslationOrResource("review.size.hips", R.string.review_size_hips),
                            "${num.toInt()}$unitValue1"
                        ))
                    } else {
                        val formatted = UnitConverter.cmToInches(num)
                        dataList.add(Pair(
                            TranslationManager.getTranslationOrResource("review.size.hips", R.string.review_size_hips),
                            "$formatted\""
                        ))
                    }
                }
            }
        }

        // A list holding only the title entry has no measurements, so it is hidden the same way as
        // an empty one.
        if (dataList.isEmpty() || dataList.size == 1) {
            holder.setGone(R.id.user_size_info, true)
        } else {
            holder.setGone(R.id.user_size_info, false)
            val rv_size_info = holder.getView<RecyclerView>(R.id.user_size_info)
            // The nested adapter and its flexbox layout are created once per RecyclerView;
            // recycled rows reuse it and only swap in the new list.
            if (rv_size_info.adapter == null) {
                val sizeInfoAdapter = SizeInfoAdapter()
                sizeInfoAdapter.submitList(dataList)
                PdpAdapters.setupFlexboxLayout(rv_size_info, context)
                rv_size_info.adapter = sizeInfoAdapter
            } else {
                val sizeInfoAdapter: SizeInfoAdapter = rv_size_info.adapter as SizeInfoAdapter
                sizeInfoAdapter.submitList(dataList)
            }
        }
    }

    fun bindImages(holder: QuickViewHolder, Reviewed: Reviewed?) {
        // Falls back to an empty list so loadImageViews hides all nine views if called without
        // images.
        val imageList = Reviewed?.images?.takeIf { it.isNotEmpty() }
            ?: mutableListOf()

        loadImageViews(
            imageList,
            holder.getView(R.id.ivImage1),
            holder.getView(R.id.ivImage2),
            holder.getView(R.id.ivImage3),
            holder.getView(R.id.ivImage4),
            holder.getView(R.id.ivImage5),
            holder.getView(R.id.ivImage6),
            holder.getView(R.id.ivImage7),
            holder.getView(R.id.ivImage8),
            holder.getView(R.id.ivImage9),
        )
    }

    /**
     * Pairs images with views by index: with 4 images, views 1 to 4 are sized, shown and loaded at
     * a 106dp width and views 5 to 9 are gone. Images past the ninth view are not shown.
     */
    fun loadImageViews(images: List<String>, vararg imageViews: ImageView) {
        var index = 0
        for (imageView in imageViews) {
            if (index < images.size) {
                imageView.resizeImage()
                imageView.visibility = View.VISIBLE
                ImageLoader2.loadImage(
                    imageView, context,
                    ImageUrlUtils.buildWidthRangeUrl(images[index], DeviceUtils.dpToPx(106f))
                )
            } else {
                // Hiding unused views is needed because recycled rows may still show photos from
                // an earlier review.
                imageView.visibility = View.GONE
            }
            index++
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // viewType is ignored because every row uses this one layout.
        return QuickViewHolder(R.layout.item_reviewed_v3, parent)
    }

}
