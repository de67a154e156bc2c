/*
 * Binds each PostMedia of a looping pager to two images. A small copy sized for 50dp goes into iv,
 * and a copy sized for the screen width goes into iv_upload, with the small one passed as its
 * thumbnail. Both loads run only while the hosting Activity is neither finishing nor destroyed.
 */
package com.solneno.ui.activity.main.fragment.post

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import app.util.ImageLoader
import app.util.ImageLoader2
import app.util2.DeviceUtils
import com.solneno.utils.ImgUrlUtil as ImageUrlUtils
import app.util2.ScreenSize as ScreenUtils
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.base.BaseLoopAdapter
import com.solneno.ui.bean.kt.PostMedia

class PostImageAdapter : BaseLoopAdapter<PostMedia, QuickViewHolder>()  {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder {
        return QuickViewHolder(R.layout.item_post_image, parent)
    }

    override fun onRealBindViewHolder(holder: QuickViewHolder, position: Int, item: PostMedia?) {
        val urlSize50 = ImageUrlUtils.addSuffix(item?.mediaUrl, DeviceUtils.dpToPx(50f))
        val imageView50 = holder.getView<ImageView>(R.id.iv)
        // Deferred until the view has been laid out, so its measured height can be written back as
        // a fixed height before the image is loaded into it.
        imageView50.post {
            val layoutParams = imageView50.layoutParams
            layoutParams.height = imageView50.height
            imageView50.layoutParams = layoutParams
            if (context is Activity) {
                val activity = context as Activity
                if (!(activity.isFinishing || activity.isDestroyed)) {
                    ImageLoader.loadConditional(context, urlSize50, imageView50, 25, 6, false)
                }
            }
        }
        if (context is Activity) {
            val activity = context as Activity
            if (!(activity.isFinishing || activity.isDestroyed)) {
                val originImageView = holder.getView<ImageView>(R.id.iv_upload)
                val urlSizeScreenWidth = ImageUrlUtils.addSuffix(item?.mediaUrl, ScreenUtils.getScreenWidth(context))
                // Passes the 50dp URL as the thumbnail of the screen-width load, so the small
                // image can stand in until the large one arrives.
                with(ImageLoader2) { originImageView.loadWithThumbnail(context, urlSizeScreenWidth, urlSize50!!) }
            }
        }
    }
}
