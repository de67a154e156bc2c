/*
 * A list view holder that reports through BaseVideoViewHolder whether its item contains a video,
 * and which view ids hold the cover image and the video view; the video flag is false until
 * setHasVideo changes it.
 */
package com.solneno.ui.activity.main.fragment.post

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneno.R
import com.solneno.ui.activity.main.fragment.homefragment.BaseVideoViewHolder

class PostHolder(view: View) : BaseViewHolder(view), BaseVideoViewHolder {
    private var mContainsVideo = false
    fun setHasVideo(hasVideo: Boolean) {
        mContainsVideo = hasVideo
    }

    override fun containsVideo(): Boolean {
        return mContainsVideo
    }

    override fun getCoverResId() = R.id.ivImg

    override fun getVideoViewResId() = R.id.videoView

}
