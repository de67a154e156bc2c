/*
 * Binds the order list, where each row is either an order card or an account-warning row, chosen
 * by the item's itemType. An order card fills in the status, order id and total. It also shows
 * optional countdown, already-paid and review-reward banners, a nested horizontal product list
 * driven by OrderItemAdapter, and action buttons whose visibility comes from each button's show
 * flag. The warning row lists the suspected accounts and turns the call-to-action phrase inside a
 * translated sentence into a link that opens settings and finishes the hosting activity. The
 * adapter-level flags hasTracked and expanded are shared by every warning row this adapter binds.
 */
package com.solneno.ui.activity.order.orderlist

import com.solneno.R
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.kt.OrderItem
import com.solneno.widget.fonts.FontsTextView

import app.util.ColorParser
import app.util.LocaleUtils
import app.util.SafeValues
import app.util2.DeviceUtils
import app.util2.RichTextBuilder
import app.util2.TimeUtils
import router.RouterManager

class OrderAdapter : BaseMultiItemAdapter<OrderItem>() {
    /**
     * Set on the first warning-row bind, so the trend-view event is sent once per adapter instance
     * however often rows are rebound.
     */
    private var hasTracked = false
    /**
     * Controls whether the warning details are shown. Only toggleExpanded changes it, and it is
     * read during binding, so a change appears only when the warning row is bound again.
     */
    private var expanded = false

    /**
     * Item type 0 maps to view type 0 and any other value maps to 1, so unrecognised types still
     * render as the account warning. Each view type registers its own layout and bind path below.
     */
    init {
        // 监听数据项类型
        onItemViewType { position: Int, list: List<OrderItem> ->
            if (list[position].itemType == 0) 0 else 1
        }

        // type == 0 时展示正常的订单 Item
        addItemType(0, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<OrderItem, QuickViewHolder> {
            override fun onBind(
                holder: QuickViewHolder,
                position: Int,
                item: OrderItem?
            ) {
                bindOrderCard(holder, position, item)
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): QuickViewHolder {
                return QuickViewHolder(R.layout.order_details_list_item, parent)
            }
        })

        // type == 1 时展示账户警告 Item
        addItemType(1, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<OrderItem, QuickViewHolder> {
            override fun onBind(
                holder: QuickViewHolder,
                position: Int,
                item: OrderItem?
            ) {
                bindAccountWarning(holder, position, item)
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                viewType: Int
            ): QuickViewHolder {
                return QuickViewHolder(R.layout.item_account_suspicious, parent)
            }
        })
    }

    /**
     * Reads only suspectedAccountList from the item; the rest of the row comes from translations.
     */
    private fun bindAccountWarning(holder: QuickViewHolder, position: Int, item: OrderItem?) {
        if (!hasTracked) {
            hasTracked = true
            AnalyticsTracker.getInstance().trackTrendView()
        }

        // The detail block and the trumpet icon both follow expanded: when collapsed, the block is
        // hidden and the closed icon is shown.
        holder.setGone(R.id.ll_suspicious, !expanded)
        if (expanded) {
            holder.setImageResource(R.id.iv_suspicious_trumpet, R.drawable.ic_trumpet_open)
        } else {
            holder.setImageResource(R.id.iv_suspicious_trumpet, R.drawable.ic_trumpet_close)
        }


        // Joins the accounts with a trailing comma that is stripped on the next step, so ["a",
        // "b"] becomes "a,b," and then "a,b". A null or empty list yields an empty string.
        val accountsListStr = item?.suspectedAccountList?.let {
            buildString {
                for (s in it) {
                    append(s).append(",")
                }
            }
        } ?: ""

        val text1 = accountsListStr.removeSuffix(",")
        val label1 = TranslationManager.translateTemplateByKey(
            "order.account.text1",
            R.string.order_account_text1,
            text1
        )
        holder.setText(R.id.tv_description, label1)

        val callToAction = TranslationManager.getTranslationOrResource(
            "order.account.callToAction",
            R.string.order_account_callToAction
        )

        val template = TranslationManager.translateTemplateByKey(
            "order.account.text2",
            R.string.order_account_text2, callToAction
        )

        // If the translated sentence does not contain the call-to-action phrase, there is nothing
        // to link, so the sentence is shown as plain text.
        if (!template.contains(callToAction)) {
            holder.setText(R.id.tv_warn_desc, template)
            return
        }
        // fromLiteral makes the phrase match verbatim even if it contains regex metacharacters. A
        // limit of 0 places no cap on the number of splits.
        val regex = Regex.fromLiteral(callToAction)
        val parts = template.split(regex, limit = 0)
        val parts2: Array<String?> =
            parts.dropLastWhile { it.isEmpty() }.toTypedArray<String?>()

        // Only a single occurrence with text after it gets the link. For example, "Go to Settings
        // now" with the phrase "Settings" splits into "Go to " and " now". A phrase at the very
        // end leaves a trailing empty part that was dropped above, giving one part, and two
        // occurrences give three parts; both cases fall back to plain text.
        if (parts2.size != 2) {
            holder.setText(R.id.tv_warn_desc, template)
            return
        }

        // The text around the link is light grey, and the underlined link is a darker grey.
        val s = RichTextBuilder.create("")
        s.append(parts2[0]).setForegroundColor(Color.parseColor("#999999"))
            .append(callToAction).setForegroundColor(Color.parseColor("#666666"))
            .setUnderline()
            .setClickableSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 跳转到设置页并关闭当前页面
                    AnalyticsTracker.getInstance().trackBadgeView()
                    // The adapter's context is cast to an Activity so it can be finished after
                    // navigating to settings, which closes the current page.
                    val activity = context as Activity
                    RouterManager.getInstance().build("/user/setting").navigation()
                    activity.finish()
                }
            })
            .append(parts2[1]).setForegroundColor(Color.parseColor("#999999"))

        holder.setText(R.id.tv_warn_desc, s.build())
        val textView = holder.getView<TextView>(R.id.tv_warn_desc)
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Each button is shown only when its show flag equals 1. A null item or a null button hides
     * it.
     */
    private fun bindActionButtons(holder: QuickViewHolder, item: OrderItem?) {
        holder.setGone(R.id.view_spacer, false)

        // barcode
        if (item?.barCodeButton?.show == 1) {
            holder.setGone(R.id.tv_action_barcode, false)
            // This event is sent on every bind where the barcode button is visible, so scrolling a
            // card back into view sends it again.
            AnalyticsTracker.getInstance().trackItemClick(item.orderId, "order_list")
        } else {
            holder.setGone(R.id.tv_action_barcode, true)
        }
        // pay
        if (item?.payButton?.show == 1) {
            holder.setGone(R.id.tv_action_pay, false)
        } else {
            holder.setGone(R.id.tv_action_pay, true)
        }
        // repurchase
        if (item?.repurchaseButton?.show == 1) {
            holder.setGone(R.id.tv_action_repurchase, false)
        } else {
            holder.setGone(R.id.tv_action_repurchase, true)
        }
        // review
        if (item?.reviewButton?.show == 1) {
            holder.setGone(R.id.tv_action_review, false)
        } else {
            holder.setGone(R.id.tv_action_review, true)
        }
        // Refund/Return
        if (item?.refundReturnButton?.show == 1) {
            holder.setGone(R.id.tv_action_refund_return, false)
            // The same per-bind tracking applies to the refund/return button, keyed by the order
            // id.
            AnalyticsTracker.getInstance().trackOfferView(item.orderId)
        } else {
            holder.setGone(R.id.tv_action_refund_return, true)
        }
        // Refund/Return Detail
        if (item?.refundReturnDetailButton?.show == 1) {
            holder.setGone(R.id.tv_action_refund_return_detail, false)
        } else {
            holder.setGone(R.id.tv_action_refund_return_detail, true)
        }
        // Refund front end
        if (item?.refundFrontButton?.show == 1) {
            holder.setGone(R.id.tv_action_refund_front, false)
        } else {
            holder.setGone(R.id.tv_action_refund_front, true)
        }
        // tracking
        if (item?.trackingButton?.show == 1) {
            holder.setGone(R.id.tv_action_tracking, false)
        } else {
            holder.setGone(R.id.tv_action_tracking, true)
        }
    }

    /**
     * Both branches of each condition set visibility, so a recycled holder keeps no banners from
     * the order it showed before.
     */
    private fun bindOrderCard(holder: QuickViewHolder, position: Int, item: OrderItem?) {
        // banner 仅在订单列表的第一个才展示
        holder.setGone(R.id.iv_order_banner, holder.absoluteAdapterPosition != 0)
        // 待支付 通知用户  剩余支付时间 banner
        val payDeadline =item?.payDeadline

        // longOrZero treats a null deadline as 0, so the countdown banner appears only for a
        // positive value. That value is formatted as a duration using the RTL flag and wrapped
        // left-to-right, so the digits keep their order in RTL layouts.
        if (SafeValues.longOrZero(payDeadline) > 0) {
            holder.setGone(R.id.tv_countdown_banner, false)
            val remainTimeText =
                LocaleUtils.wrapLtr(
                    TimeUtils.formatDuration(
                        SafeValues.longOrZero(payDeadline),
                        LocaleUtils.isRtlLayout()
                    )
                )
            // The tip text is followed by a space and then the remaining time in bold.
            val remindText = RichTextBuilder.create(item?.payRemindTips + " ")
                .append(remainTimeText.toString())
                .bold()
            holder.setText(R.id.tv_countdown_text, remindText.build())
        } else {
            holder.setGone(R.id.tv_countdown_banner, true)
        }
        // 订单状态
        holder.setText(R.id.tv_status_badge, item?.orderStatusName)

        val textView = holder.getView<FontsTextView>(R.id.tv_status_badge)
        // The upper-casing is applied after the status text has been set.
        textView.toUpperCaseText()
        //  订单状态
        val drawable = GradientDrawable()
        // A fresh drawable is created on each bind, with 4dp rounded corners and filled with the
        // colour parsed from the status colour's buttonColor.
        drawable.setCornerRadius(DeviceUtils.dpToPx(4f).toFloat())
        drawable.setColor(ColorParser.parseColor(item?.orderStatusColor?.buttonColor))
        textView.background = drawable

        // 订单编号
        holder.setText(
            R.id.tv_order_id,
            TextUtils.concat(
                TranslationManager.getTranslationOrResource("orders.details.orderId", R.string.orders_details_orderId),
                ": ",
                item?.orderId
            )
        )

        // 订单 item 商品
        val rvProducts = holder.getView<RecyclerView>(R.id.rv_products)
        // The nested list keeps its adapter across recycling. The first bind creates the adapter,
        // and later binds reuse it and only swap in the new product list and orderId.
        if (rvProducts.adapter == null) {
            val itemAdapter = OrderItemAdapter()
            itemAdapter.submitList(item?.orderListItemDetailList)
            itemAdapter.orderId = item?.orderId

            // 移除默认动画
            rvProducts.setItemAnimator(null)

            rvProducts.setAdapter(itemAdapter)
            // The click handler reads itemAdapter.orderId at tap time instead of capturing it
            // here. After a rebind, it therefore opens the detail page of the order currently
            // shown, passed as "oid".
            itemAdapter.setOnItemClickListener { a, v, p ->
                RouterManager.getInstance().build("/order/detail").withString("oid", itemAdapter.orderId)
                    .navigation()
            }
        } else {
            // The cast holds because the only adapter ever set on this list is the one created in
            // the branch above.
            val itemAdapter = rvProducts.getAdapter() as OrderItemAdapter
            itemAdapter.submitList(item?.orderListItemDetailList)
            itemAdapter.orderId = item?.orderId
        }

        // 避免重复添加 ItemDecoration
        if (rvProducts.itemDecorationCount == 0) {
            // Decorations stay on a recycled RecyclerView, so adding one on every bind would stack
            // dividers. The count check ensures the divider is added only once.
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
            val drawable = ContextCompat.getDrawable(context, R.drawable.divider_product_list)
            if (drawable != null) {
                dividerItemDecoration.setDrawable(drawable)
            }
            rvProducts.addItemDecoration(dividerItemDecoration)
        }
        // 总实付
        holder.setText(
            R.id.tv_total_label,
            TranslationManager.getTranslationOrResource("orders.list.totalPay", R.string.orders_list_totalPay) + " :"
        )
        // The total is wrapped left-to-right so the amount keeps its order in RTL layouts.
        holder.setText(R.id.tv_total_price, LocaleUtils.wrapLtr((item?.totalActualPay)))

        // 已支付提示 banner
        if (item?.alreadyPaidButton?.show == 1) {
            val urgeText =
                TranslationManager.getTranslationOrResource("orders.update.alreadyPaidTips", R.string.orders_update_alreadyPaidTips) + ":"
            holder.setText(R.id.tv_countdown_label, urgeText)
            holder.setGone(R.id.already_paid_banner, false)

        } else {
            holder.setGone(R.id.already_paid_banner, true)
        }

        //评论奖励banner
        if (!TextUtils.isEmpty((item?.guideReviewRewardText)) && !SafeValues.booleanOrFalse(
                item?.closeReward
            )
        ) {
            // The review-reward banner needs non-empty reward text and a closeReward that is not
            // true; a null closeReward counts as false.
            holder.setGone(R.id.ll_review_wrapper, false)
            holder.setText(
                R.id.tv_review_desc,
                item?.guideReviewRewardText
            )
        } else {
            holder.setGone(R.id.ll_review_wrapper, true)
        }

        // 底部按钮显示状态
        bindActionButtons(holder, item)
    }

    /**
     * Only flips the flag. Warning rows reflect the change once they are rebound, for example
     * after the caller notifies the adapter.
     */
    fun toggleExpanded() {
        expanded = !expanded
    }
}
