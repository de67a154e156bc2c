/*
 * Renders the account coupon list through one multi-type adapter. Each CouponListsBean's itemType
 * picks the row kind: 0 for a title with count, 1 for a usable coupon, 2 for the expired-code
 * entry and 3 for a disabled coupon. Types 1 and 3 inflate different layouts but share
 * bindCouponItem, which fills discount text, grade tabs, labels, validity, code and colors;
 * showType 4 switches to an alternate palette and the disable flag dims some text. Tab clicks and
 * the usage toggle call companion helpers that rebind only the affected views, while the expanded
 * state of the usage tips lives on the bean in expandShow, so bindUsingTips redraws it correctly
 * whenever a row is bound again.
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
import com.solneno.widget.CiderLadderMultiTabView
import com.solneno.widget.fonts.FontsTextView
import com.google.android.flexbox.FlexboxLayout
import app.util.LocaleUtils
import app.util.SafeValues
import app.util2.AppUtils
import java.util.ArrayList
import java.util.Locale
import java.util.regex.Pattern

/**
 * 优惠券适配器
 * 支持优惠券列表的展示，包括：
 * 1. 标题和优惠券数量
 * 2. 可用优惠券
 * 3. 过期优惠券
 * 4. 失效优惠券
 *
 */
class CouponAdapter : BaseMultiItemAdapter<CouponNewListBean.CouponListsBean>() {
    /**
     * 构造函数
     * 初始化适配器并设置不同类型的视图代理
     */
    init {
        // The integer keys registered here must match the itemType values carried by the beans,
        // because onItemViewType below returns itemType unchanged as the view type.
        addItemType(0, TitleCountDelegate())// 标题和优惠券数量视图
        // Usable coupon row: picks the ticket background by showType, then delegates everything
        // else to bindCouponItem with disable set to false.
        addItemType(1, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CouponNewListBean.CouponListsBean, QuickViewHolder> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): QuickViewHolder = QuickViewHolder(R.layout.item_coupon, parent)

            override fun onBind(holder: QuickViewHolder, position: Int, item: CouponNewListBean.CouponListsBean?) {
                val cl: ConstraintLayout = holder.getView(R.id.cl_ticket)
                val iv: ImageView = holder.getView(R.id.iv_ticket)
                // A null item falls into the else branch, so it gets the regular background and
                // image.
                if (item!=null&&item.showType == 4) {
                    cl.background = ColorDrawable(ContextCompat.getColor(context, R.color.cl_f6f6f6))
                    iv.setBackgroundResource(R.mipmap.icon_coupon_bg)
                }else{
                    cl.background = ColorDrawable(ContextCompat.getColor(context, R.color.coupon_list_bg))
                    iv.setBackgroundResource(R.mipmap.icon_coupon_bg_new)
                }
                // 绑定此优惠券项的数据
                bindCouponItem(item,holder,false,position)
            }
        })
        // Expired-code entry row; its binding is handled entirely by ExpiredCodeDelegate and does
        // not go through bindCouponItem.
        addItemType(2, ExpiredCodeDelegate())// 过期优惠券视图
        // Disabled coupon row: uses its own layout, which must contain the same view ids that
        // bindCouponItem looks up, and passes disable as true.
        addItemType(3, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<CouponNewListBean.CouponListsBean, QuickViewHolder> {
            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): QuickViewHolder = QuickViewHolder(R.layout.item_coupon_disable, parent)

            override fun onBind(holder: QuickViewHolder, position: Int, item: CouponNewListBean.CouponListsBean?) {
                // 失效优惠券视图的绑定逻辑同普通优惠券类似但可能略有不同
                val cl: ConstraintLayout = holder.getView(R.id.cl_ticket)
                val iv: ImageView = holder.getView(R.id.iv_ticket)
                if (item!=null&&item.showType == 4) {
                    cl.background = ColorDrawable(ContextCompat.getColor(context, R.color.cl_666666))
                    iv.setBackgroundResource(R.mipmap.icon_coupon_bg)
                }else{
                    cl.background = ColorDrawable(ContextCompat.getColor(context, 2131099829))
                    iv.setBackgroundResource(R.mipmap.icon_coupon_bg_new)
                }
                bindCouponItem(item,holder,true,position)
            }
        })
        // 通过 BaseMultiItemAdapter 的回调，设置优惠券列表的 item 类型
        onItemViewType { position, list ->
            // 获取当前优惠券列表对应的展示类型
            getItemType(position, list)
        }
    }

    /**
     * 绑定优惠券项数据
     * 主要逻辑：
     * 1. 设置优惠券基本信息（标题、描述等）
     * 2. 处理梯度优惠券显示
     * 3. 处理优惠券标签
     * 4. 处理使用提示
     * 5. 设置不同状态下的颜色和样式
     *
     * @param item 优惠券数据
     * @param holder 视图持有者
     * @param disable 是否禁用状态
     * @param position 列表项位置
     */
    fun bindCouponItem(
        item: CouponNewListBean.CouponListsBean?,
        holder: QuickViewHolder,
        disable: Boolean,
        position: Int,
    ){
        // Hides the divider on every row except the last one in the adapter's items; with 5 items,
        // only position 4 keeps its bottom line.
        holder.setGone(R.id.bottom_line, position != items.size-1)
        val tabView: CiderLadderMultiTabView = holder.getView(R.id.tab_view)
        tabView.setTabShowMode(0)
        val tvDiscount: FontsTextView = holder.getView(R.id.tv_discount)
        val flex: FlexboxLayout = holder.getView(R.id.flex_layout)
        val tvDesc: FontsTextView = holder.getView(R.id.tv_desc)
        val tvValidTime: FontsTextView = holder.getView(2131364228)
        val tvShowUse: FontsTextView = holder.getView(R.id.tv_show_use)
        val ivShowUse: ImageView = holder.getView(R.id.iv_show_use)
        val llRestriction: LinearLayout = holder.getView(R.id.ll_restriction)
        val tvApplyNow: FontsTextView = holder.getView(R.id.tv_apply_now)
        val tvCode: FontsTextView = holder.getView(R.id.tv_code)
        // Code text alignment follows the layout direction, so the code hugs the end side in
        // right-to-left layouts and the start side otherwise.
        if (LocaleUtils.isRtlLayout()){
            tvCode.textAlignment= View.TEXT_ALIGNMENT_TEXT_END
        }else{
            tvCode.textAlignment= View.TEXT_ALIGNMENT_TEXT_START
        }

        // Read once so the gradient check below and the tab loop use the same list reference.
        val discountGradeList = item?.couponDiscountGradeList

        // 处理梯度优惠券显示
        if (item != null && item.gradientCouponFlag && !discountGradeList.isNullOrEmpty()) {
            // Gradient branch: needs a non-null item, gradientCouponFlag set and at least one
            // grade; otherwise the single-benefit branch below runs.
            tabView.visibility = View.VISIBLE
            (tvDiscount.layoutParams as ViewGroup.MarginLayoutParams).topMargin = AppUtils.dpToPx(8.0f)
            // Ends up as the last grade whose showFlag is true; if no grade is flagged it stays
            // null, and bindGradeDiscount then clears the discount text and hides the description.
            var selectedItem: CouponNewListBean.CouponListsBean.CouponDiscountGradeListBean? = null
            val tabData = ArrayList<CiderLadderMultiTabView.TabItem>()
            // Tabs are built in the same order as couponDiscountGradeList, so a tab index maps
            // directly to a grade index in onGradeTabSelected.
            for (i in discountGradeList.indices) {
                val grade = discountGradeList[i]
                val tabItem = CiderLadderMultiTabView.TabItem()
                tabItem.selected = grade.showFlag
                if (tabItem.selected) {
                    selectedItem = grade
                }
                tabItem.defaultTitle = grade.couponBenefit
                tabItem.iconUrl = grade.gradientCouponBenefitTitleIcon
                tabItem.title = grade.gradientCouponBenefitTitle
                tabData.add(tabItem)
            }
            tabView.setTabs(tabData)
            // The listener is set again on every bind and captures this bind's item, so a recycled
            // view never switches grades of a previous coupon.
            tabView.setOnClickTabListener { index ->
                onGradeTabSelected(item, this, tvDiscount, tvDesc, index)
            }
            bindGradeDiscount(tvDiscount, tvDesc, selectedItem)
        } else {
            // Single-benefit branch: shows couponBenefit and builds the description from the
            // threshold and the maximum-discount text.
            tabView.visibility = View.GONE
            (tvDiscount.layoutParams as ViewGroup.MarginLayoutParams).topMargin = AppUtils.dpToPx(16.0f)
            tvDiscount.text = SafeValues.nonNullString(item?.couponBenefit)
            // Joins the two parts with " - " when both exist; for example "Min order 50" and "Up
            // to 20 off" give "MIN ORDER 50 - UP TO 20 OFF" after uppercasing, and with neither
            // part the description is hidden.
            var desc = ""
            val couponUsingThreshold = item?.couponUsingThreshold
            if (!couponUsingThreshold.isNullOrEmpty()) {
                desc = SafeValues.nonNullString(item?.couponUsingThreshold)
            }
            if (!TextUtils.isEmpty(item?.maxDiscountContent)) {
                if (TextUtils.isEmpty(desc)) {
                    desc = SafeValues.nonNullString(item?.maxDiscountContent)
                } else {
                    desc = TextUtils.concat(desc, " - ", item?.maxDiscountContent).toString()
                }
            }
            if (TextUtils.isEmpty(desc)) {
                tvDesc.visibility = View.GONE
            } else {
                tvDesc.visibility = View.VISIBLE
                tvDesc.text = desc.uppercase(Locale.getDefault())
            }
        }

        // Labels are optional; a null or empty list hides the whole flex container.
        val couponLabel = item?.couponLabel
        // 处理优惠券标签
        if (couponLabel != null && !couponLabel.isEmpty()) {
            flex.visibility = View.VISIBLE
            // Holders are reused, so old label views must be removed first or labels from earlier
            // binds would pile up.
            flex.removeAllViews() // 先移除所有旧的标签视图
            val couponLabelSize = SafeValues.intOrZero(couponLabel.size)
            for (i in 0 until couponLabelSize) {
                var label = couponLabel[i]
                if (TextUtils.isEmpty(label)) {
                    continue
                }
                // Labels made only of characters at or below a space, such as whitespace or
                // control characters, are skipped as well as empty ones.
                if (SafeValues.nonNullString(label).trim { it <= ' ' }.isEmpty()) {
                    continue
                }
                // Labels longer than 28 characters are cut to 25 plus "...", so the shown text is
                // at most 28 long; a 30-character label becomes 25 characters followed by "...",
                // while a 28-character one is kept whole.
                if (SafeValues.nonNullString(label).length > 28) {
                    label = SafeValues.nonNullString(label).substring(0, 25) + "..."
                }
                // 使用 ViewBinding 填充 ItemCardLabelBinding
                val binding: ItemCardLabelBinding = ItemCardLabelBinding.inflate(LayoutInflater.from(context))
                binding.label.text = label?.uppercase(Locale.getDefault())
                // Label color depends on both showType and the disable flag, giving four possible
                // colors.
                if (item != null&&item.showType == 4) {
                    binding.label.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (disable) R.color.c0_disable else R.color.c0_6
                        )
                    )
                }else{
                    binding.label.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (disable) R.color.c48_disable else R.color.c0
                        )
                    )
                }
                flex.addView(binding.root)
            }
        } else {
            flex.visibility = View.GONE
        }

        // Null or empty validity text is shown as an empty string, so stale text from a recycled
        // row is overwritten.
        tvValidTime.text = if (TextUtils.isEmpty(item?.validTimePeriod)) "" else item?.validTimePeriod
        // The text and the arrow icon toggle the same expandShow flag and redraw only the
        // restriction block, without notifying the adapter.
        tvShowUse.setOnClickListener { v: View? ->
            onExpandTextClick(
                item,
                this,
                tvShowUse,
                ivShowUse,
                llRestriction,
                v
            )
        }
        ivShowUse.setOnClickListener { v: View? ->
            onExpandIconClick(
                item,
                this,
                tvShowUse,
                ivShowUse,
                llRestriction,
                v
            )
        }

        // 处理使用提示显示
        if (TextUtils.isEmpty(item?.couponUsingTips) || TextUtils.isEmpty(
                SafeValues.nonNullString(item?.couponUsingTips).trim())
        ) {
            // Tips that are null, empty or only whitespace hide the toggle and the restriction
            // block together.
            llRestriction.visibility = View.GONE
            tvShowUse.visibility = View.GONE
            ivShowUse.visibility = View.GONE
        } else {
            tvShowUse.visibility = View.VISIBLE
            ivShowUse.visibility = View.VISIBLE
            // bindUsingTips decides between expanded and collapsed from item.expandShow, so a row
            // bound again keeps the state the user left it in.
            bindUsingTips(item, tvShowUse, ivShowUse, llRestriction)
        }
        // Text comes from TranslationManager with two resource ids and is uppercased in the
        // default locale before display.
        val applyNow = TranslationManager.getByKey(R.string.coupon_tos_activity_applyNow,R.string.coupon_tos_pc_applyNow)
        tvApplyNow.text = applyNow.uppercase(Locale.getDefault())
        tvCode.text = item?.couponCode

        // 设置不同状态下的颜色样式
        if (item != null&&item.showType == 4) {
            // Alternate palette for showType 4; the else branch applies the regular colors, and
            // every view is set in both branches so recycled rows never keep the other palette.
            tvDiscount.setTextColor(ContextCompat.getColor(context, R.color.c0_6))
            tvDesc.setTextColor(ContextCompat.getColor(context, R.color.c0_6))
            tvValidTime.setTextColor(ContextCompat.getColor(context, R.color.c0_6))
            tvShowUse.setTextColor(ContextCompat.getColor(context, R.color.c0_6))
            ivShowUse.setColorFilter(ContextCompat.getColor(context, R.color.c0_6))
            tvApplyNow.setTextColor(ContextCompat.getColor(context, R.color.cl_f6f6f6))
            tvApplyNow.setBackgroundColor(ContextCompat.getColor(context, R.color.c0_6))
            tvCode.setTextColor(ContextCompat.getColor(context, R.color.c0_6))
            tvCode.background = AppCompatResources.getDrawable(context,R.drawable.bg_coupon_code_cl_f6f6f6)
        }else{
            tvDiscount.setTextColor(ContextCompat.getColor(context, R.color.c0))
            tvDesc.setTextColor(ContextCompat.getColor(context, R.color.c0))
            tvValidTime.setTextColor(ContextCompat.getColor(context, R.color.c0))
            tvShowUse.setTextColor(ContextCompat.getColor(context, R.color.c0))
            ivShowUse.setColorFilter(ContextCompat.getColor(context, R.color.c0))
            tvApplyNow.setTextColor(ContextCompat.getColor(context, R.color.coupon_list_bg))
            tvApplyNow.setBackgroundColor(ContextCompat.getColor(context, R.color.c0))
            tvCode.setTextColor(ContextCompat.getColor(context, R.color.c0))
            tvCode.background = AppCompatResources.getDrawable(context,R.drawable.bg_coupon_code_c0)
        }

        // Alpha is set in both branches so the value from an earlier bind never carries over to
        // this one.
        if (disable) {
            tvValidTime.alpha = 0.4f
        } else {
            tvValidTime.alpha = 1.0f
        }
    }
    /**
     * 绑定梯度优惠券折扣信息
     * 设置优惠金额和使用描述
     *
     * @param tvDiscount 折扣标题
     * @param tvDesc 折扣描述
     * @param item 梯度优惠券数据
     */
    fun bindGradeDiscount(
        tvDiscount: TextView,
        tvDesc: TextView,
        item: CouponNewListBean.CouponListsBean.CouponDiscountGradeListBean?,
    ){
        // Works the same way for the initially selected grade and for later tab clicks; a null
        // grade gives an empty discount and a hidden description.
        var desc = ""
        val isEmpty = TextUtils.isEmpty(item?.couponBenefit)
        tvDiscount.text = if (isEmpty) "" else item?.couponBenefit
        if (!TextUtils.isEmpty(item?.discountUsageDesc)) {
            desc = SafeValues.nonNullString(item?.discountUsageDesc)
        }
        // Joins the usage description and the next-grade reminder with " - "; for example "Min 50"
        // and "Spend 30 more" give "MIN 50 - SPEND 30 MORE", and either part alone is shown by
        // itself.
        if (!TextUtils.isEmpty(item?.nextGradeDiscountRemindDesc)) {
            desc = if (TextUtils.isEmpty(desc)) {
                SafeValues.nonNullString(item?.nextGradeDiscountRemindDesc)
            } else {
                TextUtils.concat(
                    desc, " - ", item?.nextGradeDiscountRemindDesc
                ).toString()
            }
        }
        if (TextUtils.isEmpty(desc)) {
            tvDesc.visibility = View.GONE
        } else {
            tvDesc.visibility = View.VISIBLE
            tvDesc.text = desc.uppercase(Locale.getDefault())
        }
    }

    /**
     * 绑定使用提示信息
     * 处理优惠券使用限制的显示和隐藏
     * 主要逻辑：
     * 1. 更新展开/收起状态的文本和图标
     * 2. 解析使用提示文本
     * 3. 动态创建限制说明项
     * 4. 设置不同状态下的颜色
     *
     * @param item 优惠券数据
     * @param tvShowUse 显示/隐藏使用提示的文本
     * @param ivShowUse 展开/收起图标
     * @param llRestriction 使用限制容器
     */
    fun bindUsingTips(
        item: CouponNewListBean.CouponListsBean?,
        tvShowUse: TextView,
        ivShowUse: ImageView,
        llRestriction: LinearLayout,
    ){
        // Expanded state: switches the toggle text and icon to hide, then rebuilds the restriction
        // rows from couponUsingTips.
        if (item != null && item.expandShow) {
            tvShowUse.text = TranslationManager.getByKey(R.string.coupon_tos_activity_hideUsage,R.string.coupon_tos_pc_hideUsage)
            ivShowUse.setBackgroundResource(R.mipmap.icon_comments_up)
            llRestriction.visibility = View.VISIBLE
            // Called again on every toggle and bind, so clearing first keeps the restriction rows
            // from being duplicated.
            llRestriction.removeAllViews() // 先移除所有旧的限制说明视图

            // 解析使用提示文本
            val couponUsingTips: String = item.couponUsingTips
            val pattern = "/"
            val compile = Pattern.compile(pattern)
            // Tips are split on "/"; for example "A/B//C" yields "A", "B", "", "C", and the empty
            // piece is skipped in the loop, as is a leading empty piece from a text starting with
            // "/".
            val split = compile.split(couponUsingTips)
            val couponUsingTipsList = split.dropLastWhile { it.isEmpty() }
            val couponUsingTipsSize = couponUsingTipsList.size
            for (i in 0 until couponUsingTipsSize) {
                // 过滤空值
                if (TextUtils.isEmpty(couponUsingTipsList[i])) {
                    continue
                }
                val tips: String = couponUsingTipsList[i]
                // Pieces made only of whitespace or control characters are skipped, so no blank
                // restriction row is added.
                if (TextUtils.isEmpty(tips
                        .trim { it <= ' ' })
                ) {
                    continue
                }
                // 使用 ViewBinding 填充 ItemCardRestrictionBinding
                val binding: ItemCardRestrictionBinding = ItemCardRestrictionBinding.inflate(LayoutInflater.from(context))
                binding.secondLabel.text = tips

                // Restriction text uses the muted color for showType 4 and the regular color
                // otherwise, matching the rest of the card.
                if (item != null&&item.showType == 4) {
                    binding.firstLabel.setTextColor(ContextCompat.getColor(context, R.color.c0_6))
                    binding.secondLabel.setTextColor(ContextCompat.getColor(context, R.color.c0_6))
                }else{
                    binding.firstLabel.setTextColor(ContextCompat.getColor(context, R.color.c0))
                    binding.secondLabel.setTextColor(ContextCompat.getColor(context, R.color.c0))
                }
                llRestriction.addView(binding.root)
            }
        } else {
            // Collapsed state only hides the container; its child views are left in place until
            // the next expand rebuilds them.
            llRestriction.visibility = View.GONE
            tvShowUse.text = TranslationManager.getByKey(R.string.coupon_tos_activity_showUsage,R.string.coupon_tos_pc_showUsage)
            ivShowUse.setBackgroundResource(R.mipmap.icon_comments_down)
        }
    }
    /**
     * Click helpers are kept static and receive the adapter explicitly, so the listeners in
     * bindCouponItem pass this to reach the instance binding methods.
     */
    companion object{
        /**
         * 获取优惠券列表项的视图类型
         *
         * @param position 列表项位置
         * @param list 优惠券列表数据
         * @return 视图类型标识
         */
        private fun getItemType(
            position: Int,
            list: List<CouponNewListBean.CouponListsBean>

        ): Int {
            // 获取当前优惠券列表对应的展示类型
            return list[position].itemType
        }

        /**
         * 处理梯度优惠券标签切换
         * 当用户切换梯度标签时，更新显示的优惠信息
         *
         * @param item 优惠券数据
         * @param adapter 适配器实例
         * @param tvDiscount 折扣标题
         * @param tvDesc 折扣描述
         * @param index 选中的梯度索引
         */
        private fun onGradeTabSelected(
            item: CouponNewListBean.CouponListsBean,
            adapter: CouponAdapter,
            tvDiscount: FontsTextView,
            tvDesc: FontsTextView,
            index: Int,
        ) {
            // index must be a valid position in couponDiscountGradeList; it is, because the tabs
            // were built from that list in the same order.
            val selectedItem = item.couponDiscountGradeList[index]
            adapter.bindGradeDiscount(tvDiscount, tvDesc, selectedItem)
        }

        /**
         * 处理展开/收起文本点击
         * 当用户点击展开/收起文本时，切换使用提示的显示状态
         *
         * @param item 优惠券数据
         * @param adapter 适配器实例
         * @param tvShowUse 显示/隐藏使用提示的文本
         * @param ivShowUse 展开/收起图标
         * @param llRestriction 使用限制容器
         * @param v 点击事件的View
         */
        private fun onExpandTextClick(
            item: CouponNewListBean.CouponListsBean?,
            adapter: CouponAdapter,
            tvShowUse: FontsTextView,
            ivShowUse: ImageView,
            llRestriction: LinearLayout,
            v: View?
        ) {
            // A null expandShow counts as false, so the first click on such a coupon expands it;
            // the new value is stored on the bean so later binds see it.
            if (item != null) {
                item.expandShow = !SafeValues.booleanOrFalse(item.expandShow)
            }
            adapter.bindUsingTips(item, tvShowUse, ivShowUse, llRestriction)
        }

        /**
         * 处理展开/收起图标点击
         * 当用户点击展开/收起图标时，切换使用提示的显示状态
         *
         * @param item 优惠券数据
         * @param adapter 适配器实例
         * @param tvShowUse 显示/隐藏使用提示的文本
         * @param ivShowUse 展开/收起图标
         * @param llRestriction 使用限制容器
         * @param v 点击事件的View
         */
        private fun onExpandIconClick(
            item: CouponNewListBean.CouponListsBean?,
            adapter: CouponAdapter,
            tvShowUse: FontsTextView,
            ivShowUse: ImageView,
            llRestriction: LinearLayout,
            v: View?
        ) {
            // Same toggle as the text click: flips expandShow on the bean, treating null as false,
            // then redraws only the tips block.
            if (item != null) {
                item.expandShow = !SafeValues.booleanOrFalse(item.expandShow)
            }
            adapter.bindUsingTips(item, tvShowUse, ivShowUse, llRestriction)
        }
    }
}
