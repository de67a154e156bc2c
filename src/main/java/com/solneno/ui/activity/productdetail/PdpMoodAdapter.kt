/*
 * Shows mood-board product thumbnails at 60dp and sends a product exposure report when a row is
 * bound. The list title, id and type come from the ProductInfoMoodVOV2 given to the constructor
 * and are attached to every report, along with the bind position and the item's own ids.
 */
package com.solneno.ui.activity.productdetail

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.CommonUtils.value
import cider.lib.utils.GlideUtil
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.manager.ReportPointManager
import com.solneno.ui.bean.ProductDetailBean
import com.solneno.ui.bean.kt.ProductInfoMoodVOV2
import com.solneno.ui.bean.kt.PdpMoodProductBean
import com.solneno.utils.ImgUrlUtil
import app.util2.AppUtils as Util

class PdpMoodAdapter(private val productInfoMoodVO: ProductInfoMoodVOV2?) :
    BaseQuickAdapter<PdpMoodProductBean, QuickViewHolder>() {

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: PdpMoodProductBean?
    ) {
        val imageView = holder.getView<ImageView>(R.id.ivProductMood)
        GlideUtil.glideNormal(
            context,
            ImgUrlUtil.addSuffix(item?.productThumbImage, Util.dip2px(60F)),
            imageView
        )
        // hasReport on the item records that its exposure was already sent, so scrolling back over
        // the row does not report it twice; a null item still passes this check and reports on
        // every bind.
        if (item == null || item.hasReport != true) {
            item?.hasReport = true
            // listId goes through a string template, so a missing mood object sends the text null
            // here, while a missing listTitle falls back to an empty string.
            ReportPointManager.getInstance().addProductExposure(
                item?.productId.getValue(),
                productInfoMoodVO?.listTitle ?: "",
                "${productInfoMoodVO?.listId}",
                "",
                "",
                "",
                0,
                item?.spuCode.value(),
                productInfoMoodVO?.listType.getValue(),
                0,
                0,
                "",
                position,
                item?.businessTracking.value()
            )
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.pdp_mood_item, parent)
    }
}
