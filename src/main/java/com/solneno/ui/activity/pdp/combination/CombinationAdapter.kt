/*
 * Binds one recommended product per row: thumbnail, title, a price pair and a one-time exposure
 * report. hasReport on the bean guards the report, so rebinding the same bean sends nothing again.
 * CombinationActivity fills listType, page and listSource on the beans before they reach this
 * adapter. Each exposure goes to both AnalyticsTracker and CompanyReportPointManager.
 */
package com.solneno.ui.activity.pdp.combination

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.manager.CompanyReportPointManager
import com.solneno.ui.bean.RecommendListBean

import app.util.ImageLoader2
import app.util.SafeValues
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils

class CombinationAdapter : BaseQuickAdapter<RecommendListBean, QuickViewHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_combination_layout, parent)
    }

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        model: RecommendListBean?
    ) {
        val productImage = holder.getView<ImageView>(R.id.product_image)
        val context = context
        // The thumbnail URL is requested for a 90dp width range.
        ImageLoader2.loadImage(
            productImage,
            context, ImageUrlUtils.buildWidthRangeUrl(model?.productThumbImage, DeviceUtils.dp2px(90.0f))
        )

        // An empty or null name hides the title view instead of showing blank text.
        if (TextUtils.isEmpty(model?.productName)) {
            holder.setGone(R.id.product_title_txt, true)
        } else {
            holder.setGone(R.id.product_title_txt, false)
            holder.setText(R.id.product_title_txt, model?.productName)
        }

        // With no original price, only the sale price shows, in black. Otherwise the original
        // price is struck through in its own color and the sale price uses the sale color. Both
        // branches set visibility and color, since holders are reused between rows.
        if (TextUtils.isEmpty(model?.originalPrice)) {
            holder.setGone(R.id.product_original_price_txt, true)
            holder.setGone(R.id.product_sale_price_txt, false)
            holder.setText(R.id.product_sale_price_txt, model?.salePrice)
            holder.setTextColor(R.id.product_sale_price_txt, Color.BLACK)
        } else {
            holder.setGone(R.id.product_original_price_txt, false)
            holder.setGone(R.id.product_sale_price_txt, false)
            holder.setText(R.id.product_original_price_txt, model?.originalPrice)
            holder.setText(R.id.product_sale_price_txt, model?.salePrice)
            holder.setTextColor(
                R.id.product_original_price_txt,
                ContextCompat.getColor(context, R.color.product_original_price)
            )
            // setFlags replaces all paint flags with strike-through plus anti-alias rather than
            // adding to the existing ones.
            holder.getView<TextView>(R.id.product_original_price_txt).getPaint()
                .setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
            holder.setTextColor(
                R.id.product_sale_price_txt,
                ContextCompat.getColor(context, R.color.product_sale_price)
            )
        }

        // The flag lives on the bean, not the holder, so it follows the product rather than the
        // row position.
        if (!SafeValues.booleanOrFalse(model?.hasReport)) {
            model?.hasReport = true
            AnalyticsTracker.getInstance().trackProductExposure(
                SafeValues.longOrZero(model?.productId),
                SafeValues.nonNullString(model?.listTitle),
                SafeValues.intOrZero(model?.listId).toString(),
                SafeValues.nonNullString(model?.productName),
                SafeValues.nonNullString(model?.salePrice),
                "",
                SafeValues.intOrZero(model?.moduleId),
                SafeValues.nonNullString(model?.spuCode),
                SafeValues.intOrZero(model?.listType),
                SafeValues.intOrZero(model?.page),
                0,
                SafeValues.nonNullString(model?.listSource),
                SafeValues.intOrZero(position),
                SafeValues.nonNullString(model?.businessTracking)
            )


            //进行商品曝光上报COMPANY
            val childIndex = SafeValues.intOrZero(position).toString()
            // The index here is the 0-based position, while CombinationActivity reports clicks
            // with position + 1.
            val cacheKey = CompanyReportPointManager.getInstance().buildCacheKey(
                "1044264",
                "BmFS6z",
                childIndex
            )
            val containerKey = CompanyReportPointManager.getInstance().buildContainerKey(
                "1044264",
                "P-" + SafeValues.longOrZero(
                    model?.productId
                )
            )
            // The session key and secret are attached to every exposure as the last home operation
            // values.
            val sessionSecret = SessionState.getInstance().getSessionSecret()
            val sessionKey = SessionState.getInstance().getSessionKey()
            val stagEventInfoMap: MutableMap<String, Any> = HashMap()
            stagEventInfoMap.put("lastHomeOperationScm", sessionSecret)
            stagEventInfoMap.put("lastHomeOperationSpm", sessionKey)
            // stagEventInfo is built from null here, while the click report in CombinationActivity
            // passes stagEventMap.
            stagEventInfoMap.put(
                "stagEventInfo",
                CompanyReportPointManager.getInstance().buildStrategyString(null)
            )
            // Merged last, so pointTracking keys override the session and strategy entries of the
            // same name.
            val pointTracking = model?.pointTracking
            if (pointTracking != null) {
                stagEventInfoMap.putAll(pointTracking)
            }
            CompanyReportPointManager.getInstance()
                .reportProductExposureScm(cacheKey, containerKey, stagEventInfoMap)
        }
    }
}
