package com.solneno.ui.activity.main.fragment.post

import com.solneno.R
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.ui.activity.main.fragment.homefragment.BaseVideoViewHolder as VideoCoverHolder

/**
 * Marks the row as containing a video, with videoView as the video view and ivImg as its
 * cover.
 */
class PostVideoHolder(@LayoutRes layoutId: Int, parent: ViewGroup) : QuickViewHolder(layoutId, parent),
    VideoCoverHolder {

    override fun containsVideo(): Boolean {
        return true
    }

    override fun getVideoViewResId(): Int {
        return R.id.videoView
    }

    override fun getCoverResId(): Int {
        return R.id.ivImg
    }
}
