/*
 * Wraps Glide requests for ImageView targets and for preloading, either building each request
 * inline or handing it to ImageLoader's sized and transformed loaders, and reusing ImageLoader's
 * diskCacheStrategy and errorRes. The Context or Fragment passed to Glide.with decides which
 * lifecycle a request follows. The format-aware loaders clear the view on an empty url and
 * otherwise choose a request shape by scanning the url text. Static twins at the end forward to
 * the extensions.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.fragment.app.Fragment
import com.solneno.R
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import requestconfig.ImageRequestConfig
import imagesource.ImageSourceFactory
import transformation.SizedTransformation
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation

// Extended image loading utilities
object ImageLoader2 {
    
    /**
     * Load image with optional fixed size
     */
    @JvmStatic
    fun ImageView.loadImage(context: Context, url: String?, size: Int = 0) {
        // A size of 0 takes the default-size path, and the static loadImage twin always passes 0;
        // any other value, negative included, goes to loadSized unchanged.
        if (size == 0) {
            ImageLoader.loadWithDefaultSize(context, url, this)
        } else {
            ImageLoader.loadSized(context, url, size, this)
        }
    }
    
    /**
     * Load resource with size transformation
     */
    @JvmStatic
    fun ImageView.loadTransformed(
        context: Context,
        @DrawableRes @RawRes resId: Int,
        width: Int,
        height: Int
    ) {
        // The single SizedTransformation is wrapped in a MultiTransformation and becomes this
        // request's bitmap transform.
        val options = RequestOptions.bitmapTransform(com.bumptech.glide.load.MultiTransformation(SizedTransformation(width, height)))
        // placeholder(drawable) reuses whatever the ImageView already shows, so the old picture
        // stays on screen until the resource loads; dontAnimate stops the swap from cross-fading.
        Glide.with(context)
            .load(resId)
            .diskCacheStrategy(ImageLoader.diskCacheStrategy)
            .apply(options)
            .placeholder(drawable)
            .error(ImageLoader.errorRes)
            .dontAnimate()
            .into(this)
    }
    
    /**
     * Load with width/height pair
     */
    @JvmStatic
    fun ImageView.loadResized(context: Context, url: String?, width: Int, height: Int) {
        // Height decides the path: (300, 200) uses both sides, while a height of 0 or below, as in
        // (300, 0), passes only the width.
        if (height > 0) {
            ImageLoader.loadWithIntPairTransform(context, url, this, width, height)
        } else {
            ImageLoader.loadWithIntTransform(context, url, this, width)
        }
    }
    
    /**
     * Load with specific cache strategy
     */
    @JvmStatic
    fun ImageView.loadWithStrategy(context: Context, url: String?, cacheStrategy: DiskCacheStrategy) {
        // Only the cache strategy is set here, with no placeholder or error image.
        Glide.with(context).load(url).diskCacheStrategy(cacheStrategy).into(this)
    }
    
    /**
     * Load into the given target
     */
    @JvmStatic
    fun preload(context: Context, url: String, target: com.bumptech.glide.request.target.CustomTarget<Drawable>) {
        // The CustomTarget receives the drawable, and the request follows the lifecycle of the
        // given Context, so an Activity context ends it with that Activity.
        Glide.with(context).load(url).diskCacheStrategy(ImageLoader.diskCacheStrategy).into(target)
    }
    
    /**
     * Load into the given target for fragment lifecycle
     */
    @JvmStatic
    fun preloadForFragment(fragment: Fragment, url: String, target: com.bumptech.glide.request.target.CustomTarget<Drawable>) {
        // Bound to the Fragment, so Glide pauses and clears the request along with the fragment's
        // lifecycle.
        Glide.with(fragment).load(url).diskCacheStrategy(ImageLoader.diskCacheStrategy).into(target)
    }
    
    /**
     * Load with thumbnail
     */
    @JvmStatic
    fun ImageView.loadWithThumbnail(context: Context, url: String, thumbnailUrl: String) {
        // The thumbnail url loads as a second, parallel request and shows until the full image
        // arrives.
        Glide.with(context).load(url).thumbnail(Glide.with(context).load(thumbnailUrl)).dontAnimate().into(this)
    }

    /**
     * Context-aware image loading with format detection
     */
    @JvmStatic
    fun ImageView.loadImageWithFormat(
        context: Context,
        url: String?,
        placeholderRes: Int = 0
    ) {
        // The R.mipmap.image_bg fallback applies to an empty url and to the gif and default branches.
        val defaultBg = if (placeholderRes != 0) placeholderRes else R.mipmap.image_bg
        
        if (url.isNullOrEmpty()) {
            // Any pending request is cleared and defaultBg is shown for a null or empty url.
            Glide.with(context).clear(this)
            setImageResource(defaultBg)
            return
        }

        // Built for every non-empty url, but only the gif and default branches read it.
        val requestConfig = ImageRequestConfig.ImageRequestConfigBuilder()
            .setEnabled(true)
            .build()

        when {
            // Matching is a case-insensitive substring test over the whole url, not its extension,
            // and webp is tested first, so a url like a.gif?fmt=WEBP takes this branch.
            url.contains("webp", ignoreCase = true) -> {
                // The same CenterInside instance is passed directly and, wrapped in WebpDrawableTransformation, for WebpDrawable.
                val transformation = CenterInside()
                // This branch sets no placeholder, error image, thumbnail or cache strategy, so
                // defaultBg is never shown here.
                Glide.with(context)
                    .load(url)
                    .optionalTransform(transformation)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
                    .into(this)
            }
            url.contains("gif", ignoreCase = true) -> {
                // asGif decodes the result as an animated GIF; placeholder and error both use
                // defaultBg, and the ImageSourceFactory request is the thumbnail.
                Glide.with(context)
                    .asGif()
                    .load(url)
                    .thumbnail(ImageSourceFactory.create(requestConfig))
                    .apply(
                        RequestOptions.placeholderOf(defaultBg)
                            .error(defaultBg)
                            .diskCacheStrategy(ImageLoader.diskCacheStrategy)
                    )
                    .into(this)
            }
            else -> {
                // Urls containing neither substring land here and get the gif branch's options,
                // decoded as an ordinary Drawable.
                Glide.with(context)
                    .load(url)
                    .thumbnail(ImageSourceFactory.create(requestConfig))
                    .apply(
                        RequestOptions.placeholderOf(defaultBg)
                            .error(defaultBg)
                            .diskCacheStrategy(ImageLoader.diskCacheStrategy)
                    )
                    .into(this)
            }
        }
    }

    /**
     * Fragment-aware image loading with format detection
     */
    @JvmStatic
    fun ImageView.loadImageForFragment(
        fragment: Fragment,
        url: String?,
        placeholderRes: Int = 0
    ) {
        // Repeats loadImageWithFormat step for step through Glide.with(fragment), so every
        // request, including the clear for an empty url, follows the fragment's lifecycle.
        val defaultBg = if (placeholderRes != 0) placeholderRes else R.mipmap.image_bg
        
        if (url.isNullOrEmpty()) {
            Glide.with(fragment).clear(this)
            setImageResource(defaultBg)
            return
        }

        val requestConfig = ImageRequestConfig.ImageRequestConfigBuilder()
            .setEnabled(true)
            .build()

        when {
            url.contains("webp", ignoreCase = true) -> {
                val transformation = CenterInside()
                Glide.with(fragment)
                    .load(url)
                    .optionalTransform(transformation)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
                    .into(this)
            }
            url.contains("gif", ignoreCase = true) -> {
                Glide.with(fragment)
                    .asGif()
                    .load(url)
                    .thumbnail(ImageSourceFactory.create(requestConfig))
                    .apply(
                        RequestOptions.placeholderOf(defaultBg)
                            .error(defaultBg)
                            .diskCacheStrategy(ImageLoader.diskCacheStrategy)
                    )
                    .into(this)
            }
            else -> {
                Glide.with(fragment)
                    .load(url)
                    .thumbnail(ImageSourceFactory.create(requestConfig))
                    .apply(
                        RequestOptions.placeholderOf(defaultBg)
                            .error(defaultBg)
                            .diskCacheStrategy(ImageLoader.diskCacheStrategy)
                    )
                    .into(this)
            }
        }
    }

    /**
     * Load drawable or raw resource
     */
    @JvmStatic
    fun ImageView.loadResource(context: Context, @DrawableRes @RawRes resId: Int) {
        // With no options, Glide's defaults and the ImageView's scale type decide how the resource
        // is shown.
        Glide.with(context).load(resId).into(this)
    }

    /**
     * Load with specific WebP handling and listener
     */
    @JvmStatic
    fun ImageView.loadResourceWithListener(
        context: Context,
        resId: Int? = -1,
        listener: RequestListener<Drawable>? = null
    ) {
        // optionalTransform applies CenterInside to static images and, through
        // WebpDrawableTransformation, to animated WebP frames, and skips resource types it cannot
        // transform instead of failing.
        val transformation = CenterInside()
        // skipMemoryCache(true) makes each call decode again rather than reuse an in-memory copy;
        // the listener, when given, hears of success or failure.
        Glide.with(context)
            .load(resId)
            .optionalTransform(transformation)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
            .skipMemoryCache(true)
            .addListener(listener)
            .into(this)
    }

    /**
     * Load with placeholder drawable
     */
    fun ImageView.loadWithPlaceholder(
        context: Context,
        url: String,
        placeholder: Drawable?
    ) {
        // Lacks @JvmStatic, so Java code reaches it through ImageLoader2.INSTANCE with the
        // ImageView as first argument.
        Glide.with(context)
            .load(url)
            .placeholder(placeholder)
            .dontAnimate()
            .into(this)
    }

    /**
     * Load with request listener, without a view target
     */
    @JvmStatic
    fun preloadWithListener(context: Context, url: String, listener: RequestListener<Drawable>) {
        // preload() fetches with no view, so the listener is the only place the outcome is seen;
        // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk.
        Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .addListener(listener)
            .preload()
    }

    // Static forms of the extensions above, for calls that pass the ImageView first.
    @JvmStatic
    fun loadImage(imageView: ImageView, context: Context, url: String?) = imageView.loadImage(context, url)

    /**
     * A separate JVM name is needed because the extension compiles to a static method taking the
     * same ImageView, Context, String and int, which would clash with this one.
     */
    @JvmStatic
    @JvmName("loadImageWithFormatFor")
    fun loadImageWithFormat(imageView: ImageView, context: Context, url: String?, placeholderRes: Int) =
        imageView.loadImageWithFormat(context, url, placeholderRes)
}
