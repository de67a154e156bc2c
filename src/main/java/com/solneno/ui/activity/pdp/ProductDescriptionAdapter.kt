/*
 * Binds one product description block. It contains an optional product card with thumbnail and
 * prices, a review tag, the description with either a translate button or the translated text, and
 * three nested lists: style attributes, description images and care-instruction marks. Each
 * section is shown or gone depending on whether its data is null or empty, and both branches set
 * visibility because holders are recycled. Each nested RecyclerView reuses the adapter already
 * attached to it and only submits the new list, creating an adapter on first bind. A split line
 * separates blocks and is hidden under the last one.
 */
package com.solneno.ui.activity.pdp

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.RichTextBuilder
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.kt.ProductDescriptionBeanV2

class ProductDescriptionAdapter : BaseQuickAdapter<ProductDescriptionBeanV2, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        v: ProductDescriptionBeanV2?
    ) {
        // The whole product card depends on thumbImage alone. Name and prices are set from
        // whatever the bean holds, even if null.
        if (!v?.thumbImage.isNullOrEmpty()) {
            holder.setGone(R.id.fl_product, false)
            val imageView: ImageView = holder.getView(R.id.iv_product)
            ImageLoader.loadNormalPriority(
                context,
                ImageUrlUtils.buildWidthRangeUrl(
                    v?.thumbImage,
                    AppUtils.dpToPx(60f)
                ), imageView
            )
            holder.setText(R.id.tv_product_name, v?.productName)
            holder.setText(R.id.tv_price, v?.salePrice)

            // Without an original price, the sale price is gray. With one, the original price is
            // struck through and the sale price turns pink.
            if (v?.originalPrice.isNullOrEmpty()) {
                holder.setGone(R.id.fl_original_price, true)
                holder.setTextColorRes(R.id.tv_price, R.color.color_text_gray_8)
            } else {
                holder.setGone(R.id.fl_original_price, false)
                holder.setText(
                    R.id.tv_up_price, RichTextBuilder.create(
                        SafeValues.nonNullString(
                            v?.originalPrice
                        )
                    ).setStrikethrough().build()
                )
                holder.setTextColorRes(R.id.tv_price, R.color.color_text_pink_2)
            }

        } else {
            holder.setGone(R.id.fl_product, true)
        }

        if (v?.leftUpTag.isNullOrEmpty()) {
            holder.setGone(R.id.fl_review_label, true)
        } else {
            holder.setGone(R.id.fl_review_label, false)
            holder.setText(R.id.tv_review_label, v?.leftUpTag)
        }

        // An empty description also hides the translate button and translation line, since there
        // is nothing to translate.
        if (v?.productDesc.isNullOrEmpty()) {
            holder.setGone(R.id.tv_product_desc, true)
            holder.setGone(R.id.tv_translate, true)
            holder.setGone(R.id.view_translate_line, true)
        } else {
            holder.setGone(R.id.tv_product_desc, false)
            holder.setText(R.id.tv_product_desc, v?.productDesc)
            // translateState 0 shows the translate button, underlined and bold, with text from the
            // translation key or the string resource. Any other value hides the button, reveals
            // view_translate_line and fills in transText and its source.
            if (v?.translateState == 0) {
                val tranString = RichTextBuilder.create(
                    TranslationManager.getTranslationOrResource(
                        "review.translate.button",
                        R.string.detail_show_translate
                    )
                )
                tranString.setUnderline().bold()
                holder.setText(R.id.tv_translate, tranString.build())
                holder.setGone(R.id.tv_translate, false)
                holder.setGone(R.id.view_translate_line, true)
            } else {
                holder.setGone(R.id.tv_translate, true)
                holder.setGone(R.id.view_translate_line, false)
                holder.setText(R.id.tv_translation, v?.transText)
                holder.setText(R.id.tv_translate_by, v?.source)
            }
        }


        if (v?.styleAttrList.isNullOrEmpty()) {
            holder.setGone(R.id.rv_style_attr, true)
        } else {
            holder.setGone(R.id.rv_style_attr, false)
            val styleAttrRecyclerView = holder.getView<RecyclerView>(R.id.rv_style_attr)
            // Reusing the attached adapter avoids creating one on every bind. The cast relies on
            // this RecyclerView only ever receiving a ProductAttrAdapter.
            if (styleAttrRecyclerView.adapter != null) {
                val adapter:ProductAttrAdapter = styleAttrRecyclerView.adapter as ProductAttrAdapter
                adapter.submitList(v?.styleAttrList)
            }else{
                val adapter = ProductAttrAdapter()
                adapter.submitList(v?.styleAttrList)
                styleAttrRecyclerView.adapter = adapter
            }
        }

        if (v?.productDescImageList.isNullOrEmpty()) {
            holder.setGone(R.id.rv_product_desc_image, true)
        } else {
            holder.setGone(R.id.rv_product_desc_image, false)
            val productImageRecyclerView = holder.getView<RecyclerView>(R.id.rv_product_desc_image)
            // This uses the same reuse pattern as the style list, with the null check written the
            // other way round.
            if (productImageRecyclerView.adapter == null) {
                val adapter = ProductDescImageAdapter()
                adapter.submitList(v?.productDescImageList)
                productImageRecyclerView.adapter = adapter
            }else{
                val adapter: ProductDescImageAdapter = productImageRecyclerView.adapter as ProductDescImageAdapter
                adapter.submitList(v?.productDescImageList)
            }
        }

        if (v?.washMarkList.isNullOrEmpty()) {
            holder.setGone(R.id.tv_care_instruction, true)
            holder.setGone(R.id.rv_care_instruction, true)
        } else {
            holder.setGone(R.id.tv_care_instruction, false)
            holder.setGone(R.id.rv_care_instruction, false)
            val productImageRecyclerView = holder.getView<RecyclerView>(R.id.rv_care_instruction)
            if (productImageRecyclerView.adapter == null) {
                // The wash marks use the same reuse pattern, with a CareInstructionAdapter.
                val adapter = CareInstructionAdapter()
                adapter.submitList(v?.washMarkList)
                productImageRecyclerView.adapter = adapter
            }else{
                val adapter: CareInstructionAdapter = productImageRecyclerView.adapter as CareInstructionAdapter
                adapter.submitList(v?.washMarkList)
            }
        }

        // With three items, the line shows under positions 0 and 1 and is hidden under 2. A single
        // item never shows it.
        if (items.size > 1) {
            if (position == items.size - 1) {
                holder.setGone(R.id.split_line, true)
            } else {
                holder.setGone(R.id.split_line, false)
            }
        } else {
            holder.setGone(R.id.split_line, true)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        val view = QuickViewHolder(
            R.layout.item_pdp_desc_description,
            parent
        )
        return view
    }


}
