/*
 * Binds product thumbnails for one calendar list and logs an operation entry each time a row is
 * bound. The last position in the adapter's items is the "more" entry. It shows tv_more and is
 * logged with the "more" tag and the fixed more track id. Every other position hides tv_more and
 * is logged with its item image URL and a track id ending in its position. The listIndex passed at
 * construction starts each position string, so list 2 at position 3 logs "2-2-3".
 */
package com.solneno.ui.activity.activities.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ImageLoader
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.manager.TrackingFacade
import com.solneno.ui.bean.ItemListBean
import com.solneno.ui.bean.ProductListBean

class CalendarShortListAdapter(private var listBean: ItemListBean?, private var listIndex: Int) : BaseQuickAdapter<ProductListBean, QuickViewHolder>() {

    // 埋点相关字段
    private val pageKey = "new_product_calendar"
    private val itemTrackPrefix = "new_product_calendar;product;2-"
    private val moreTrackId = "new_product_calendar;product;2-more"

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ProductListBean?) {
        // A null item or a null 3D URL skips the image load entirely. Otherwise the URL is rebuilt
        // for a width taken from 70dp, so the loader fetches a size-ranged image.
        item?.first3dImgUrl?.let { url ->
            val targetWidth = AppUtils.dpToPx(70f)
            val scaledUrl = ImageUrlUtils.buildWidthRangeUrl(url, targetWidth)
            ImageLoader.loadWithDefaultSize(context, scaledUrl, holder.getView<ImageView>(R.id.iv_demo_img))
        }

        // 埋点逻辑
        val itemCount = SafeValues.intOrZero(items.size) - 1

        if (position == itemCount) {
            // 最后一个item（查看更多）
            TrackingFacade.getInstance().trackOperationLog(
                pageKey,
                "more",
                "${listIndex}-2-${position}",
                "",
                "",
                "activity_page_${SessionState.getInstance().lastCategoryId}",
                listBean?.businessType,
                moreTrackId,
                SessionState.getInstance().lastCategoryId
            )
            holder.setGone(R.id.tv_more, false)
        } else {
            // 普通商品
            TrackingFacade.getInstance().trackOperationLog(
                pageKey,
                "",
                "${listIndex}-2-${position}",
                "",
                item?.itemImgUrl,
                "activity_page_${SessionState.getInstance().lastCategoryId}",
                listBean?.businessType,
                "$itemTrackPrefix$position",
                SessionState.getInstance().lastCategoryId
            )
            holder.setGone(R.id.tv_more, true)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_calendar_shor_list_item, parent)
    }
}
