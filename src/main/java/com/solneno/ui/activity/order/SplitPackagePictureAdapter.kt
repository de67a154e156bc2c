/*
 * Shows a list of image URL strings as thumbnails in rows inflated from
 * item_split_package_picture. Each bound item is turned into a width-limited URL and handed to
 * ImageLoader for the R.id.iv view.
 */
package com.solneno.ui.activity.order

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import app.util.ImageLoader
import app.util2.AppUtils
import app.util2.ImageUrlUtils

class SplitPackagePictureAdapter :
    BaseQuickAdapter<String, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        // The requested width is 51dp converted to pixels for the device density, so the same
        // layout asks for larger images on denser screens.
        ImageLoader.loadWithDefaultSize(
            context,
            ImageUrlUtils.buildWidthRangeUrl(
                item,
                AppUtils.dpToPx(51f)
            ),
            holder.getView(R.id.iv)
        )
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder = QuickViewHolder(R.layout.item_split_package_picture, parent)
}
