/*
 * Holder for post items that lets video-aware code find the cover image and video view by fixed
 * ids and ask whether this row has a video.
 */
package com.solneno.ui.activity.main.fragment.post

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.activity.main.fragment.homefragment.BaseVideoViewHolder as VideoCoverHolder

class PostQuickHolder(@LayoutRes layoutId: Int, viewGroup: ViewGroup) :
    QuickViewHolder(layoutId, viewGroup), VideoCoverHolder {
    /**
     * Stays false until setHasVideo sets it.
     */
    private var mContainsVideo = false
    override fun containsVideo(): Boolean {
        return mContainsVideo
    }

    override fun getCoverResId(): Int =
        R.id.image_view
    override fun getVideoViewResId(): Int =
        R.id.video_view

    fun setHasVideo(has: Boolean) {
        mContainsVideo = has
    }
}
