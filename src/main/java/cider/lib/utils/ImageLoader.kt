/*
 * Loads images into ImageViews, view backgrounds and caller-supplied targets through Glide, with
 * each request tied to the lifecycle of the Fragment or Context passed in. The loadNormal
 * overloads pick a request from the path text: WebP paths get CenterInside on both static and
 * animated frames, GIF paths are decoded as GIF, and all other paths get a cross-fade with a
 * placeholder and error fallback. Several helpers hand off to GlideUtil, or share its
 * CACHE_STRATEGY and errorImage, so disk caching matches across the app. The object keeps no state
 * of its own, so calls can come in any order.
 */
package cider.lib.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition

import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlin.jvm.JvmStatic

@Suppress("unused")
object ImageLoader {

    @JvmStatic
    fun ImageView.loadNormal(fragment: Fragment, imagePath: String, defaultImage: Int = 0) {
        // A defaultImage of 0 stands for "no default" and falls back to the library mipmap, so a
        // real resource id of 0 can never be passed through.
        val defaultResId = if (defaultImage == 0) com.solneno.R.mipmap.image_bg else defaultImage
        if (imagePath.isEmpty()) {
            // An empty path returns here, before any Glide request is made; a pending one is
            // cleared.
            Glide.with(fragment).clear(this)
            setImageResource(defaultResId)
            return
        }

        // With cross-fade enabled, the placeholder fades out while the image fades in, instead of
        // the image being drawn over an opaque placeholder.
        val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        val manager = Glide.with(fragment)
        // The match is case-insensitive and may be anywhere in the path, so ".../pic.WEBP?x=1"
        // takes this branch, and webp is tested before gif, so a path containing both goes here.
        if (imagePath.contains("webp", true)) {
            // The same CenterInside is given twice: the plain call covers bitmap results, and the
            // WebpDrawable call wraps it so animated WebP frames are scaled the same way. This
            // branch sets no placeholder, error image or cross-fade, so defaultResId is not used
            // for WebP.
            val transformation = CenterInside()
            manager
                .load(imagePath)
                .optionalTransform(transformation)
                .optionalTransform(
                    WebpDrawable::class.java,
                    WebpDrawableTransformation(transformation)
                )
                .into(this)
        } else if (imagePath.contains("gif", true)) {
            // asGif decodes only GIF data, so a path that matches "gif" but holds other data fails
            // and shows defaultResId as the error image.
            manager
                .asGif()
                .load(imagePath)
                .transition(withCrossFade(factory))
                .apply(
                    RequestOptions.placeholderOf(defaultResId).error(defaultResId).diskCacheStrategy(
                        GlideUtil.CACHE_STRATEGY))
                .into(this)

        } else {
            manager
                .load(imagePath)
                .transition(withCrossFade(factory))
                .apply(
                    RequestOptions.placeholderOf(defaultResId).error(defaultResId).diskCacheStrategy(
                        GlideUtil.CACHE_STRATEGY))
                .into(this)
        }
    }

    @JvmStatic
    fun ImageView.loadNormal(context: Context, imagePath: String, defaultImage: Int = 0) {
        val defaultResId = if (defaultImage == 0) com.solneno.R.mipmap.image_bg else defaultImage
        if (imagePath.isEmpty()) {
            Glide.with(context).clear(this)
            setImageResource(defaultResId)
            return
        }
        val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        val manager = Glide.with(context)
        if (imagePath.contains("webp", true)) {
            val transformation = CenterInside()
            manager
                .load(imagePath)
                .optionalTransform(transformation)
                .optionalTransform(
                    WebpDrawable::class.java,
                    WebpDrawableTransformation(transformation)
                )
                .into(this)
        } else if (imagePath.contains("gif", true)) {
            manager
                .asGif()
                .load(imagePath)
                .transition(withCrossFade(factory))
                .apply(
                    RequestOptions.placeholderOf(defaultResId).error(defaultResId).diskCacheStrategy(
                        GlideUtil.CACHE_STRATEGY))
                .into(this)

        } else {
            manager
                .load(imagePath)
                .transition(withCrossFade(factory))
                .apply(
                    RequestOptions.placeholderOf(defaultResId).error(defaultResId).diskCacheStrategy(
                        GlideUtil.CACHE_STRATEGY))
                .into(this)
        }
    }

    /**
     * Load the resource of type Gif
     */
    @JvmStatic
    fun ImageView.loadGif(context: Context, @DrawableRes resourceId: Int? = -1) {
        // The value of resourceId is passed to Glide as the model and decoded as a GIF, with disk
        // caching following GlideUtil.CACHE_STRATEGY.
        Glide.with(context)
            .asGif()
            .load(resourceId)
            .diskCacheStrategy(GlideUtil.CACHE_STRATEGY)
            .into(this)
    }

    @JvmStatic
    fun ImageView.loadWebp(context: Context, @DrawableRes resourceId: Int? = -1, listener: RequestListener<Drawable>? = null) {
        val transformation = CenterInside()
        // skipMemoryCache(true) keeps the decoded drawable out of the memory cache, so each call
        // decodes the resource again, and the listener sees the result of that fresh load.
        Glide.with(context)
            .load(resourceId)
            .optionalTransform(transformation)
            .optionalTransform(
                WebpDrawable::class.java,
                WebpDrawableTransformation(transformation)
            )
            .skipMemoryCache(true)
            .addListener(listener)
            .into(this)
    }

    @JvmStatic
    fun ImageView.glideNormal(context: Context, imagePath: String?, defaultImage: Int = 0) {
        // A defaultImage of 0 selects the GlideUtil overload without a default image and leaves
        // the fallback choice to it.
        if (defaultImage == 0) {
            GlideUtil.glideNormal(context, imagePath, this)
        } else {
            GlideUtil.glideNormal(context, imagePath, defaultImage, this)
        }

    }

    @JvmStatic
    fun ImageView.glideNormalWithRadius(context: Context, imagePath: String?, radius: Int) {
        GlideUtil.glideNormalWithRadius(context, imagePath, this, radius)
    }

    /**
     * Set resource drawable to  ImageView control
     */
    @JvmStatic
    fun ImageView.loadResImage(context: Context, @DrawableRes drawable: Int) {
        Glide.with(context).load(drawable).into(this)
    }

    /**
     * Set network resource drawable to  ImageView control
     * @param blur Blur value
     * @param sampling Blur sample, the larger the faster; 0 or less uses the default sampling.
     */
    @JvmStatic
    fun ImageView.loadBlurImage(context: Context, url: String, blur: Int, sampling: Int) {
        // A sampling of 0 or less selects the GlideUtil overload that takes only a blur value.
        if (sampling > 0) {
            GlideUtil.loadBlurImage(context, url, this, blur, sampling)
        } else {
            GlideUtil.loadBlurImage(context, url, this, blur)
        }
    }

    /**
     * Set resource drawable to  ImageView control
     *@param radius Blur value
     *@param sampling Blur sample, the larger the faster.
     */
    @JvmStatic
    fun ImageView.loadBlurImage(context: Context, @DrawableRes drawable: Int, radius: Int, sampling: Int) {
        // bitmapTransform makes the blur the request's only transformation, so Glide adds no crop
        // based on the view's scale type.
        val requestOptions = RequestOptions.bitmapTransform(
            MultiTransformation(
                BlurTransformation(radius, sampling)
            )
        )
        // The view's current drawable becomes the placeholder, so the old image stays on screen
        // until the blurred one is ready, and dontAnimate swaps it in without a fade.
        Glide.with(context).load(drawable).diskCacheStrategy(GlideUtil.CACHE_STRATEGY).apply(requestOptions).placeholder(this.drawable).error(GlideUtil.errorImage).dontAnimate().into(this)
    }

    /**
     * @param context Provide the context of the current application
     * @param layout  The viewgroup that needs to set the bg
     * @param imageUrl The image address to get, or file path
     * @param blur Set the blur radius of the picture
     * @param sampling Set the downsampling rate of the picture acquisition
     */
    @JvmStatic
    fun setBlurBackground(
        context: Context,
        layout: View,
        imageUrl: String,
        blur: Int,
        sampling: Int
    ) {
        // asBitmap returns a Bitmap that can be scaled by hand. A CustomTarget built without a
        // size loads at the original size, so the blur runs on the full image before it is fitted
        // to the view below.
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .apply(RequestOptions.bitmapTransform(MultiTransformation(BlurTransformation(blur, sampling))))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Scale the image to fill the ViewGroup
                    val viewWidth = layout.width
                    val viewHeight = layout.height
                    // The size is read when the load finishes, not when it starts, so a view laid
                    // out while the request was running still gets scaled.
                    if (viewWidth <= 0 || viewHeight <= 0) {
                        layout.background = BitmapDrawable(context.resources, resource)
                        return
                    }

                    val bitmapWidth = resource.width
                    val bitmapHeight = resource.height
                    val scaleX = viewWidth.toFloat() / bitmapWidth
                    val scaleY = viewHeight.toFloat() / bitmapHeight
                    // Taking the larger scale makes both sides at least as big as the view (before
                    // rounding), so the centre can be cropped. Example: view 1080x600 and bitmap
                    // 500x500 give scaleX 2.16, scaleY 1.2, scale 2.16, a scaled size of
                    // 1080x1080, x 0 and y 240.
                    val scale = maxOf(scaleX, scaleY)

                    val scaledWidth = (bitmapWidth * scale).toInt()
                    val scaledHeight = (bitmapHeight * scale).toInt()
                    // An unmeasured layout gets the unscaled image above, because
                    // createBitmap rejects a zero width or height.
                    val scaledBitmap = Bitmap.createScaledBitmap(resource, scaledWidth, scaledHeight, true)

                    // Crop the centre of the image to the size of the ViewGroup
                    val x = (scaledBitmap.width - viewWidth) / 2
                    val y = (scaledBitmap.height - viewHeight) / 2
                    val croppedBitmap = Bitmap.createBitmap(scaledBitmap, x, y, viewWidth, viewHeight)

                    // Set the cropped image as the background of the ViewGroup
                    layout.background = BitmapDrawable(context.resources, croppedBitmap)
                }

                // Nothing is undone when the request is cleared, so the background set above stays
                // on the view.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }



    @JvmStatic
    fun loadImage(context: Context, path: String, target: CustomTarget<Drawable>) {
        // The caller's target gets the drawable and handles its own clearing, since nothing here
        // is bound to a view.
        Glide.with(context).load(path).diskCacheStrategy(GlideUtil.CACHE_STRATEGY)
            .into(target)
    }

    @JvmStatic
    fun loadImage(fragment: Fragment, path: String, target: CustomTarget<Drawable>) {
        Glide.with(fragment).load(path).diskCacheStrategy(GlideUtil.CACHE_STRATEGY)
            .into(target)
    }

    @JvmStatic
    fun preloadImage(context: Context, path: String, listener: RequestListener<Drawable>) {
        // DiskCacheStrategy.ALL stores both the source data and the decoded result, so a later
        // load of this path, at any size, can be served from disk; preload() fills the caches
        // without a view, and the listener reports success or failure.
        Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).addListener(listener).preload()
    }

    @JvmStatic
    fun preloadImage(fragment: Fragment, path: String, listener: RequestListener<Drawable>) {
        Glide.with(fragment).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).addListener(listener).preload()
    }

    @JvmStatic
    fun ImageView.loadFullScreenImage(context: Context, url: String?, strategy: DiskCacheStrategy = DiskCacheStrategy.ALL) {
        // The disk cache strategy defaults to ALL but can be lowered by the caller, for example to
        // NONE for images that should not be kept.
        Glide.with(context).load(url)
            .diskCacheStrategy(strategy)
            .into(this)
    }

    @JvmStatic
    fun ImageView.loadImage(context: Context, resId: Int) {
        // RESOURCE caches only the decoded result, not the source data.
        Glide.with(context)
            .load(resId)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(this)
    }

    @JvmStatic
    fun ImageView.loadRoundedImage(context: Context, resId: Int, radius: Int) {
        // A margin of 0 rounds the bitmap's own corners. Because a transformation is set, Glide
        // adds no crop based on the view's scale type.
        Glide.with(context)
            .load(resId)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(radius, 0)))
            .into(this)
    }

    @JvmStatic
    fun ImageView.loadImageWithThumbnail(context: Context, url: String, thumb: String) {
        // The thumbnail request runs alongside the full one and is shown until the full image
        // arrives; dontAnimate makes the swap instant.
        Glide.with(context)
            .load(url)
            .thumbnail(Glide.with(context).load(thumb))
            .dontAnimate()
            .into(this)
    }

    fun ImageView.loadImageWithDrawable(context: Context, url: String, drawable: Drawable?) {
        Glide.with(context)
            .load(url)
            .placeholder(drawable)
            .dontAnimate()
            .into(this)
    }
}
