/*
 * Wraps Glide so a caller can load a URL into an ImageView with one static call, bound to an
 * Activity, a plain Context or a Fragment. Most public methods are thin overloads that fill in
 * defaults and forward to a few builders: loadWithPlaceholderAndListener, loadCirclePlaceholder,
 * loadWithTransform, loadFragmentWithTransform, the two priority builders and
 * loadSizedWithTransform. The builders that handle animation choose between an asGif request and a
 * plain request by looking at the URL, then add a placeholder, an error image and
 * diskCacheStrategy. The mutable static fields placeholderRes and errorRes are shared by every
 * call that does not pass its own resource, so changing them changes later loads everywhere.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.MultiTransformation;
import com.solneno.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import imagesource.ImageSourceFactory;
import requestconfig.ImageRequestConfig;
import transformation.SizedTransformation;

/**
 * Has no instance state; each method starts its own Glide request and returns without waiting for
 * it, so results arrive only through the view or a listener.
 */
public class ImageLoader {

    /**
     * DiskCacheStrategy.ALL keeps both the downloaded source data and the decoded, transformed
     * resource in Glide's disk cache, so a repeat load of the same URL with the same options can
     * skip both the network and the transform; as the field is final, every method that sets a
     * strategy uses this one.
     */
    public static final DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;

    /**
     * Mutable and shared by all callers: methods without a placeholder argument read it at call
     * time, so assigning a new resource here changes the placeholder of every later load, and the
     * empty-URL paths of the transform builders show this field even when a caller passed its own
     * placeholder.
     */
    public static int placeholderRes = R.color.bg_e1;                      //默认占位图
    /**
     * Shown on failure only by methods that call error(errorRes); the builders taking a
     * placeholder argument pass that placeholder as the error image instead.
     */
    public static int errorRes = R.color.bg_e1;

    /**
     * No null or empty checks are made here: context, url and imageView are handed to Glide as
     * given, with the shared placeholder and error resources.
     */
    public static void loadWithListener(
            Context context, String url, ImageView imageView,
            RequestListener requestListener) {
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderRes)
                .diskCacheStrategy(diskCacheStrategy)
                .error(errorRes);
        Glide.with(context)
                .load(url)
                .apply(options)
                .addListener(requestListener)
                .into(imageView);
    }

    /**
     * Same request with a null listener, so the caller gets no callback for success or failure.
     */
    public static void loadWithListener(Context context, String url, ImageView imageView) {
        loadWithListener(context, url, imageView, null);
    }

    /**
     * 基于 Fragment 的加载方案
     */
    public static void loadFragment(Fragment fragment, String url, final ImageView imageView) {
        // Fragment form of loadWithListener with the same defaults and no checks;
        // Glide.with(fragment) ties the request to that fragment, so it is paused and cleared with
        // the fragment rather than with its Activity.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholderRes)
                .diskCacheStrategy(diskCacheStrategy)
                .error(errorRes);
        RequestManager requestManager = Glide.with(fragment);
        requestManager.load(url).apply(requestOptions).into(imageView);
    }

    /**
     * 预加载 bitmap 资源
     */
    public static void preloadBitmap(Context context, String url, RequestListener<Bitmap> listener) {
        // A null context or empty URL is reported to the listener as a failure at once, on the
        // calling thread, with null exception, model and target and isFirstResource false, so
        // listeners must accept those nulls.
        if (context == null || TextUtils.isEmpty(url)) {
            listener.onLoadFailed(null, null, null, false);
            return;
        }
        // asBitmap makes the listener receive a Bitmap, and preload() runs the request without a
        // view so the result lands in Glide's caches for a later load of the same URL;
        // timeout(4000) is in milliseconds.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .listener(listener)
                .timeout(4000)
                .preload();
    }

    /**
     * 加载带占位图的资源
     */
    public static void loadWithPlaceholder(Context context, String url, int placeholderRes, ImageView imageView) {
        // Passes a null listener; all checks and branching happen in
        // loadWithPlaceholderAndListener.
        loadWithPlaceholderAndListener(context, url, placeholderRes, imageView, null);
    }

    /**
     * 加载带占位图的资源（带监听）
     */
    public static void loadWithPlaceholderAndListener(
            Context context, String url, int placeholderRes,
            ImageView imageView, RequestListener listener) {
        // A null context or imageView, or an empty URL, returns without touching the view, so it
        // keeps whatever it showed before; the loadWithTransform family instead sets the
        // placeholder on an empty URL.
        if (context == null || imageView == null) return;
        if (TextUtils.isEmpty(url)) return;

        // An Activity context binds the request to that Activity's lifecycle; other contexts go
        // through Glide.with(Context). The four branches must stay in step: the GIF ones differ
        // only by adding asGif() and leaving out centerInside().
        if (context instanceof Activity) {
            // Only the exact endings .gif and .GIF count: photo.gif?x=1 or photo.Gif loads here as
            // a static image, while loadWithTransform, which looks for .gif anywhere in the
            // lower-cased URL, would take its GIF path for both.
            if (!url.endsWith(".gif") && !url.endsWith(".GIF")) {
                // centerInside scales a larger image down to fit inside the view without cropping
                // and leaves a smaller one at its size; the caller's placeholderRes serves as both
                // placeholder and error image.
                Glide.with((Activity) context)
                        .load(url)
                        .apply(RequestOptions
                                .placeholderOf(placeholderRes)
                                .error(placeholderRes)
                                .centerInside()
                                .diskCacheStrategy(diskCacheStrategy))
                        .addListener(listener)
                        .into(imageView);
            } else {
                // asGif makes Glide decode an animated GIF; if the data is not a GIF the request
                // fails and the error image, here placeholderRes again, is shown.
                Glide.with((Activity) context)
                        .asGif()
                        .load(url)
                        .apply(RequestOptions
                                .placeholderOf(placeholderRes)
                                .error(placeholderRes)
                                .diskCacheStrategy(diskCacheStrategy))
                        .addListener(listener)
                        .into(imageView);
            }
        } else {
            if (!url.endsWith(".gif") && !url.endsWith(".GIF")) {
                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions
                                .placeholderOf(placeholderRes)
                                .error(placeholderRes)
                                .centerInside()
                                .diskCacheStrategy(diskCacheStrategy))
                        .addListener(listener)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .asGif()
                        .load(url)
                        .apply(RequestOptions
                                .placeholderOf(placeholderRes)
                                .error(placeholderRes)
                                .diskCacheStrategy(diskCacheStrategy))
                        .addListener(listener)
                        .into(imageView);
            }
        }
    }

    /**
     * 加载圆形占位图资源
     */
    public static void loadDefault(Context context, String url, ImageView imageView) {

        // Passes no listener, so loadDefault and its three aliases at the end show the
        // placeholder_circle mipmap and give no callback.
        loadCirclePlaceholder(context, url, imageView, null);
    }

    /**
     * 加载圆形占位图资源（带监听）
     */
    public static void loadCirclePlaceholder(
            Context context, String url, ImageView imageView,
            RequestListener listener) {
        // Same early returns as loadWithPlaceholderAndListener: nothing is drawn for a null
        // argument or an empty URL.
        if (context == null || imageView == null) return;
        if (TextUtils.isEmpty(url)) return;

        // Mirrors loadWithPlaceholderAndListener branch for branch, with the fixed
        // R.mipmap.placeholder_circle in place of a caller's resource as both placeholder and
        // error image; no circle-crop transformation is applied to the loaded image itself.
        if (context instanceof Activity) {
            if (!url.endsWith(".gif") && !url.endsWith(".GIF")) {
                Glide.with((Activity) context)
                        .load(url)
                        .apply(RequestOptions
                                .placeholderOf(R.mipmap.placeholder_circle)
                                .error(R.mipmap.placeholder_circle)
                                .centerInside()
                                .diskCacheStrategy(diskCacheStrategy))
                        .addListener(listener)
                        .into(imageView);
            } else {
                Glide.with((Activity) context)
                        .asGif()
                        .load(url)
                        .apply(RequestOptions
                                .placeholderOf(R.mipmap.placeholder_circle)
                                .error(R.mipmap.placeholder_circle)
                                .diskCacheStrategy(diskCacheStrategy))
                        .addListener(listener)
                        .into(imageView);
            }
        } else {
            if (!url.endsWith(".gif") && !url.endsWith(".GIF")) {
                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions
                                .placeholderOf(R.mipmap.placeholder_circle)
                                .error(R.mipmap.placeholder_circle)
                                .centerInside()
                                .diskCacheStrategy(diskCacheStrategy))
                        .addListener(listener)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .asGif()
                        .load(url)
                        .apply(RequestOptions
                                .placeholderOf(R.mipmap.placeholder_circle)
                                .error(R.mipmap.placeholder_circle)
                                .diskCacheStrategy(diskCacheStrategy))
                        .addListener(listener)
                        .into(imageView);
            }
        }
    }

    /**
     * 加载图片（带多转换和监听）
     *
     * @param context 上下文
     * @param url 图片 URL
     * @param placeholderRes 占位图资源 ID
     * @param multiTransformation 多转换组
     * @param imageView 目标 ImageView
     * @param listener 加载监听
     */
    public static void loadWithTransform(
            Context context, String url, int placeholderRes,
            MultiTransformation multiTransformation,
            ImageView imageView, RequestListener listener) {
        // An empty URL draws ImageLoader.placeholderRes, the shared static field, not the argument
        // of the same name: loadSized with an empty URL and its own resource still shows the
        // shared one.
        if (context == null || imageView == null) return;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(ImageLoader.placeholderRes);
            return;
        }

        // A fresh config is built on every call with setEnabled(true) and handed to
        // ImageSourceFactory.create, whose result is the first thumbnail request in every branch
        // below.
        ImageRequestConfig build =
                new ImageRequestConfig.ImageRequestConfigBuilder().setEnabled(true).build();

        if (context instanceof Activity) {
            // A destroyed or finishing Activity makes the method return quietly, leaving the view
            // unchanged and the listener uncalled.
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) return;

            RequestManager requestManager = Glide.with((Activity) context);
            // Lower-casing plus contains() treats any URL with .gif anywhere as a GIF, so a.GIF
            // and a.gif?w=200 both take the asGif path here.
            if (url.toLowerCase().contains(".gif")) {
                if (multiTransformation != null) {
                    // The transformation options are applied after the placeholder options, so
                    // they add the bitmap transform on top of them; Glide applies a bitmap
                    // transformation on a GIF request to each frame.
                    requestManager
                            .asGif()
                            .load(url)
                            .thumbnail(ImageSourceFactory.create(build))
                            .apply(RequestOptions
                                    .placeholderOf(placeholderRes)
                                    .error(placeholderRes)
                                    .diskCacheStrategy(diskCacheStrategy))
                            .apply(RequestOptions.bitmapTransform(multiTransformation))
                            .thumbnail(1)
                            .diskCacheStrategy(diskCacheStrategy)
                            .addListener(listener)
                            .into(imageView);
                } else {
                    requestManager
                            .asGif()
                            .load(url)
                            .thumbnail(ImageSourceFactory.create(build))
                            .apply(RequestOptions
                                    .placeholderOf(placeholderRes)
                                    .error(placeholderRes)
                                    .diskCacheStrategy(diskCacheStrategy))
                            .addListener(listener)
                            .into(imageView);
                }
            } else {
                // The non-GIF Activity branches differ in the transformation and in the order of
                // diskCacheStrategy and V0(1).
                if (multiTransformation != null) {
                    requestManager
                            .load(url)
                            .thumbnail(ImageSourceFactory.create(build))
                            .apply(RequestOptions
                                    .placeholderOf(placeholderRes)
                                    .error(placeholderRes))
                            .apply(RequestOptions.bitmapTransform(multiTransformation))
                            .thumbnail(1)
                            .diskCacheStrategy(diskCacheStrategy)
                            .addListener(listener)
                            .into(imageView);
                } else {
                    requestManager
                            .load(url)
                            .thumbnail(ImageSourceFactory.create(build))
                            .apply(RequestOptions
                                    .placeholderOf(placeholderRes)
                                    .error(placeholderRes))
                            .diskCacheStrategy(diskCacheStrategy)
                            .thumbnail(1)
                            .addListener(listener)
                            .into(imageView);
                }
            }
        } else {
            // Only Activity contexts are checked for being destroyed or finishing; any other
            // context goes straight to Glide.with(Context).
            RequestManager requestManager = Glide.with(context);

            if (url.toLowerCase().contains(".gif")) {
                // Every branch with a non-null multiTransformation hands it to the request.
                if (multiTransformation != null) {
                    requestManager
                            .asGif()
                            .load(url)
                            .thumbnail(ImageSourceFactory.create(build))
                            .apply(RequestOptions
                                    .placeholderOf(placeholderRes)
                                    .error(placeholderRes)
                                    .diskCacheStrategy(diskCacheStrategy))
                            .apply(RequestOptions.bitmapTransform(multiTransformation))
                            .addListener(listener)
                            .into(imageView);
                } else {
                    requestManager
                            .asGif()
                            .load(url)
                            .thumbnail(ImageSourceFactory.create(build))
                            .apply(RequestOptions
                                    .placeholderOf(placeholderRes)
                                    .error(placeholderRes)
                                    .diskCacheStrategy(diskCacheStrategy))
                            .addListener(listener)
                            .into(imageView);
                }
            } else {
                if (multiTransformation != null) {
                    requestManager
                            .load(url)
                            .thumbnail(ImageSourceFactory.create(build))
                            .apply(RequestOptions
                                    .placeholderOf(placeholderRes)
                                    .error(placeholderRes))
                            .apply(RequestOptions.bitmapTransform(multiTransformation))
                            .diskCacheStrategy(diskCacheStrategy)
                            .thumbnail(1)
                            .addListener(listener)
                            .into(imageView);
                } else {
                    requestManager
                            .load(url)
                            .thumbnail(ImageSourceFactory.create(build))
                            .apply(RequestOptions
                                    .placeholderOf(placeholderRes)
                                    .error(placeholderRes))
                            .diskCacheStrategy(diskCacheStrategy)
                            .addListener(listener)
                            .into(imageView);
                }
            }
        }
    }

    /**
     * 加载图片（指定占位图）
     */
    public static void loadSized(Context context, String url, int placeholderRes, ImageView imageView) {
        // No transformation and no listener; the empty-URL rule of loadWithTransform still shows
        // the shared placeholderRes rather than the one passed here.
        loadWithTransform(context, url, placeholderRes, null, imageView, null);
    }

    /**
     * 加载图片（指定占位图，带监听）
     */
    public static void loadSizedWithListener(
            Context context, String url, int placeholderRes,
            ImageView imageView, RequestListener listener) {
        loadWithTransform(context, url, placeholderRes, null, imageView, listener);
    }

    /**
     * 加载图片（默认占位符）
     */
    public static void loadWithDefaultSize(Context context, String url, ImageView imageView) {
        // Passes the shared placeholderRes field as the placeholder, so on this path the empty-URL
        // image, the loading image and the error image are all the same resource.
        loadWithTransform(context, url, placeholderRes, null, imageView, null);
    }

    /**
     * 加载图片（默认占位符，带监听）
     */
    public static void loadWithDefaultSizeAndListener(
            Context context, String url, ImageView imageView,
            RequestListener listener) {
        loadWithTransform(context, url, placeholderRes, null, imageView, listener);
    }

    /**
     * 基于 Fragment 的加载（带多转换和监听）
     *
     * @param fragment Fragment 实例
     * @param url 图片 URL
     * @param placeholderRes 占位图资源 ID
     * @param multiTransformation 多转换组
     * @param imageView 目标 ImageView
     * @param listener 加载监听
     */
    public static void loadFragmentWithTransform(
            Fragment fragment, String url, int placeholderRes,
            MultiTransformation multiTransformation,
            ImageView imageView, RequestListener listener) {
        // A null fragment or imageView returns without drawing and an empty URL shows the shared
        // placeholderRes; no Activity-state check is made, as Glide.with(fragment) follows the
        // fragment's own lifecycle.
        if (fragment == null || imageView == null) return;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(ImageLoader.placeholderRes);
            return;
        }

        ImageRequestConfig build =
                new ImageRequestConfig.ImageRequestConfigBuilder().setEnabled(true).build();

        RequestManager requestManager = Glide.with(fragment);
        // Same case-insensitive .gif test as loadWithTransform, so a.gif?w=200 is loaded with
        // asGif here too.
        if (url.toLowerCase().contains(".gif")) {
            if (multiTransformation != null) {
                requestManager
                        .asGif()
                        .load(url)
                        .thumbnail(ImageSourceFactory.create(build))
                        .apply(RequestOptions
                                .placeholderOf(placeholderRes)
                                .error(placeholderRes)
                                .diskCacheStrategy(diskCacheStrategy))
                        .thumbnail(1)
                        .addListener(listener)
                        .into(imageView);
            } else {
                requestManager
                        .asGif()
                        .load(url)
                        .thumbnail(ImageSourceFactory.create(build))
                        .apply(RequestOptions
                                .placeholderOf(placeholderRes)
                                .error(placeholderRes)
                                .diskCacheStrategy(diskCacheStrategy))
                        .addListener(listener)
                        .into(imageView);
            }
        } else {
            if (multiTransformation != null) {
                requestManager
                        .load(url)
                        .thumbnail(ImageSourceFactory.create(build))
                        .apply(RequestOptions
                                .placeholderOf(placeholderRes)
                                .error(placeholderRes))
                        .thumbnail(1)
                        .diskCacheStrategy(diskCacheStrategy)
                        .addListener(listener)
                        .into(imageView);
            } else {
                requestManager
                        .load(url)
                        .thumbnail(ImageSourceFactory.create(build))
                        .apply(RequestOptions
                                .placeholderOf(placeholderRes)
                                .error(placeholderRes))
                        .diskCacheStrategy(diskCacheStrategy)
                        .thumbnail(1)
                        .addListener(listener)
                        .into(imageView);
            }
        }
    }

    /**
     * 基于 Fragment 的加载（默认占位符）
     */
    public static void loadFragmentDefault(Fragment fragment, String url, ImageView imageView) {
        // Fragment counterpart of loadWithDefaultSize: shared placeholder, no transformation, no
        // listener.
        loadFragmentWithTransform(fragment, url, placeholderRes, null, imageView, null);
    }

    /**
     * 使用普通优先级加载图片
     */
    public static void loadNormalPriority(Context context, String url, ImageView imageView) {
        // Priority.NORMAL is Glide's default priority, so the difference from an unprioritised
        // load lies only in the checks and options of loadWithPriorityAndListener.
        loadWithPriority(context, url, Priority.NORMAL, imageView);
    }

    /**
     * 加载图片（指定优先级）
     */
    public static void loadWithPriority(
            Context context, String url, Priority priority,
            ImageView imageView) {
        loadWithPriorityAndListener(context, url, priority, imageView, null);
    }

    /**
     * 加载图片（指定优先级和监听）
     */
    public static void loadWithPriorityAndListener(
            Context context, String url, Priority priority,
            ImageView imageView, RequestListener listener) {
        // All three inputs must be usable to start a load; otherwise a non-null view is set to the
        // shared placeholderRes so it does not keep showing an earlier image.
        if (context != null && imageView != null && !TextUtils.isEmpty(url)) {
            // Exact-suffix GIF test as in loadWithPlaceholderAndListener; priority only orders
            // this request against others waiting in Glide's queues.
            if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                Glide.with(context)
                        .asGif()
                        .load(url)
                        .apply(RequestOptions
                                .placeholderOf(placeholderRes)
                                .error(errorRes)
                                .diskCacheStrategy(diskCacheStrategy))
                        .priority(priority)
                        .addListener(listener)
                        .into(imageView);
            } else {
                // Only the static branch calls thumbnail(1), a size multiplier of 1, which asks
                // Glide for a thumbnail at the full size of the main request.
                Glide.with(context)
                        .load(url)
                        .thumbnail(1)
                        .apply(RequestOptions
                                .placeholderOf(placeholderRes)
                                .error(errorRes)
                                .diskCacheStrategy(diskCacheStrategy))
                        .priority(priority)
                        .addListener(listener)
                        .into(imageView);
            }
        } else if (imageView != null) {
            imageView.setImageResource(placeholderRes);
        }
    }

    /**
     * 加载图片（Fragment 支持，普通优先级）
     */
    public static void loadFragmentNormalPriority(
            Fragment fragment, String url,
            ImageView imageView) {
        loadFragmentWithPriority(fragment, url, Priority.NORMAL, imageView);
    }

    /**
     * 加载图片（Fragment 支持，指定优先级）
     */
    public static void loadFragmentWithPriority(
            Fragment fragment, String url, Priority priority,
            ImageView imageView) {
        loadFragmentWithPriorityAndListener(fragment, url, priority, imageView, null);
    }

    /**
     * 加载图片（Fragment 支持，指定优先级和监听）
     */
    public static void loadFragmentWithPriorityAndListener(
            Fragment fragment, String url, Priority priority,
            ImageView imageView, RequestListener listener) {
        // Fragment twin of loadWithPriorityAndListener: same checks, same exact-suffix GIF test,
        // same fallback to the shared placeholderRes when the fragment or URL is missing.
        if (fragment != null && imageView != null && !TextUtils.isEmpty(url)) {
            if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                Glide.with(fragment)
                        .asGif()
                        .load(url)
                        .apply(RequestOptions
                                .placeholderOf(placeholderRes)
                                .error(errorRes)
                                .diskCacheStrategy(diskCacheStrategy))
                        .priority(priority)
                        .addListener(listener)
                        .into(imageView);
            } else {
                Glide.with(fragment)
                        .load(url)
                        .thumbnail(1)
                        .apply(RequestOptions
                                .placeholderOf(placeholderRes)
                                .error(errorRes)
                                .diskCacheStrategy(diskCacheStrategy))
                        .priority(priority)
                        .addListener(listener)
                        .into(imageView);
            }
        } else if (imageView != null) {
            imageView.setImageResource(placeholderRes);
        }
    }

    /**
     * 加载圆角图片
     *
     * @param context 上下文
     * @param url 图片 URL
     * @param imageView 目标 ImageView
     * @param radius 圆角半径
     */
    public static void loadRounded(Context context, String url, ImageView imageView, int radius) {
        // Passes no listener; the rounding and checks live in loadRoundedWithListener.
        loadRoundedWithListener(context, url, imageView, radius, null);
    }

    /**
     * 加载圆角图片（带监听和圆角半径）
     * @param context 上下文
     * @param url 图片 URL
     * @param imageView 目标 ImageView
     * @param radius 圆角半径
     * @param listener 加载监听
     */
    public static void loadRoundedWithListener(
            Context context, String url, ImageView imageView,
            int radius, RequestListener listener) {
        // Only the URL is checked before use: an empty URL sets the shared placeholderRes on the
        // view at once and starts no request.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderRes);
            return;
        }
        // CenterCrop runs first so the bitmap already fills the view's bounds before
        // RoundedCorners rounds it; radius is in pixels, so a radius of 16 gives 16 px corners
        // whatever the screen density.
        MultiTransformation multiTransformation = new MultiTransformation<>(
                new CenterCrop(),
                new RoundedCorners(radius)
        );
        // No diskCacheStrategy is set, so this request uses Glide's default disk caching rather
        // than the class-wide ALL.
        Glide.with(context)
                .load(url)
                .placeholder(placeholderRes)
                .error(errorRes)
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .addListener(listener)
                .into(imageView);
    }

    /**
     * 加载图片（带尺寸限制和监听）
     * @param context 上下文
     * @param url 图片 URL
     * @param placeholderRes 占位图资源 ID
     * @param multiTransformation 多转换组
     * @param imageView 目标 ImageView
     * @param listener 加载监听
     * @param width 宽度限制
     * @param height 高度限制
     */
    public static void loadSizedWithTransform(
            Context context, String url, int placeholderRes,
            MultiTransformation multiTransformation,
            ImageView imageView, RequestListener listener,
            int width, int height) {
        if (context == null || imageView == null) return;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(ImageLoader.placeholderRes);
            return;
        }

        ImageRequestConfig build =
                new ImageRequestConfig.ImageRequestConfigBuilder().setEnabled(true).build();
        // Glide.with throws for a destroyed Activity, so for an Activity context the load is
        // dropped while the Activity is destroyed or finishing.
        if (context instanceof Activity
                && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing())) return;

        // Glide.with(context) serves Activity and other contexts alike; override(width, height)
        // makes Glide size the request to those pixel dimensions instead of measuring imageView,
        // so an override of 300 by 200 asks for 300x200 before any transformation runs.
        RequestManager requestManager = Glide.with(context);
        if (multiTransformation != null) {
            // Unlike loadWithTransform there is no GIF branch: a GIF URL goes through this same
            // request with the same options.
            requestManager
                    .load(url)
                    .thumbnail(ImageSourceFactory.create(build))
                    .override(width, height)
                    .apply(RequestOptions
                            .placeholderOf(placeholderRes)
                            .error(placeholderRes))
                    .apply(RequestOptions.bitmapTransform(multiTransformation))
                    .thumbnail(1)
                    .diskCacheStrategy(diskCacheStrategy)
                    .addListener(listener)
                    .into(imageView);
        } else {
            requestManager
                    .load(url)
                    .thumbnail(ImageSourceFactory.create(build))
                    .override(width, height)
                    .apply(RequestOptions
                            .placeholderOf(placeholderRes)
                            .error(placeholderRes))
                    .diskCacheStrategy(diskCacheStrategy)
                    .thumbnail(1)
                    .addListener(listener)
                    .into(imageView);
        }
    }

    /**
     * 加载图片（带尺寸覆盖）
     */
    public static void loadWithOverrideSize(
            Context context, String url, ImageView imageView,
            int width, int height) {
        // The black color is used only once a load starts. An empty url still shows the class-wide
        // placeholderRes through loadSizedWithTransform, and its context handling carries
        // over.
        loadSizedWithTransform(context, url, R.color.ps_color_black, null, imageView, null, width, height);
    }

    /**
     * Load image with a transformation taking one int value.
     */
    public static void loadWithIntTransform(
            Context context, String url, ImageView imageView,
            int size) {
        // CenterCrop runs before SizedTransformation(size) in the MultiTransformation, so the
        // second step receives the cropped bitmap; no null or empty checks are made before
        // Glide.with and no listener is attached.
        RequestOptions options = RequestOptions
                .bitmapTransform(new MultiTransformation<>(new CenterCrop(), new SizedTransformation(size))).placeholder(placeholderRes)
                .diskCacheStrategy(diskCacheStrategy).error(errorRes);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Load image with a transformation taking two int values.
     */
    public static void loadWithIntPairTransform(
            Context context, String url, ImageView imageView,
            int width, int height) {
        // Same CenterCrop-then-SizedTransformation order as loadWithIntTransform, with a width and
        // a height instead of one value.
        MultiTransformation multiTransformation = new MultiTransformation<>(
                new CenterCrop(),
                new SizedTransformation(width, height)
        );

        RequestOptions options = RequestOptions
                .bitmapTransform(multiTransformation)
                .placeholder(placeholderRes)
                .error(errorRes);

        // diskCacheStrategy is set on the builder before apply(options); since options sets no
        // strategy of its own, Glide's merge leaves ALL in effect.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(diskCacheStrategy)
                .apply(options)
                .into(imageView);
    }

    /**
     * 加载图片（可指定是否使用占位图）
     */
    public static void loadConditional(
            Context context, String url, ImageView imageView,
            int width, int height, boolean needFixedSize) {
        // needFixedSize only decides whether a placeholder shows: true goes through
        // loadWithIntPairTransform with placeholderRes, while false builds the same transform with
        // errorRes but no placeholder, so the view shows nothing while the image loads.
        if (needFixedSize) {
            loadWithIntPairTransform(context, url, imageView, width, height);
        } else {
            MultiTransformation multiTransformation = new MultiTransformation<>(
                    new CenterCrop(),
                    new SizedTransformation(width, height)
            );

            RequestOptions options = RequestOptions
                    .bitmapTransform(multiTransformation)
                    .error(errorRes);

            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(diskCacheStrategy)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * loadSimple, loadImage and load are identical aliases of loadDefault: placeholder_circle
     * mipmap, no listener, early return on a null argument or an empty URL.
     */
    public static void loadSimple(Context context, String url, ImageView imageView) {
        loadDefault(context, url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadDefault(context, url, imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        loadDefault(context, url, imageView);
    }
}
