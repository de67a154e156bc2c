/*
 * Shows picture thumbnails in a list, inflating each row from the thumbnail item layout. Binding
 * puts the item's bitmap into the image view. It gives the tag view one background shape when the
 * item is selected and another otherwise. A null item clears the image and counts as unselected.
 */
package com.solneno.adapter

import com.solneno.R
import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.bean.legacy.PicThumbnailBean
import com.google.android.material.imageview.ShapeableImageView

class SearchPicThumbnailAdapter : BaseQuickAdapter<PicThumbnailBean, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PicThumbnailBean?) {
        val view = holder.getView<ShapeableImageView>(R.id.iv_image)
        view.setImageBitmap(item?.bitmap)
        holder.setBackgroundResource(
            R.id.tv_tag,
            if (item?.isSeleted == true) R.drawable.shape_342426_radius_4 else R.drawable.shape_color_ffffff
        )
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_pic_thumbnail, parent)
    }

}
