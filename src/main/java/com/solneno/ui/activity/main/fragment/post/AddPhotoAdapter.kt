/*
 * Binds each PostPhoto to a photo slot in one of three states. An item with a remote imageUrl is
 * shown from the network with the update icon but no delete icon. Local media is shown with both
 * icons. An item with neither becomes an empty placeholder with all three views hidden.
 */
package com.solneno.ui.activity.main.fragment.post

import android.content.Context
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.ImageLoader2
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.ui.bean.kt.PostPhoto

class AddPhotoAdapter : BaseQuickAdapter<PostPhoto, QuickViewHolder>() {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_add_photo, parent)
    }

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: PostPhoto?) {
        val ivPhoto = holder.getView<ImageView>(R.id.iv_photo)
        val tvUpdate = holder.getView<TextView>(R.id.tv_update)
        // Assigning the flags replaces every other paint flag, so anti-aliasing has to be turned
        // back on afterwards.
        tvUpdate.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tvUpdate.paint.isAntiAlias = true
        // A remote URL takes precedence over any local media on the same item; a null item falls
        // through to the placeholder branch.
        if (!item?.imageUrl.isNullOrEmpty()) {
            // 已有网络图片
            holder.setGone(R.id.iv_photo, false)
            holder.setGone(R.id.iv_del, true)
            holder.setGone(R.id.iv_update, false)
            // The URL is rebuilt to request a width matching the 106dp slot converted to pixels.
            ImageLoader2.loadImage(ivPhoto, context, ImageUrlUtils.buildWidthRangeUrl(item?.imageUrl, DeviceUtils.dpToPx(106f)))
        } else {
            // 新增图片
            if (item?.localMedia != null) {
                // 有图片
                holder.setGone(R.id.iv_photo, false)
                holder.setGone(R.id.iv_del, false)
                holder.setGone(R.id.iv_update, false)
                val media = item.localMedia
                val url = media?.let {
                    // The compressed file is preferred once compression has run; otherwise the
                    // original path is loaded.
                    if (it.isCompressed) {
                        it.compressPath
                    } else {
                        it.realPath
                    }
                }
                ImageLoader2.loadImage(ivPhoto, context, url)
            } else {
                // 什么也没有-空占位图
                holder.setGone(R.id.iv_photo, true)
                holder.setGone(R.id.iv_del, true)
                holder.setGone(R.id.iv_update, true)
            }
        }
    }
}
