/*
 * Drives a promotions list whose rows come from eight delegates registered in init and picked by
 * each BenefitItem's itemType: 0 and 7 are headers, 1–2 coupons, 3–4 store credits and 5–6 gift
 * cards. In each pair the second delegate has its own layout and passes matched = true, which
 * changes label colours and dims coupon validity text. Coupon rows go through bindCouponItem,
 * which fills either grade tabs through bindCouponGrade or a threshold line, and then wires the
 * tips row. Whether the tips are expanded is kept in each item's expandShow: the companion click
 * handlers flip it and call bindUsingTips, and later rebinds read it back.
 */
package com.solneno.ui.activity.account.promos

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.databinding.ItemCardLabelBinding
import com.solneno.databinding.ItemCardRestrictionBinding
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.CouponNewListBean
import com.solneno.ui.bean.kt.BenefitItem
import com.solneno.widget.CiderLadderMultiTabView
import com.solneno.widget.fonts.FontsTextView
import com.google.android.flexbox.FlexboxLayout
import java.util.Locale
import app.util2.AppUtils
import app.util.LocaleUtils
import app.util.SafeValues

class PromosAdapter : BaseMultiItemAdapter<BenefitItem>() {

    companion object {
        /**
         * Labels longer than MAX_LABEL_LENGTH are cut to their first REMAIN_LENGTH characters plus
         * "...". A 30-character label becomes 25 + 3 = 28 characters, and one of exactly 28
         * characters is left whole.
         */
        private const val MAX_LABEL_LENGTH = 28
        private const val REMAIN_LENGTH = 25

        /**
         * Handles a grade tab click. Here position is the tab index reported by the tab view, not
         * the adapter position, and it indexes the item's grade list. That list must be non-null
         * and hold the index; bindCouponItem installs this listener only after checking that the
         * list is non-empty.
         */
        @JvmStatic
        private fun bindGradeTab(
            item: BenefitItem,
            adapter: PromosAdapter,
            couponTitle: FontsTextView,
            couponThreshold: FontsTextView,
            position: Int
        ) {
            adapter.bindCouponGrade(
                couponTitle, couponThreshold,
                item.couponDiscountGradeList!![position]
            )
        }

        /**
         * Flips the item's expandShow and redraws the tips section from the new value. For a null
         * item nothing is stored, and bindUsingTips draws the collapsed state. Because the flag
         * lives on the item, the choice survives scrolling and rebinding.
         */
        @JvmStatic
        private fun toggleExpandFromText(
            item: BenefitItem?,
            adapter: PromosAdapter,
            tips: FontsTextView,
            arrowDown: ImageView,
            secondLayout: LinearLayout,
            view: View
        ) {
            item?.expandShow = !SafeValues.booleanOrFalse(item?.expandShow)
            adapter.bindUsingTips(item, tips, arrowDown, secondLayout)
        }

        /**
         * Performs the same toggle as toggleExpandFromText but is wired to the arrow icon, so the
         * text and the arrow open and close the same section.
         */
        @JvmStatic
        private fun toggleExpandFromIcon(
            item: BenefitItem?,
            adapter: PromosAdapter,
            tips: FontsTextView,
            arrowDown: ImageView,
            secondLayout: LinearLayout,
            view: View
        ) {
            item?.expandShow = !SafeValues.booleanOrFalse(item?.expandShow)
            adapter.bindUsingTips(item, tips, arrowDown, secondLayout)
        }

        /**
         * Maps a list position to the key registered with addItemType; the item itself therefore
         * decides which delegate binds its row.
         */
        private fun itemTypeAt(position: Int, list: List<BenefitItem>): Int {
            return list[position].itemType
        }
    }

    init {
        // The keys given to addItemType are the values returned by itemTypeAt. The two header
        // types use standalone delegate classes, and the other types use anonymous delegates.
        addItemType(0, TitleWithCountItemDelegate())
        addItemType(
            1,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<BenefitItem, QuickViewHolder> {
                override fun onBind(
                    holder: QuickViewHolder,
                    position: Int,
                    item: BenefitItem?
                ) {
                    val couponLayout = holder.getView<ConstraintLayout>(R.id.couponLayout)
                    val icon = holder.getView<ImageView>(R.id.icon)

                    // takeIf yields null unless showType is exactly 4, so a null item, a null
                    // showType and any other value all fall to the run branch. The let branch ends
                    // in a call returning Unit, which is non-null, so the elvis branch never runs
                    // after it.
                    item?.showType?.takeIf { showType -> showType == 4 }?.let {
                        couponLayout.background = ColorDrawable(
                            ContextCompat.getColor(
                                context,
                                R.color.color_231F20
                            )
                        )
                        icon.setBackgroundResource(R.drawable.ic_promos_bg_round_left_dark)
                    } ?: run {
                        couponLayout.background = ColorDrawable(
                            ContextCompat.getColor(
                                context,
                                R.color.color_FFFFFF
                            )
                        )
                        icon.setBackgroundResource(R.drawable.ic_promos_bg_round_left)
                    }

                    // matched = false selects the first colour of each label colour pair and
                    // leaves validTime fully opaque.
                    bindCouponItem(
                        item = item,
                        holder = holder,
                        matched = false,
                        position = position
                    )
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.item_promos_my_promos, parent)
                }
            })
        addItemType(
            2,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<BenefitItem, QuickViewHolder> {
                override fun onBind(
                    holder: QuickViewHolder,
                    position: Int,
                    item: BenefitItem?
                ) {
                    val couponLayout = holder.getView<ConstraintLayout>(R.id.couponLayout)
                    val icon = holder.getView<ImageView>(R.id.icon)

                    // Uses the same showType check as type 1, but with the color_F1BE40 and
                    // color_F2F2F2 backgrounds for this layout.
                    item?.showType?.takeIf { showType -> showType == 4 }?.let {
                        couponLayout.background = ColorDrawable(
                            ContextCompat.getColor(
                                context,
                                R.color.color_F1BE40
                            )
                        )
                        icon.setBackgroundResource(R.drawable.ic_promos_bg_round_left_dark)
                    } ?: run {
                        couponLayout.background = ColorDrawable(
                            ContextCompat.getColor(
                                context,
                                R.color.color_F2F2F2
                            )
                        )
                        icon.setBackgroundResource(R.drawable.ic_promos_bg_round_left)
                    }

                    // matched = true switches label colours to the second of each pair and sets
                    // validTime alpha to 0.4.
                    bindCouponItem(
                        item = item,
                        holder = holder,
                        matched = true,
                        position = position
                    )
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.item_promos_other_promos, parent)
                }
            })
        addItemType(
            3,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<BenefitItem, QuickViewHolder> {
                // Store-credit rows are filled inline rather than through a shared method. Type 4
                // repeats these steps and differs only in layout and label colour.
                override fun onBind(holder: QuickViewHolder, position: Int, item: BenefitItem?) {
                    holder.setText(
                        R.id.amount,
                        SafeValues.capitalize(item?.storeCreditInternationalizationAmount)
                    )
                    val labelsLayout =
                        holder.getView<FlexboxLayout>(R.id.labels)

                    // removeAllViews runs before refilling because a recycled holder still holds
                    // the previous item's label views. When there are no labels, the container is
                    // hidden instead and its old children stay out of sight.
                    if (!item?.storeCreditLabel.isNullOrEmpty()) {
                        holder.setGone(R.id.labels, false)
                        labelsLayout.removeAllViews()
                        item?.storeCreditLabel?.forEachIndexed { _, it ->
                            var text = it
                            // Only non-blank labels over MAX_LABEL_LENGTH characters are
                            // shortened, for example from 40 characters down to 25 plus "...".
                            // Every entry gets its own label view.
                            if (text.isNotEmpty() && text.trim()
                                    .isNotEmpty() && it.length > MAX_LABEL_LENGTH
                            ) {
                                text = "${it.substring(0, REMAIN_LENGTH)}..."
                            }
                            val itemBinding =
                                ItemCardLabelBinding.inflate(LayoutInflater.from(context))
                            itemBinding.label.text = text.uppercase(Locale.getDefault())
                            itemBinding.label.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.color_7B787A
                                )
                            )
                            labelsLayout.addView(itemBinding.root)
                        }
                    } else {
                        holder.setGone(R.id.labels, true)
                    }

                    // sceneAttribute is uppercased with Locale.ROOT, while the labels and the code
                    // label use the device's default locale.
                    if (item?.sceneAttribute.isNullOrEmpty()) {
                        holder.setGone(R.id.sceneAttribute, true)
                    } else {
                        holder.setGone(R.id.sceneAttribute, false)
                        item?.sceneAttribute?.let {
                            holder.setText(
                                R.id.sceneAttribute,
                                SafeValues.capitalize(it).uppercase(Locale.ROOT)
                            )
                        }
                    }

                    holder.setText(
                        R.id.timePeriod,
                        SafeValues.capitalize(item?.validTimePeriod)
                    )
                    val code = holder.getView<FontsTextView>(R.id.code)
                    // The code text aligns to its end in a right-to-left layout and to its start
                    // otherwise, as reported by LocaleUtils.isRtlLayout.
                    code.textAlignment = if (LocaleUtils.isRtlLayout()) {
                        View.TEXT_ALIGNMENT_TEXT_END
                    } else {
                        View.TEXT_ALIGNMENT_TEXT_START
                    }
                    // getByKey receives two string resources, and its result is uppercased with
                    // the default locale before it is shown.
                    val codeLabel = TranslationManager.getByKey(
                        R.string.promos_profile_item_code_label, R.string.profile_code_label
                    )
                    holder.setText(R.id.codeLabel, codeLabel.uppercase(Locale.getDefault()))
                    holder.setText(
                        R.id.code,
                        SafeValues.capitalize(item?.storeCreditCode)
                    )
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.item_promos_my_store_credits, parent)
                }
            })
        addItemType(
            4,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<BenefitItem, QuickViewHolder> {
                // Mirrors type 3 step for step; only the label colour resource and the layout
                // chosen in onCreate differ.
                override fun onBind(holder: QuickViewHolder, position: Int, item: BenefitItem?) {
                    holder.setText(
                        R.id.amount,
                        SafeValues.capitalize(item?.storeCreditInternationalizationAmount)
                    )
                    val labelsLayout =
                        holder.getView<FlexboxLayout>(R.id.labels)

                    if (!item?.storeCreditLabel.isNullOrEmpty()) {
                        holder.setGone(R.id.labels, false)
                        labelsLayout.removeAllViews()
                        item?.storeCreditLabel?.forEachIndexed { _, it ->
                            var text = it
                            if (text.isNotEmpty() && text.trim()
                                    .isNotEmpty() && it.length > MAX_LABEL_LENGTH
                            ) {
                                text = "${it.substring(0, REMAIN_LENGTH)}..."
                            }
                            val itemBinding =
                                ItemCardLabelBinding.inflate(LayoutInflater.from(context))
                            // Labels here take promos_other_store_credit_label instead of the
                            // color_7B787A used for type 3.
                            itemBinding.label.text = text.uppercase(Locale.getDefault())
                            itemBinding.label.setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.promos_other_store_credit_label
                                )
                            )
                            labelsLayout.addView(itemBinding.root)
                        }
                    } else {
                        holder.setGone(R.id.labels, true)
                    }

                    if (item?.sceneAttribute.isNullOrEmpty()) {
                        holder.setGone(R.id.sceneAttribute, true)
                    } else {
                        holder.setGone(R.id.sceneAttribute, false)
                        item?.sceneAttribute?.let {
                            holder.setText(
                                R.id.sceneAttribute,
                                SafeValues.capitalize(it).uppercase(Locale.ROOT)
                            )
                        }
                    }

                    holder.setText(
                        R.id.timePeriod,
                        SafeValues.capitalize(item?.validTimePeriod)
                    )
                    val code = holder.getView<FontsTextView>(R.id.code)
                    code.textAlignment = if (LocaleUtils.isRtlLayout()) {
                        View.TEXT_ALIGNMENT_TEXT_END
                    } else {
                        View.TEXT_ALIGNMENT_TEXT_START
                    }
                    val codeLabel = TranslationManager.getByKey(
                        R.string.promos_profile_item_code_label, R.string.profile_code_label
                    )
                    holder.setText(R.id.codeLabel, codeLabel.uppercase(Locale.getDefault()))
                    holder.setText(
                        R.id.code,
                        SafeValues.capitalize(item?.storeCreditCode)
                    )
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.item_promos_other_store_credits, parent)
                }
            })
        addItemType(
            5,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<BenefitItem, QuickViewHolder> {
                override fun onBind(holder: QuickViewHolder, position: Int, item: BenefitItem?) {
                    // A null item returns before binding, so the holder keeps whatever it last
                    // showed. matched = false gives labels the promos_my_gift_card_label colour.
                    bindGiftCardItem(item ?: return, holder, false, position)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.item_promos_my_gift_cards, parent)
                }
            })
        addItemType(
            6,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<BenefitItem, QuickViewHolder> {
                override fun onBind(holder: QuickViewHolder, position: Int, item: BenefitItem?) {
                    // matched = true gives labels the promos_other_gift_card_label colour.
                    bindGiftCardItem(item ?: return, holder, true, position)
                }

                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    viewType: Int
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.item_promos_other_gift_cards, parent)
                }
            })
        // Header for the expired section; like type 0, it uses its own delegate class.
        addItemType(7, ExpiredTitleItemDelegate())

        // Each position's view type is read from the item at that position, so the items decide
        // which of the delegates above binds each row.
        onItemViewType { position, list -> itemTypeAt(position, list) }
    }

    /**
     * Draws the tips header, arrow and restriction list from item.expandShow. When it is true, the
     * method shows the details text, the up arrow and one restriction row for each non-blank
     * "/"-separated piece of couponUsingTips. Otherwise it hides the list and shows the collapsed
     * text and the down arrow. It runs on every coupon bind and after every toggle, so each branch
     * sets all the views it touches.
     */
    fun bindUsingTips(
        item: BenefitItem?,
        tips: TextView,
        arrowDown: ImageView,
        secondLayout: LinearLayout
    ) {
        if (item?.expandShow == true) {
            val useDetails = TranslationManager.getByKey(
                R.string.shop_payMethod_useDetails,
                R.string.sys_promos_shop_payMethod_useDetails
            )
            tips.text = useDetails
            arrowDown.setBackgroundResource(R.drawable.ic_arrow_up)
            secondLayout.visibility = View.VISIBLE

            // Clearing first stops rows from piling up when the section is reopened or the holder
            // is reused.
            secondLayout.removeAllViews()
            val tipsString = SafeValues.capitalize(item.couponUsingTips)
            // split keeps empty pieces, and dropLastWhile removes only trailing ones. "A/B/" gives
            // [A, B, ""] and then [A, B], while the empty middle piece of "A//B" is left for the
            // isEmpty check below.
            val usingLabels = tipsString.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            usingLabels.forEachIndexed { _, s ->
                if (!TextUtils.isEmpty(s)) {
                    // Pieces made only of characters at or below ' ', such as spaces, are skipped
                    // as well.
                    if (!TextUtils.isEmpty(s.trim { it <= ' ' })) {
                        val itemBinding = ItemCardRestrictionBinding.inflate(LayoutInflater.from(context))
                        itemBinding.secondLabel.text = s

                        // Both label colours follow showType: 4 uses color_A4A2A3, and any other
                        // value, including null, uses color_898788.
                        when (item.showType) {
                            4 -> {
                                itemBinding.firstLabel.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.color_A4A2A3
                                    )
                                )
                                itemBinding.secondLabel.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.color_A4A2A3
                                    )
                                )
                            }
                            else -> {
                                itemBinding.firstLabel.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.color_898788
                                    )
                                )
                                itemBinding.secondLabel.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.color_898788
                                    )
                                )
                            }
                        }
                        secondLayout.addView(itemBinding.root)
                    }
                }
            }
        } else {
            // Collapsing only hides secondLayout; its rows stay until the next expansion clears
            // and rebuilds them.
            secondLayout.visibility = View.GONE
            val padding = TranslationManager.getByKey(
                R.string.shop_payMethod_usePadding,
                R.string.sys_promos_shop_payMethod_usePadding
            )
            tips.text = padding
            arrowDown.setBackgroundResource(R.drawable.ic_arrow_down)
        }
    }

    /**
     * Fills one coupon row in this order: spacing, grade tabs or title and threshold, labels,
     * validity, the expandable tips and the code block. It then colours everything by showType and
     * dims validity when matched. Each call sets both the visible and the gone states and replaces
     * every listener, because the holder may have shown a different coupon before.
     */
    fun bindCouponItem(
        item: BenefitItem?,
        holder: QuickViewHolder,
        matched: Boolean,
        position: Int
    ) {
        // The bottom spacer shows only on the last row. With 5 items, positions 0 to 3 hide it and
        // position 4 shows it.
        holder.setGone(R.id.bottomHeight, position != items.size - 1)
        val tabView =
            holder.getView<CiderLadderMultiTabView>(R.id.tabView)
        tabView?.setTabShowMode(0)
        val couponTitle = holder.getView<FontsTextView>(R.id.couponTitle)
        val labels = holder.getView<FlexboxLayout>(R.id.labels)
        val couponThreshold = holder.getView<FontsTextView>(R.id.couponThreshold)
        val validTime = holder.getView<FontsTextView>(R.id.validTime)
        val tips = holder.getView<FontsTextView>(R.id.tips)
        val arrowDown = holder.getView<ImageView>(R.id.arrowDown)
        val secondLayout = holder.getView<LinearLayout>(R.id.secondLayout)
        val codeLabel = holder.getView<FontsTextView>(R.id.codeLabel)
        val code = holder.getView<FontsTextView>(R.id.code)
        code.textAlignment = if (LocaleUtils.isRtlLayout()) {
            View.TEXT_ALIGNMENT_TEXT_END
        } else {
            View.TEXT_ALIGNMENT_TEXT_START
        }

        // Grade tabs appear only for a gradient coupon with at least one grade. Otherwise the
        // plain title and threshold are shown with a larger top margin, 16 dp instead of 8.
        if (item?.gradientCouponFlag == true && !item.couponDiscountGradeList.isNullOrEmpty()) {
            tabView?.visibility = View.VISIBLE
            val layoutParams = couponTitle.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = AppUtils.dpToPx(8.0f)

            val list: MutableList<CiderLadderMultiTabView.TabItem> = ArrayList()
            var selectGrade: CouponNewListBean.CouponListsBean.CouponDiscountGradeListBean? = null
            // Each grade becomes a tab. The grade used for the initial text is the last one whose
            // showFlag is set. If none is set, selectGrade stays null, which leaves the title
            // empty and hides the threshold.
            item?.couponDiscountGradeList?.forEachIndexed { index, grade ->
                val tabItem = CiderLadderMultiTabView.TabItem()
                tabItem.selected = grade.showFlag
                if (tabItem.selected) {
                    selectGrade = grade
                }
                tabItem.defaultTitle = grade.couponBenefit
                tabItem.iconUrl = grade.gradientCouponBenefitTitleIcon
                tabItem.title = grade.gradientCouponBenefitTitle
                list.add(tabItem)
            }
            tabView?.setTabs(list)
            // The listener is replaced on each bind and captures this item, so a tap on a reused
            // row reads the current coupon's grades.
            tabView?.setOnClickTabListener { position -> bindGradeTab(item, this, couponTitle, couponThreshold, position) }
            bindCouponGrade(couponTitle, couponThreshold, selectGrade)
        } else {
            tabView?.visibility = View.GONE
            val layoutParams = couponTitle.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = AppUtils.dpToPx(16.0f)

            couponTitle.text = if (TextUtils.isEmpty(item?.couponBenefit)) {
                ""
            } else {
                item?.couponBenefit
            }
            val threshold = when {
                !TextUtils.isEmpty(item?.couponUsingThreshold) -> {
                    SafeValues.capitalize(item?.couponUsingThreshold)
                }
                else -> {
                    ""
                }
            }
            // Threshold and maximum discount are joined with " - " when both exist; otherwise
            // whichever exists is used. For example, "over 50" and "max 10" give "OVER 50 - MAX
            // 10". With neither, the threshold view is hidden.
            val final = when {
                !TextUtils.isEmpty(item?.maxDiscountContent) -> {
                    if (TextUtils.isEmpty(threshold)) {
                        SafeValues.capitalize(item?.maxDiscountContent)
                    } else {
                        TextUtils.concat(
                            threshold,
                            " - ",
                            item?.maxDiscountContent
                        ).toString()
                    }
                }
                else -> {
                    threshold
                }
            }
            if (TextUtils.isEmpty(final)) {
                couponThreshold.visibility = View.GONE
            } else {
                couponThreshold.visibility = View.VISIBLE
                couponThreshold.text = final.uppercase(Locale.getDefault())
            }
        }
        
        if (!item?.couponLabel.isNullOrEmpty()) {
            labels.visibility = View.VISIBLE
            labels.removeAllViews()
            // Entries that are null, empty or made only of characters at or below ' ' are skipped.
            // Entries longer than 28 characters are cut to 25 characters plus "...".
            for (idx in 0 until SafeValues.intOrZero(item?.couponLabel?.size)) {
                var text = item?.couponLabel?.get(idx)
                if (TextUtils.isEmpty(text).not()) {
                    if (TextUtils.isEmpty(
                            SafeValues.capitalize(text).trim { it <= ' ' }
                        )
                    ) {
                        continue
                    } else if (SafeValues.capitalize(text).length > MAX_LABEL_LENGTH) {
                        text = "${
                            SafeValues.capitalize(text)
                                .substring(0, REMAIN_LENGTH)
                        }..."
                    }
                    val itemBinding =
                        ItemCardLabelBinding.inflate(LayoutInflater.from(context))
                    itemBinding.label.text = text?.uppercase(Locale.getDefault())
                    // Label colour depends on showType and matched. showType 4 gives color_931042
                    // when matched and color_A4A2A3 when not. Any other showType gives
                    // color_DBDADB when matched and color_898788 when not.
                    if (item?.showType == 4) {
                        itemBinding.label.setTextColor(
                            ContextCompat.getColor(
                                context,
                                (if (matched) R.color.color_931042 else R.color.color_A4A2A3)
                            )
                        )
                    } else {
                        itemBinding.label.setTextColor(
                            ContextCompat.getColor(
                                context,
                                (if (matched) R.color.color_DBDADB else R.color.color_898788)
                            )
                        )
                    }
                    labels.addView(itemBinding.root)
                }
            }
        } else {
            labels.visibility = View.GONE
        }
        validTime.text =
            if (TextUtils.isEmpty(item?.validTimePeriod)) {
                ""
            } else {
                item?.validTimePeriod
            }
        // The tips text and the arrow both toggle the same flag. Setting the listeners on every
        // bind ties them to the item now shown rather than to an item from an earlier bind.
        tips.setOnClickListener { view ->
            toggleExpandFromText(
                item,
                this,
                tips,
                arrowDown,
                secondLayout,
                view
            )
        }
        arrowDown.setOnClickListener { view ->
            toggleExpandFromIcon(
                item,
                this,
                tips,
                arrowDown,
                secondLayout,
                view
            )
        }

        // The tips section is shown only when couponUsingTips has non-blank content, and
        // bindUsingTips then draws it expanded or collapsed from expandShow. Otherwise the header,
        // the arrow and the list are all hidden.
        if (!TextUtils.isEmpty(item?.couponUsingTips) &&
            !TextUtils.isEmpty(SafeValues.capitalize(item?.couponUsingTips).trim { it <= ' ' })
        ) {
            tips.visibility = View.VISIBLE
            arrowDown.visibility = View.VISIBLE
            bindUsingTips(item, tips, arrowDown, secondLayout)
        } else {
            secondLayout.visibility = View.GONE
            tips.visibility = View.GONE
            arrowDown.visibility = View.GONE
        }

        codeLabel.text =
            TranslationManager.getByKey(
                R.string.promos_coupon_item_code_label,
                R.string.coupon_code_label
            ).uppercase(Locale.getDefault())
        code.text = item?.couponCode

        // showType 4 applies color_A4A2A3 to the text, gives the code label color_231F20 text on a
        // color_A4A2A3 background, and uses the dark code border. Every other value, including
        // null, uses color_898788, with color_FFFFFF code label text.
        if (item?.showType == 4) {
            couponTitle.setTextColor(ContextCompat.getColor(context, R.color.color_A4A2A3))
            couponThreshold.setTextColor(ContextCompat.getColor(context, R.color.color_A4A2A3))
            validTime.setTextColor(ContextCompat.getColor(context, R.color.color_A4A2A3))
            tips.setTextColor(ContextCompat.getColor(context, R.color.color_A4A2A3))
            arrowDown.setColorFilter(ContextCompat.getColor(context, R.color.color_A4A2A3))
            codeLabel.setTextColor(ContextCompat.getColor(context, R.color.color_231F20))
            codeLabel.setBackgroundColor(ContextCompat.getColor(context, R.color.color_A4A2A3))
            code.setTextColor(ContextCompat.getColor(context, R.color.color_A4A2A3))
            code.background = AppCompatResources.getDrawable(
                context,
                R.drawable.shape_promos_other_code_border_dark
            )
        } else {
            couponTitle.setTextColor(ContextCompat.getColor(context, R.color.color_898788))
            couponThreshold.setTextColor(ContextCompat.getColor(context, R.color.color_898788))
            validTime.setTextColor(ContextCompat.getColor(context, R.color.color_898788))
            tips.setTextColor(ContextCompat.getColor(context, R.color.color_898788))
            arrowDown.setColorFilter(ContextCompat.getColor(context, R.color.color_898788))
            codeLabel.setTextColor(ContextCompat.getColor(context, R.color.color_FFFFFF))
            codeLabel.setBackgroundColor(ContextCompat.getColor(context, R.color.color_898788))
            code.setTextColor(ContextCompat.getColor(context, R.color.color_898788))
            code.background = AppCompatResources.getDrawable(
                context,
                R.drawable.shape_corner_stroke_2dp_898788_radius
            )
        }

        // Matched coupons show validity at 40% opacity. Alpha is set in both branches because
        // recycled views keep their last alpha.
        if (!matched) {
            validTime.alpha = 1.0f
        } else {
            validTime.alpha = 0.4f
        }
    }

    /**
     * Fills a gift-card row from a non-null item: amount, labels, scene attribute, validity and
     * code, with the label colour chosen by matched. Unlike the coupon path, it installs no
     * listeners, and it uses itemCount for the last-row check.
     */
    fun bindGiftCardItem(
        giftCardListBean: BenefitItem,
        holder: QuickViewHolder,
        matched: Boolean,
        position: Int
    ) {
        val tvAmount: FontsTextView = holder.getView(R.id.amount)
        tvAmount.text = SafeValues.capitalize(giftCardListBean.giftCardInternationalizationAmount)
        val flGiftLabel = holder.getView<FlexboxLayout>(R.id.labels)
        if (!giftCardListBean.giftCardLabel.isNullOrEmpty()) {
            flGiftLabel.visibility = View.VISIBLE
            flGiftLabel.removeAllViews()
            // Empty or blank labels are skipped, and labels over 28 characters become 25
            // characters plus "...".
            for (i in giftCardListBean.giftCardLabel.indices) {
                var text = giftCardListBean.giftCardLabel[i]
                if (text.isEmpty() || text.trim().isEmpty()) {
                    continue
                } else if (text.length > MAX_LABEL_LENGTH) {
                    text = "${text.substring(0, REMAIN_LENGTH)}..."
                }
                val itemBinding = ItemCardLabelBinding.inflate(LayoutInflater.from(context))
                itemBinding.label.text = text.uppercase(Locale.getDefault())
                itemBinding.label.setTextColor(
                    ContextCompat.getColor(
                        context,
                        (if (matched) R.color.promos_other_gift_card_label else R.color.promos_my_gift_card_label)
                    )
                )
                flGiftLabel.addView(itemBinding.root)
            }
        } else {
            flGiftLabel.visibility = View.GONE
        }
        val tvSceneAttribute: FontsTextView = holder.getView(R.id.sceneAttribute)
        if (!giftCardListBean.sceneAttribute.isNullOrEmpty()) {
            tvSceneAttribute.visibility = View.VISIBLE
            tvSceneAttribute.text = giftCardListBean.sceneAttribute.uppercase(Locale.getDefault())
        } else {
            tvSceneAttribute.visibility = View.GONE
        }
        val tvPeriod: FontsTextView = holder.getView(R.id.timePeriod)
        tvPeriod.text = SafeValues.capitalize(giftCardListBean.validTimePeriod)
        val tvCodeLabel: FontsTextView = holder.getView(R.id.codeLabel)
        val tvCode: FontsTextView = holder.getView(R.id.code)
        tvCode.textAlignment = if (LocaleUtils.isRtlLayout()) {
            View.TEXT_ALIGNMENT_TEXT_END
        } else {
            View.TEXT_ALIGNMENT_TEXT_START
        }
        tvCodeLabel.text =
            TranslationManager.getByKey(
                R.string.promos_gift_code_label,
                R.string.my_promos_gift_cards_item_code_title
            ).uppercase(Locale.getDefault())
        tvCode.text = SafeValues.capitalize(giftCardListBean.giftCardCode)
        // The spacer shows only on the final row, by the same rule as in bindCouponItem.
        holder.setGone(R.id.bottomHeight, position != itemCount - 1)
    }
    
    /**
     * Shows one grade's benefit as the title and joins its usage description and next-grade
     * reminder with " - " on the threshold line. If both are empty, or the grade is null, the
     * title is blank and the threshold is hidden. This runs for the initially selected grade and
     * on each tab click.
     */
    private fun bindCouponGrade(
        couponTitle: TextView,
        couponThreshold: TextView,
        couponDiscountGradeListBean: CouponNewListBean.CouponListsBean.CouponDiscountGradeListBean?
    ) {
        couponTitle.text = if (TextUtils.isEmpty(couponDiscountGradeListBean?.couponBenefit)) {
            ""
        } else {
            couponDiscountGradeListBean?.couponBenefit
        }
        val discountUsageDesc = when {
            !TextUtils.isEmpty(couponDiscountGradeListBean?.discountUsageDesc) -> {
                SafeValues.capitalize(couponDiscountGradeListBean?.discountUsageDesc)
            }
            else -> {
                ""
            }
        }
        // For example, usage "over 100" and reminder "spend 20 more" give "OVER 100 - SPEND 20
        // MORE"; when only one of them exists, that one is shown alone.
        val nextGrade = when {
            !TextUtils.isEmpty(couponDiscountGradeListBean?.nextGradeDiscountRemindDesc) -> {
                if (TextUtils.isEmpty(discountUsageDesc)) {
                    SafeValues.capitalize(couponDiscountGradeListBean?.nextGradeDiscountRemindDesc)
                } else {
                    TextUtils.concat(
                        discountUsageDesc,
                        " - ",
                        couponDiscountGradeListBean?.nextGradeDiscountRemindDesc
                    ).toString()
                }
            }
            else -> {
                discountUsageDesc
            }
        }
        if (TextUtils.isEmpty(nextGrade)) {
            couponThreshold.visibility = View.GONE
        } else {
            couponThreshold.visibility = View.VISIBLE
            couponThreshold.text = nextGrade.uppercase(Locale.getDefault())
        }
    }
}
