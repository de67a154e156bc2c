/*
 * Binds each image URL to one pager page. It first preloads a small variant and uses its
 * proportions to choose a display mode. An image that is taller than the screen when scaled to
 * screen width is shown at full size inside a scroll view; any other image is shown in a zoomable
 * view. Both modes then load the display-size URL, using the small variant as a placeholder or
 * thumbnail.
 */
package com.solneno.ui.activity.order.review

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.util.ImageLoader
import app.util.ImageLoader2
import app.util2.DeviceUtils
import app.util2.ImageUrlUtils
import app.util2.Logger2
import app.util2.ScreenSize as ScreenUtils
import cider.lib.base.component.PhotoView
import com.solneno.R
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class PicturesPreviewAdapter : BaseQuickAdapter<String, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: String?) {
        val container = holder.getView<PhotoView>(com.solneno.R.id.imageContainer)
        val scrollView = holder.getView<NestedScrollView>(R.id.scrollView)
        val longImage = holder.getView<PhotoView>(com.solneno.R.id.longImage)
        // `url1` is the image shown on screen; `url2` is a variant built from a 60dp width, used
        // for measuring and as the placeholder.
        val url1 = ImageUrlUtils.buildResizedUrl(item, 1)
        val url2 = ImageUrlUtils.buildWidthRangeUrl(item, DeviceUtils.dpToPx(60F))
        // The tag records the URL this holder last requested, so a late callback for a recycled
        // holder sees a different tag and returns early.
        holder.itemView.setTag(R.id.imageContainer, url2)
        ImageLoader2.preload(context, url2!!, object : CustomTarget<Drawable>(){
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                if (holder.itemView.getTag(R.id.imageContainer) != url2) return
                scrollView.visibility = View.GONE
                container.visibility = View.VISIBLE
                container.setImageResource(ImageLoader.errorRes)
            }

            override fun onResourceReady(
                resource: Drawable,
                transition: Transition<in Drawable?>?
            ) {
                if (holder.itemView.getTag(R.id.imageContainer) != url2) return
                val intrinsicWidth = resource.intrinsicWidth
                val intrinsicHeight = resource.intrinsicHeight

                val targetWidth = ScreenUtils.getScreenWidth(context).toFloat()
                // Only the aspect ratio matters here, so the small preload is enough. Example: a
                // 100x400 drawable on a 1080x2340 screen gives a scale of 10.8 and a height of
                // 4320, which exceeds 2340, so the long-image path is taken.
                val scale = targetWidth / intrinsicWidth
                val targetHeight = (intrinsicHeight * scale).toInt()

                //判断是否长图
                if (targetHeight > ScreenUtils.getScreenHeight(context)){
                    // The long view gets the full scaled height so the scroll view has that much
                    // content to scroll through.
                    val layoutParams = longImage.layoutParams
                    layoutParams.width = targetWidth.toInt()
                    layoutParams.height = targetHeight
                    longImage.layoutParams = layoutParams
                    scrollView.visibility = View.VISIBLE
                    container.visibility = View.GONE
                    with(ImageLoader2) { longImage.loadWithThumbnail(context, url1!!, url2!!) }
                }else{
                    scrollView.visibility = View.GONE
                    container.visibility = View.VISIBLE
                    // The preloaded drawable stays visible until `url1` finishes loading.
                    with(ImageLoader2) { container.loadWithPlaceholder(context, url1!!, resource) }
                }
            }
        })

        container.setOnMatrixChangeListener {
            Logger2.logLocation(it?.right.toString())
        }
        // A tap on either image view finishes the host, so the adapter must run inside an Activity
        // context or this cast throws.
        container.setOnPhotoTapListener { view, x, y ->
            (context as Activity).finish()
        }
        longImage.setOnPhotoTapListener { view, x, y ->
            (context as Activity).finish()
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): QuickViewHolder {
        // Every position inflates the same layout, which contains both the zoomable view and the
        // scrolling long-image view.
        val layout = com.solneno.R.layout.item_picture_preview
        return QuickViewHolder(layout, parent)
    }
}
