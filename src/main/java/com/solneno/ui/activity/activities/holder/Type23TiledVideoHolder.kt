/*
 * Marks a tiled-video item as holding video and gives the shared video-cover contract the view ids
 * of its cover image and its video player; it has no binding logic of its own.
 */
package com.solneno.ui.activity.activities.holder

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.activity.main.fragment.homefragment.BaseVideoViewHolder as VideoCoverHolder

class Type23TiledVideoHolder(@LayoutRes val layoutId: Int, val parent: ViewGroup) :
    QuickViewHolder(layoutId, parent), VideoCoverHolder {

    override fun containsVideo(): Boolean = true

    // 视频相关视图
    override fun getCoverResId(): Int = R.id.img_video_cover

    override fun getVideoViewResId(): Int = R.id.video_view

}
