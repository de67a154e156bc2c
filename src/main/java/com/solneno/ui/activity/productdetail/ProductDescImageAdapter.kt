/*
 * Shows product description images at the screen width minus 20dp on each side. The height comes
 * from the server's image size when it is known, and otherwise from a 375:500 ratio. Entries
 * without an image URL are bound as zero-height rows.
 */
package com.solneno.ui.activity.productdetail

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import cider.lib.utils.CommonUtils.getValue
import cider.lib.utils.GlideUtil
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.ProductDescImageListBeanV2
import com.solneno.utils.BlankJUtils
import com.solneno.utils.ImgUrlUtil
import app.util2.ScreenSize as ScreenUtils

class ProductDescImageAdapter :
    BaseQuickAdapter<ProductDescImageListBeanV2, QuickViewHolder>() {

    override fun onBindViewHolder(
        holder: QuickViewHolder,
        position: Int,
        item: ProductDescImageListBeanV2?
    ) {
        // Without an image the holder's picture is cleared and its height collapsed, so nothing
        // from a previous bind shows.
        if (item?.imgUrl.isNullOrEmpty()) {// 只显示带图片的描述
            val ivEmptyImage = holder.getView<ImageView>(R.id.ivDescriptionImage)
            ivEmptyImage.setImageDrawable(null)
            ivEmptyImage.layoutParams.height = 0
            return
        }
        val ivDescImage = holder.getView<ImageView>(R.id.ivDescriptionImage)
        // The view width is the screen width less two 20dp margins in pixels.
        val width = ScreenUtils.getScreenWidth(context) - BlankJUtils.dp2px(20F) * 2
        // Both dimensions are set on every bind that has an image, which also restores a holder
        // whose height an empty item had set to 0.
        ivDescImage.layoutParams.width = width
        // Integer math keeps the server's aspect ratio, dropping any fraction: a 1000-pixel view
        // width for a 750x1000 image gives 1000 * 1000 / 750 = 1333. Both values must be positive,
        // so the division never hits zero.
        if (item?.imageHeight.getValue() > 0 && item?.imageWidth.getValue() > 0) {
            // 根据服务器返回的 w h 适应图片
            ivDescImage.layoutParams.height =
                width * item?.imageHeight.getValue() / item?.imageWidth.getValue()
        } else {
            ivDescImage.layoutParams.height = width * 500 / 375// 按照 375*500 的比例
        }
        GlideUtil.glideNormal(
            context,
            ImgUrlUtil.addFixedSuffix(item?.imgUrl, 1),
            ivDescImage
        )
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_dialog_productdescription_image, parent)
    }
}
