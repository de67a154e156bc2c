/*
 * Binds one personal product card. The image is loaded at a width taken from 90dp. The name is
 * shown in root-locale upper case, followed by a favourite heart icon and a price area. When
 * originalPrice is empty, only the sale price shows, in black. Otherwise both prices show: the
 * original price is grey and struck through, and the sale price uses the accent colour.
 */
package com.solneno.ui.activity.activities.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.ImageLoader2
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.PersonalProductInfoBean
import java.util.Locale

class ComponentProductAdapter : BaseQuickAdapter<PersonalProductInfoBean, QuickViewHolder>() {


    /**
     * 数据赋值给View
     */
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, bean: PersonalProductInfoBean?) {

        // 商品图片
        val ivCollection = holder.getView<ImageView>(R.id.iv_image)
        ImageLoader2.loadImage(
            ivCollection,
            context,
            ImageUrlUtils.buildWidthRangeUrl(
                bean?.productImgUrl,
                DeviceUtils.dpToPx(90f)
            )
        )

        // 商品名称
        if (TextUtils.isEmpty(bean?.productName)) {
            holder.setGone(R.id.tv_title, true)
        } else {
            holder.setGone(R.id.tv_title, false)
            // Locale.ROOT keeps the upper-casing independent of the device language, so
            // locale-specific rules such as Turkish dotted i do not apply.
            val upperCase: String? = bean?.productName?.uppercase(Locale.ROOT)
            holder.setText(R.id.tv_title, upperCase)
        }


        // 收藏图标
        if (bean?.isFavor == 1) {
            holder.setImageResource(R.id.iv_love, R.mipmap.icon_love_product_lage)
        } else {
            holder.setImageResource(R.id.iv_love, R.mipmap.icon_love_lage)
        }

        // 根据originalPrice是否为空，进行处理
        if (TextUtils.isEmpty(bean?.originalPrice)) {
            holder.setGone(R.id.tv_ori_price, true)
            // tv_new_price is visible in both branches; only its colour and the presence of the
            // original price change.
            holder.setGone(R.id.tv_new_price, false)
            holder.setText(R.id.tv_new_price, bean?.salePrice)
            holder.setTextColor(R.id.tv_new_price, Color.BLACK)
        } else {
            holder.setGone(R.id.tv_ori_price, false)
            holder.setGone(R.id.tv_new_price, false)
            holder.setText(R.id.tv_ori_price, bean?.originalPrice)
            holder.setText(R.id.tv_new_price, bean?.salePrice)
            holder.setTextColor(R.id.tv_ori_price, ContextCompat.getColor(context, R.color.text_ffgrey))
            // Assigning paint.flags replaces every existing flag, so anti-aliasing is set again
            // together with the strike-through.
            holder.getView<TextView>(R.id.tv_ori_price).paint.flags =
                Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            holder.setTextColor(R.id.tv_new_price, ContextCompat.getColor(context, R.color.color_D0474D))
        }

    }

    /**
     *  item 布局
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_component_product_list, parent)
    }

}
