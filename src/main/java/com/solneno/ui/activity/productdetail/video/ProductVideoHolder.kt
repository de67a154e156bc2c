/*
 * Video row holder that says it always holds a video and gives the ids of its player and cover
 * views, the same views the adapter looks up in these rows.
 */
package com.solneno.ui.activity.productdetail.video

import android.view.ViewGroup

import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.activity.main.fragment.homefragment.BaseVideoViewHolder

class ProductVideoHolder(resId: Int, parent: ViewGroup) : QuickViewHolder(resId, parent), BaseVideoViewHolder {
    override fun containsVideo(): Boolean {
        return true
    }

    override fun getVideoViewResId(): Int {
        return R.id.video_product_detail
    }

    override fun getCoverResId(): Int {
        return R.id.ivVideoThumb
    }
}
