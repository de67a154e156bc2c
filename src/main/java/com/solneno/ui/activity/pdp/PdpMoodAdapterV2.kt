/*
 * Binds each mood product to an item_pdp_mood row by loading its thumbnail sized for a 60dp width,
 * and reports a product exposure to tracking once per bean. The once-only rule rests on the bean's
 * own hasReport flag, so it lives with the list data rather than with the recycled view holder.
 * List-level tracking fields come from the moodInfo passed at construction.
 */
package com.solneno.ui.activity.pdp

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
import com.solneno.manager.TrackingFacade as TrackManager
import com.solneno.ui.bean.kt.PdpMoodProductBean
import com.solneno.ui.bean.kt.ProductInfoMoodVOV2

class PdpMoodAdapterV2(val moodInfo: ProductInfoMoodVOV2?) :
    BaseQuickAdapter<PdpMoodProductBean, QuickViewHolder>() {
    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        bean: PdpMoodProductBean?
    ) {
        val imageView: ImageView = holder.getView(R.id.iv_pdp_mood)
        ImageLoader.loadWithDefaultSize(
            context,
            ImageUrlUtils.buildWidthRangeUrl(
                bean?.productThumbImage,
                AppUtils.dpToPx(60f)
            ), imageView
        )

        // A bean is reported only on its first bind. The flag is set before tracking, so binding
        // the same item again, for example after scrolling back, sends nothing.
        if (bean?.hasReport != true) {
            bean?.hasReport = true
            TrackManager.getInstance().trackProductExposure(
                SafeValues.longOrZero(bean?.productId),
                moodInfo?.listTitle ?: "",
                moodInfo?.listId.toString(),
                "",
                "",
                "",
                0,
                SafeValues.nonNullString(bean?.spuCode),
                SafeValues.intOrZero(moodInfo?.listType),
                0,
                0,
                "",
                position,
                SafeValues.nonNullString(bean?.businessTracking)
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_pdp_mood, parent)
    }

}
