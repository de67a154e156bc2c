/*
 * Binds each MyCardsBean to an item_payment_card_list row. Each row shows the card logo, the card
 * number and an optional coloured hint. The card's editStatus picks the row's background and
 * decides whether the status and refresh icons appear. The editStatus codes 0–5 are assigned in
 * PaymentOptionsViewModel, so a code change there needs the matching branch here. Rows are
 * inflated in onCreateViewHolder and filled in onBindViewHolder, and no state is kept between
 * binds.
 */
package com.solneno.ui.activity.settings.paymentoptions

import com.solneno.R
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.bean.kt.MyCardsBean
import com.solneno.widget.fonts.FontsTextView
import app.util.ColorParser
import app.util.ImageLoader2
import app.util.SafeValues
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils

class PaymentOptionsAdapter : BaseQuickAdapter<MyCardsBean, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: MyCardsBean?) {
        // A null item returns early, so the recycled row keeps whatever it was last bound with.
        if (item == null) {
            return
        }
        val cardBox = holder.getView<View>(R.id.card_box)
        val status = holder.getView<ImageView>(R.id.status)
        val rafresh = holder.getView<ImageView>(R.id.rafresh)
        //加载卡片图标
        val logo = item.icon
        // A null or empty icon falls back to the default drawable. Otherwise the URL is built for
        // a width of 36dp converted to pixels, and the default drawable is also passed to the
        // loader.
        if (logo != null && logo.isNotEmpty()) {
            ImageLoader2.loadImageWithFormat(
                holder.getView<ImageView>(R.id.logo_iv),
                context,
                ImageUrlUtils.buildWidthRangeUrl(
                    SafeValues.nonNullString(item.icon), DeviceUtils.dpToPx(36f)
                ),
                R.drawable.ic_card_icon_default
            )
        } else {
            holder.getView<ImageView>(R.id.logo_iv).setImageResource(R.drawable.ic_card_icon_default)
        }
        //设置卡号
        holder.getView<FontsTextView>(R.id.card_number_tv).text = item.cardNumber
        //如果有提示信息，则设置给对应的 text_tip_tv 控件
        if (!item.describe.isNullOrBlank()) {
            // setGone with false makes the hint visible. describeColor is turned into a non-null
            // string before ColorParser reads it.
            holder.setGone(R.id.text_tip_tv, false)
            holder.getView<FontsTextView>(R.id.text_tip_tv).text = SafeValues.nonNullString(item.describe)
            holder.getView<FontsTextView>(R.id.text_tip_tv)
                .setTextColor(ColorParser.parseColor(SafeValues.nonNullString(item.describeColor)))
        } else {
            // Rows are recycled, so the hint must be hidden explicitly here; otherwise an earlier
            // card's hint would stay visible.
            holder.setGone(R.id.text_tip_tv, true)
        }
        //处理背景颜色、状态 icon 以及编辑按钮的显示控制
        val editStatus = item.editStatus
        // 0: 非过期且未进入编辑
        if (editStatus == 0) {
            cardBox.setBackgroundResource(R.drawable.background_payment_editable)
            status.visibility = View.GONE
            rafresh.visibility = View.GONE
            status.setImageResource(R.drawable.ic_card_default)
            //1: 过期且未进入编辑
        } else if (editStatus == 1) {
            cardBox.setBackgroundResource(R.drawable.background_payment_uneditable)
            status.visibility = View.GONE
            // The rafresh icon is shown only for expired cards outside edit mode (1) and for cards
            // being deleted (4).
            rafresh.visibility = View.VISIBLE
            //2: 非过期且已进入编辑
        } else if (editStatus == 2) {
            cardBox.setBackgroundResource(R.drawable.background_payment_editable)
            status.visibility = View.VISIBLE
            status.setImageResource(R.drawable.ic_card_default)
            rafresh.visibility = View.GONE
            //3: 过期且已进入编辑
        } else if (editStatus == 3) {
            cardBox.setBackgroundResource(R.drawable.background_payment_uneditable)
            status.visibility = View.VISIBLE
            status.setImageResource(R.drawable.ic_card_default)
            rafresh.visibility = View.GONE
            //4: 删除中
        } else if (editStatus == 4) {
            cardBox.setBackgroundResource(R.drawable.background_payment_deleting)
            status.visibility = View.GONE
            rafresh.visibility = View.VISIBLE
            //5: 待删除
        } else if (editStatus == 5) {
            cardBox.setBackgroundResource(R.drawable.background_payment_delete)
            status.visibility = View.VISIBLE
            // Pending removal swaps the status icon to the delete image; the other states that
            // show the status icon use ic_card_default.
            status.setImageResource(R.drawable.ic_delete_media)
            rafresh.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        // Every viewType gets the same layout.
        return QuickViewHolder(R.layout.item_payment_card_list, parent)
    }
}
