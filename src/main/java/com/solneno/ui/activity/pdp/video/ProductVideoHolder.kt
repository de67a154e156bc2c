package com.solneno.ui.activity.pdp.video

import com.solneno.R
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter4.viewholder.QuickViewHolder
import video.VideoCoverHolder

/**
 * Holder for video pages. It tells VideoCoverHolder which views hold the cover and the player.
 * containsVideo is always true because only type 0 items use it.
 */
class ProductVideoHolder constructor(
    @LayoutRes layoutId: Int,
    parent: ViewGroup
) : QuickViewHolder(layoutId, parent), VideoCoverHolder {
    override val coverResId: Int
        get() = R.id.img_video_thumb
    override val videoViewResId: Int
        get() = R.id.video_player
    override fun containsVideo(): Boolean {
        return true
    }
}
