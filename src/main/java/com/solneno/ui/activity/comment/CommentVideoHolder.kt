package com.solneno.ui.activity.comment

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.activity.main.fragment.homefragment.BaseVideoViewHolder as VideoCoverHolder

/**
 * Always reports a video. R.id.video_view and R.id.thumb must exist in the layout it inflates.
 */
class CommentVideoHolder(@LayoutRes layoutId: Int, parent: ViewGroup) : QuickViewHolder(layoutId, parent), VideoCoverHolder {
    override fun containsVideo(): Boolean {
        return true
    }

    override fun getVideoViewResId(): Int {
        return R.id.video_view
    }

    override fun getCoverResId(): Int {
        return R.id.thumb
    }

}
