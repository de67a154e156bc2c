/*
 * Binds point-redeemable products into a two-column grid of cards. Each card is sized from the
 * screen width, and its image is loaded at that width. The title, point price and check state come
 * from the bean. onCreateViewHolder inflates item_shopbag_choose and onBindViewHolder fills it.
 * toIntegerString only strips decimals from the point value before it is tested for blank or
 * shown.
 */
package com.solneno.ui.activity.shoppingbag.redeem

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.ImageLoader2
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import app.util2.ScreenSize as ScreenUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.kt.PointRedeemProductBean
import java.math.BigDecimal

class PointRedeemProductAdapter : BaseQuickAdapter<PointRedeemProductBean, QuickViewHolder>() {

    /**
     * Truncates toward zero without rounding, so "12.99" gives "12" and "-3.7" gives "-3". Text
     * that BigDecimal cannot parse comes back unchanged, so blank input stays blank.
     */
    fun toIntegerString(input: String): String {
        return try {
            val bd = BigDecimal(input)
            bd.toBigInteger().toString() // 移除小数点后直接取整数部分，不四舍五入
        } catch (e: NumberFormatException) {
            input // 非法数字直接返回原字符串
        }
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PointRedeemProductBean?) {
        val clItem = holder.getView<ConstraintLayout>(R.id.cl_item)
        val layoutParams = clItem.layoutParams
        // Card width is half of the screen width left after 50dp of spacing. For example, a 1080px
        // screen at 3x density gives (1080 - 150) / 2 = 465px.
        val screenW = (ScreenUtils.getScreenWidth(context) - AppUtils.dpToPx(50f)) / 2
        layoutParams.width = screenW
        clItem.layoutParams = layoutParams

        val ivBag = holder.getView<ImageView>(R.id.ivBag)
        val layoutParamsImage: ViewGroup.LayoutParams = ivBag.getLayoutParams()
        // Keeps the image at a 163:218 aspect ratio using integer math: 465px wide gives 465 * 218
        // / 163 = 621px high.
        layoutParamsImage.height = screenW * 218 / 163
        ivBag.setLayoutParams(layoutParamsImage)

        val ivBag2 = holder.getView<ImageView>(R.id.ivBag)
        val context = this.context
        // The card width goes into the URL builder, so the requested image matches the displayed
        // width.
        ImageLoader2.loadImage(ivBag2, context, ImageUrlUtils.buildWidthRangeUrl(item?.imgUrl, screenW))
        if (item?.productName.isNullOrEmpty()) {
            holder.setGone(R.id.tvItemTitle, true)
        } else {
            holder.setGone(R.id.tvItemTitle, false)
            holder.setText(R.id.tvItemTitle, item?.productName)
        }

        // The price is hidden when the truncated point text is blank. Otherwise the integer is
        // inserted into the point.title template, with point_number as the resource.
        if (toIntegerString(SafeValues.nonNullString(item?.points)).isNullOrBlank()) {
            holder.setGone(R.id.tvItemPrice, true)
        } else {
            holder.setGone(R.id.tvItemPrice, false)
            holder.setText(
                R.id.tvItemPrice, TranslationManager.templateText(
                    "point.title", R.string.point_number,
                    toIntegerString(SafeValues.nonNullString(item?.points))
                )
            )
        }
        val cb = holder.getView<CheckBox>(R.id.cb)
        // Set on every bind, and false for a null bean, because recycled holders keep the previous
        // item's check state.
        cb.isChecked = item?.checked ?: false
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_shopbag_choose, parent)
    }


}
