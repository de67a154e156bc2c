/*
 * Shows each comment picture URL as one full-width page. A small resized copy is preloaded first,
 * and its proportions decide the layout. If the image, scaled to screen width, is taller than the
 * screen, it goes into the scrollable detail view. Otherwise it goes into the plain photo view. A
 * view tag links each async callback to the bind that started it, and tapping either view posts a
 * visibility event on the default EventBus.
 */
package com.solneno.ui.activity.comment

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.widget.NestedScrollView

import org.greenrobot.eventbus.EventBus

import cider.lib.base.component.PhotoView

import com.solneno.R
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder

import app.util.ImageLoader
import app.util.ImageLoader2
import app.util.ImageLoader2.loadWithPlaceholder
import app.util.ImageLoader2.loadWithThumbnail

import com.bumptech.glide.request.target.CustomTarget

import com.bumptech.glide.request.transition.Transition

import events.CommentVisibilityEvent

import app.util2.AppUtils as DensityUtils
import app.util2.ImageUrlUtils as ImageUrlUtil
import app.util2.Logger2 as Logger
import app.util2.ScreenSize as ScreenUtils

class CommentPicturesAdapter : BaseQuickAdapter<String, QuickViewHolder>() {

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        val picture = holder.getView<PhotoView>(R.id.imgPicture)
        val scrollView = holder.getView<NestedScrollView>(R.id.scrollView)
        val detailPic = holder.getView<PhotoView>(R.id.imgDetail)
        val detailUrl = ImageUrlUtil.formatUrl(item, 1)
        val placeHolder = ImageUrlUtil.getResizedUrl(item, DensityUtils.dp2px(60f))
        // Stores the URL this holder now expects. If the holder is recycled and rebound, callbacks
        // from the older preload fail the tag checks below and change nothing.
        holder.itemView.setTag(R.id.imgPicture, placeHolder)
        // The 60dp copy is only used to read the aspect ratio and to serve as an early preview.
        // The non-null assertion throws if getResizedUrl returns null.
        ImageLoader2.preload(context, placeHolder!!, object : CustomTarget<Drawable>() {
            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable>?
            ) {
                if (holder.itemView.getTag(R.id.imgPicture) != placeHolder) return
                val width = resource.intrinsicWidth
                val height = resource.intrinsicHeight
                val newWidth = ScreenUtils.getScreenWidth(context).toFloat()
                // Height when scaled to the screen width; taller images are shown inside the scroll view
                val newHeight =
                    (height * (ScreenUtils.getScreenWidth(context).toFloat() / width)).toInt()
                // Example: with a 200x600 preload and a 1080-wide screen, newHeight is 600 * 5.4 =
                // 3240. On a 2340-high screen that takes the scrolling branch.
                if (newHeight > ScreenUtils.getScreenHeight(context)) {
                    // The detail view is given an explicit width and height so the
                    // NestedScrollView has the full scaled height to scroll through.
                    val layoutParams = detailPic.layoutParams
                    layoutParams.width = newWidth.toInt()
                    layoutParams.height = newHeight
                    detailPic.layoutParams = layoutParams
                    scrollView.visibility = View.VISIBLE
                    picture.visibility = View.GONE
                    detailPic.loadWithThumbnail(context,
                        detailUrl!!,
                        placeHolder!!
                    )
                } else {
                    scrollView.visibility = View.GONE
                    picture.visibility = View.VISIBLE
                    // The already loaded small drawable is passed in, so the page is not blank
                    // while the full URL loads.
                    picture.loadWithPlaceholder(context, detailUrl!!, resource)
                }
            }

            // No cleanup is done here, because the resource is only read inside onResourceReady.
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            // On failure, the error image goes into the plain view, but only if this holder is
            // still bound to the same URL.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                if (holder.itemView.getTag(R.id.imgPicture) != placeHolder) return
                scrollView.visibility = View.GONE
                picture.visibility = View.VISIBLE
                picture.setImageResource(ImageLoader.errorRes)
            }
        })

        picture.setOnMatrixChangeListener {
            Logger.log(
                "${it?.right}"
            )
        }
        // Taps on either view post the same event. Each bind sets the listeners again, which
        // replaces those from an earlier bind.
        picture.setOnPhotoTapListener { view: ImageView?, x: Float, y: Float ->
            EventBus.getDefault().post(CommentVisibilityEvent())
        }
        detailPic.setOnPhotoTapListener { view: ImageView?, x: Float, y: Float ->
            EventBus.getDefault().post(CommentVisibilityEvent())
        }
    }

    /**
     * Every holder uses one layout, and viewType is ignored.
     */
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.pages_comment_picture, parent)
    }
}
