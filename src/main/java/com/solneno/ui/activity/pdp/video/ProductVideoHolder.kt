/*
 * Holds a product video row and tells the shared video helper which view ids hold the cover image
 * and the player. It always reports that the row contains a video.
 */
package com.solneno.ui.activity.pdp.video

import com.solneno.R
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.activity.main.fragment.homefragment.BaseVideoViewHolder as VideoCoverHolder

class ProductVideoHolder constructor(
    @LayoutRes layoutId: Int,
    parent: ViewGroup
) : QuickViewHolder(layoutId, parent), VideoCoverHolder {
    override fun getCoverResId(): Int = R.id.img_video_thumb
    override fun getVideoViewResId(): Int = R.id.video_player
    override fun containsVideo(): Boolean {
        return true
    }
}
