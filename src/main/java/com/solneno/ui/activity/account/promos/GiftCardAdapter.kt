/*
 * Renders a gift card list in which each row's own itemType picks one of five registered layouts:
 * a title with an optional count badge, an unavailable card, a "none expired" notice, an
 * underlined "view expired" link, and an available card. Both card types share bindCard, which
 * differs only in the layout inflated and the isAvailable flag that colours the labels. Holders
 * are recycled, so every optional view is shown or hidden on each bind rather than left in its
 * previous state. The divider check reads itemCount, so it depends on the whole list being
 * submitted.
 */
package com.solneno.ui.activity.account.promos

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseMultiItemAdapter.OnMultiItemAdapterListener
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.databinding.ItemCardLabelBinding
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.GCListBean
import com.solneno.widget.fonts.FontsTextView
import com.google.android.flexbox.FlexboxLayout
import app.util.LocaleUtils
import app.util.SafeValues
import java.util.Locale

/**
 * Multi-type adapter whose view per item comes from the itemType mapping set up in init; the
 * registered keys are 0 to 4.
 */
class GiftCardAdapter :
    BaseMultiItemAdapter<GCListBean.GiftCardListBean>() {

    /**
     * Header row binding for item type 0, showing the title and a count badge.
     */
    class TitleBinding :
        OnMultiItemAdapterListener<GCListBean.GiftCardListBean, QuickViewHolder> {
        override fun onBind(
            holder: QuickViewHolder,
            position: Int,
            data: GCListBean.GiftCardListBean?
        ) {
            holder.setText(R.id.tv, data?.title)
            // Only a positive count shows the badge, so a number of 3 shows "3" while 0 or a
            // negative number hides the view.
            if (SafeValues.safeInt(data?.number) > 0) {
                // The badge is un-hidden explicitly because a recycled holder may still have it
                // gone from an earlier zero-count title.
                holder.setGone(R.id.tv_number, false)
                holder.setText(R.id.tv_number, "${data?.number}")
            } else {
                holder.setGone(R.id.tv_number, true)
            }
        }

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_gc_title, parent)
        }
    }

    /**
     * Item type 2: a static footer text taken from the translation key or the string resource; the
     * item data is not read.
     */
    class ExpiredEmptyBinding :
        OnMultiItemAdapterListener<GCListBean.GiftCardListBean, QuickViewHolder> {
        override fun onBind(
            holder: QuickViewHolder,
            position: Int,
            data: GCListBean.GiftCardListBean?
        ) {
            holder.setText(
                R.id.footer_text,
                TranslationManager.getTranslationOrResource("checkout.codeExpired.gcNone", R.string.promo_no_expired_promos)
            )
        }

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_gc_expired_tips, parent)
        }
    }

    /**
     * Item type 3: the same tips layout as type 2, restyled as an underlined link; the fragment
     * reacts to row taps of this type.
     */
    class ExpiredLinkBinding :
        OnMultiItemAdapterListener<GCListBean.GiftCardListBean, QuickViewHolder> {
        override fun onBind(
            holder: QuickViewHolder,
            position: Int,
            data: GCListBean.GiftCardListBean?
        ) {
            val footerText = holder.getView<FontsTextView>(R.id.footer_text)
            // Assigning flags replaces every existing paint flag, so anti-aliasing has to be
            // switched back on in the next line.
            footerText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            footerText.paint.isAntiAlias = true
            footerText.setTextOrResource("checkout.codeExpired.gc", R.string.promo_view_expired)
        }

        override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
            return QuickViewHolder(R.layout.item_gc_expired_tips, parent)
        }
    }

    /**
     * Shared binder for both card item types; isAvailable picks the label text colour, and
     * position is compared with itemCount to show the divider only on the final row of the whole
     * list.
     */
    fun bindCard(
        data: GCListBean.GiftCardListBean,
        holder: QuickViewHolder,
        isAvailable: Boolean,
        position: Int
    ) {
        // Card amount
        val increaseBtn = holder.getView<FontsTextView>(R.id.gc_amount)
        increaseBtn.text = SafeValues.safeString(data.giftCardInternationalizationAmount)

        // Labels
        val labelsView = holder.getView<FlexboxLayout>(R.id.flex_labels)
        val labels = data.giftCardLabel
        // A null or empty label list hides the whole flex container.
        if (labels.isNullOrEmpty()) {
            labelsView.visibility = View.GONE
        } else {
            labelsView.visibility = View.VISIBLE
            // Holders are reused, so the previous card's labels are cleared first; without this,
            // labels would pile up on every rebind.
            labelsView.removeAllViews()
            labels.forEach {
                // Blank entries are skipped; longer labels are cut, so a 30-character label
                // becomes its first 25 characters plus "...", 28 in all, while one of exactly 28
                // is kept whole.
                if (it.isNullOrBlank()) {
                    return@forEach
                }
                // 限制字符串最多展示28个字符
                val label = if (it.length > 28) it.substring(0, 25) + "..." else it
                // Inflated without a parent using the adapter's context, then attached to the flex
                // layout at the end of the loop.
                val binding = ItemCardLabelBinding.inflate(LayoutInflater.from(context))
                binding.label.text = label.uppercase(Locale.getDefault())
                // Available cards (type 4) use the first colour resource, unavailable ones (type
                // 1) the second.
                binding.label.setTextColor(
                    ContextCompat.getColor(
                        context, if (isAvailable) {
                            R.color.color_27722D
                        } else {
                            R.color.color_999999
                        }
                    )
                )
                labelsView.addView(binding.root)
            }
        }

        // Redeem in (scene attributes)
        val redeemInLabel = holder.getView<FontsTextView>(R.id.redeem_in)
        val sceneAttributes = data.sceneAttribute
        // The redeem-in line is hidden when the scene attribute is null or empty, otherwise shown
        // upper-cased in the default locale.
        if (sceneAttributes.isNullOrEmpty()) {
            redeemInLabel.visibility = View.GONE
        } else {
            redeemInLabel.visibility = View.VISIBLE
            redeemInLabel.text = sceneAttributes.uppercase(Locale.getDefault())
        }

        // Expiry
        holder.getView<FontsTextView>(R.id.expires).text = SafeValues.safeString(data.validTimePeriod)

        // Redeem code
        val tvRedeemCode = holder.getView<FontsTextView>(R.id.redeem_code)
        val tvRedeemCodeContent = holder.getView<FontsTextView>(R.id.redeem_code_content)

        // Alignment is set on every bind, text end in right-to-left layouts and text start
        // otherwise, so a recycled holder never keeps the other direction.
        if (LocaleUtils.isRtlLayout()) {
            tvRedeemCodeContent.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END)
        } else {
            tvRedeemCodeContent.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START)
        }

        // The caption is looked up through TranslationManager from the two string resources and
        // upper-cased in the default locale.
        tvRedeemCode.text = TranslationManager.getByKey(
            R.string.gc_code_key, R.string.promo_redeem_code
        ).uppercase(Locale.getDefault())
        // Taps on this view are wired in the fragment to copy giftCardCode to the clipboard.
        tvRedeemCodeContent.text = SafeValues.safeString(data.giftCardCode)
        // Only the last item shows the divider
        holder.setGone(R.id.line2, position != itemCount - 1)
    }

    /**
     * Maps each itemType value to its binder: 0 title, 1 unavailable card, 2 no-expired notice, 3
     * view-expired link, 4 available card.
     */
    init {
        this.addItemType(0, TitleBinding())
        this.addItemType(1, object : OnMultiItemAdapterListener<GCListBean.GiftCardListBean, QuickViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_gift_valid, parent)
            }

            override fun onBind(holder: QuickViewHolder, position: Int, data: GCListBean.GiftCardListBean?) {
                // A card row with null data is skipped, leaving the holder's views as they were.
                data?.let {
                    bindCard(it, holder, false, position)
                }
            }
        })
        this.addItemType(2, ExpiredEmptyBinding())
        this.addItemType(3, ExpiredLinkBinding())
        this.addItemType(4, object : OnMultiItemAdapterListener<GCListBean.GiftCardListBean, QuickViewHolder> {
            override fun onCreate(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
                return QuickViewHolder(R.layout.item_gift_valid_alt, parent)
            }

            override fun onBind(holder: QuickViewHolder, position: Int, data: GCListBean.GiftCardListBean?) {
                data?.let {
                    bindCard(it, holder, true, position)
                }
            }
        })
        // The view type is read straight from the item at the given position, so the data list
        // alone decides which binder is used.
        this.onItemViewType { position: Int, list: List<GCListBean.GiftCardListBean> ->
            list[position].itemType
        }
    }

    companion object
}
