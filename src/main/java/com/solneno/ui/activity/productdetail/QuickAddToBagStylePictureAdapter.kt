/*
 * Loads each string of the list as an image URL into the item_picture_clothes layout's picture
 * view.
 */
package com.solneno.ui.activity.productdetail

import android.widget.ImageView
import cider.lib.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.utils.ImgUrlUtil
import app.util2.AppUtils as Util

class QuickAddToBagStylePictureAdapter(data: MutableList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_picture_clothes, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val ivPicture = holder.getView<ImageView>(R.id.ivPicture)
        // The URL's size suffix comes from Util.dip2px for 142, so the requested image size
        // follows the screen density.
        GlideUtil.glideNormal(context, ImgUrlUtil.addSuffix( item, Util.dip2px(142F)), ivPicture)
    }
}
