/*
 * Serves PictureSelector's image requests with Glide from one shared engine obtained through
 * getInstance. Each load first checks ActivityCompatHelper.assertValidRequest and returns without
 * loading when that check fails. Album covers and grid cells are decoded small and center-cropped,
 * while preview loads keep their full size or the size the caller gives. Pause and resume act on
 * every request tied to the Glide manager for the given context.
 */
package picker

import android.content.Context
import android.widget.ImageView
import com.solneno.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

/**
 * Glide-backed [ImageEngine] for PictureSelector.
 */
class PictureGlideEngine private constructor() : ImageEngine {
    /**
     * A 180 by 180 override scaled by sizeMultiplier 0.5 decodes to about 90 by 90 pixels, which
     * is then center-cropped and given 8 pixel rounded corners.
     */
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .asBitmap()
            .load(url)
            .override(180, 180)
            .sizeMultiplier(0.5f)
            .transform(CenterCrop(), RoundedCorners(8))
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context)
            .load(url)
            .override(200, 200)
            .centerCrop()
            .placeholder(R.drawable.ps_image_placeholder)
            .into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return
        }
        Glide.with(context).load(url).into(imageView)
    }

    /**
     * Paused requests wait until resumeRequests is called with a context that maps to the same
     * Glide manager.
     */
    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }

    companion object {
        private var instance: PictureGlideEngine? = null

        /**
         * Created on the first call and returned on later calls; the lock is taken only while
         * instance is still null.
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
