package picker

import android.content.Context
import android.widget.ImageView
import com.solneno.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.d0_2
import com.bumptech.glide.load.resource.bitmap.k_2
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

/**
 * Glide-backed [ImageEngine] for PictureSelector.
 */
class PictureGlideEngine private constructor() : ImageEngine {
    /**
     * Each load checks the context with ActivityCompatHelper first and does nothing if the check
     * fails.
     */
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.u(context)
            .k()
            .P0(url)
            .b0(180, 180)
            .n0(0.5f)
            .v0(k_2(), d0_2(8))
            .c0(R.drawable.ps_image_placeholder)
            .J0(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.u(context)
            .s(url)
            .b0(200, 200)
            .d()
            .c0(R.drawable.ps_image_placeholder)
            .J0(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.u(context).s(url).b0(maxWidth, maxHeight).J0(imageView)
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.u(context).s(url).J0(imageView)
    }

    /**
     * Pause and resume do not run the context check that the load methods use.
     */
    override fun pauseRequests(context: Context) {
        Glide.u(context).v()
    }

    override fun resumeRequests(context: Context) {
        Glide.u(context).w()
    }

    companion object {
        private var instance: PictureGlideEngine? = null

        /**
         * Built on the first call. The second null check inside the lock stops two racing threads
         * from each creating an instance. The private constructor leaves this as the only way to
         * get one.
         */
        fun getInstance(): PictureGlideEngine? {
            if (instance == null) {
                synchronized(PictureGlideEngine::class.java) {
                    if (instance == null) {
                        instance = PictureGlideEngine()
                    }
                }
            }
            return instance
        }
    }
}
