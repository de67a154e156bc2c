/*
 * Renders the checkout fee summary with one row per OrderFeeListBean: a label, an optional
 * struck-through reference price and the amount. Rows with sub-fees or fee instructions get a help
 * icon. The first bind of a position whose instructions are present sends one tracking event, and
 * a per-adapter set remembers it. The final row is styled as the total, with the divider shown and
 * larger text, while other rows use font 2 and smaller sizes.
 */
package com.solneno.ui.activity.order

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.util.SafeValues
import app.util2.SpannableFactory
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.OrderFeeListBean
import com.solneno.widget.fonts.FontsTextView

class CheckoutSummaryOrderFeeAdapter : BaseQuickAdapter<OrderFeeListBean, QuickViewHolder>() {

    /**
     * Positions already tracked for fee instructions. It is keyed by position, not by item, and
     * never cleared, so each position fires at most once for this adapter's lifetime, even if the
     * list is replaced.
     */
    private var mLogPriceDeduct = HashSet<Int>()

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_summary_order_fee, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: OrderFeeListBean?) {
        val take = holder.getView<FontsTextView>(R.id.take)
        val leftLinePrice = holder.getView<FontsTextView>(R.id.tv_left_line_price)
        val simReciever = holder.getView<FontsTextView>(R.id.sim_reciever)
        val line = holder.getView<View>(R.id.line)
        // Colons are stripped from the label, so "Subtotal:" shows as "Subtotal".
        take.text = item?.moneyDesc?.replace(":", "")
        holder.setGone(R.id.discount_iv, true)
        if (item?.subFeeList.isNullOrEmpty() && item?.feeInstructions == null) {
            holder.setGone(R.id.iv_fee_instructions, true)
        } else {
            holder.setGone(R.id.iv_fee_instructions, false)
            holder.setImageResource(R.id.iv_fee_instructions, R.drawable.ic_pay_way_help)
            if (item?.feeInstructions != null && !mLogPriceDeduct.contains(position)) {
                TrackingFacade.getInstance().trackTagFilter(item.key, "Checkout")
                mLogPriceDeduct.add(position)
            }
        }
        // These are base sizes. The amount's 14dp is then overridden by the last-row branch below,
        // and the reference price stays at 10dp.
        leftLinePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        simReciever.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        if (TextUtils.isEmpty(item?.amount)) {
            simReciever.text = ""
        } else {
            val spannable = SpannableFactory.newBuilder("")
                    .setText(SafeValues.nonNullString(item?.amount))
            // A hadLine of 1 greys the amount and strikes it through. A changeColor of 1 then
            // applies its colour afterwards on the same builder.
            if (item?.hadLine == 1) spannable.setForegroundColor(ContextCompat.getColor(context, R.color.color_787878)).strikethrough()
            if (1 == item?.changeColor) spannable.setForegroundColor(ContextCompat.getColor(context, R.color.ciderColor))
            simReciever.text = spannable.apply().build()
        }
        // Cleared first so a recycled row does not keep an old reference price when this item has
        // none.
        leftLinePrice.text = ""
        item?.leftLinePrice?.takeIf { it.isNotEmpty() }?.let {
            leftLinePrice.text = it
            leftLinePrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        // Compares against items.size - 1, so in a list of 4 only position 3 gets the total
        // styling.
        if (position == (items.size - 1)) {
            line.visibility = View.VISIBLE
            take.setTextFont(1)
            leftLinePrice.setTextFont(1)
            simReciever.setTextFont(1)
            take.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            simReciever.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
        } else {
            line.visibility = View.GONE
            take.setTextFont(2)
            leftLinePrice.setTextFont(2)
            simReciever.setTextFont(1)
            take.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            simReciever.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        }
    }

}
