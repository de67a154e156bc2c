/*
 * Wraps Glide image requests in static helpers. Each helper loads a URL or a Bitmap into an
 * ImageView, or fetches a file or bitmap for a RequestListener, using a shared placeholder, error
 * image and disk-cache strategy. Short overloads fill in defaults and delegate to a fuller
 * overload of the same name. That fuller overload guards against null or empty input, picks a
 * Glide request manager from a Context, Activity or Fragment, and branches on whether the URL
 * looks like a GIF and whether a transformation was given. Every method is void, so outcomes
 * appear only in the target view or in the listener passed in. The placeholder and error fields
 * are read at call time.
 */
package cider.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.solneno.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Holds no instance state; every field and method is static, so callers use the class name
 * directly.
 */
public class GlideUtil {

    /**
     * Size multiplier passed to thumbnail(); at 1.0 the thumbnail request is made at the same size
     * as the main request rather than a reduced one.
     */
    public final static float THUMBNAIL = 1.0F;
    /**
     * DiskCacheStrategy.ALL stores both the fetched source data and the decoded, transformed
     * result, so a later load with the same options can skip both the fetch and the transform.
     * Several methods, such as the radius overloads, loadImageSizeKipMemoryCache, downloadImg and
     * getBitmapFromImgUrl, never set it and keep Glide's default.
     */
    public final static DiskCacheStrategy CACHE_STRATEGY = DiskCacheStrategy.ALL;
    /**
     * Mutable and shared by every method. It is shown directly for an empty URL and passed to
     * Glide as the placeholder, so assigning it at runtime changes all later calls, including the
     * empty-URL branches of overloads that take their own placeholder id.
     */
    public static int placeholderImage = R.color.bg_e1;
    /**
     * Used only by methods that call error(errorImage). The glideNormal and glideOverSize families
     * reuse their placeholder argument as the error image instead, so this field never reaches
     * them.
     */
    public static int errorImage = R.color.bg_e1;

    public static void glideNormal(Context context, String url, ImageView view) {
        // Defaults to the shared placeholder, no transformation and no listener; the six-argument
        // Context overload does the work.
        glideNormal(context, url, placeholderImage, null, view, null);
    }

    public static void glideNormalWithRadius(Context context, String url, ImageView view, int radius) {
        // Passes a null listener to the five-argument URL overload.
        glideNormalWithRadius(context, url, view, radius, null);
    }

    public static void glideNormalWithRadius(Context context, String url, ImageView view, int radius, RequestListener listener) {
        // An empty or null URL shows the shared placeholder at once and starts no request; view
        // must be non-null here because it is used before any check.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholderImage);
            return;
        }
        // RoundedCornersTransformation gets the radius and a margin of 0. Because it goes through
        // bitmapTransform, Glide no longer derives a crop from the ImageView's scale type, so only
        // the corner rounding shapes the image.
        Glide.with(context).load(url)
                .placeholder(placeholderImage)
                .error(errorImage)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius, 0)))
                .addListener(listener)
                .into(view);
    }

    public static void glideNormalWithRadius(Context context, Bitmap bitmap, ImageView view, int radius) {
        // Passes a null listener to the five-argument Bitmap overload.
        glideNormalWithRadius(context, bitmap, view, radius, null);
    }

    public static void glideNormalWithRadius(Context context, Bitmap bitmap, ImageView view, int radius, RequestListener listener) {
        // A null bitmap returns with the view untouched, so it keeps its previous image, unlike
        // the URL overload, which shows the placeholder.
        if (bitmap == null) {
            return;
        }

        // Same rounded-corner request as the URL version, with the in-memory bitmap as the source.
        Glide.with(context).load(bitmap)
                .placeholder(placeholderImage)
                .error(errorImage)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius, 0)))
                .addListener(listener)
                .into(view);
    }

    /**
     * @param radius      圆角数
     * @param margin      距离边框大小
     * @param cornerLocat 哪个圆角
     */
    public static void glideNormalWithRadius(Context context, String url, ImageView view, int radius, int margin, int cornerLocat) {
        // An empty URL shows the shared placeholder and starts no request. Otherwise radius,
        // margin and cornerLocat go unchanged to GlideRoundTransform.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(placeholderImage);
            return;
        }

        // Options are built first and applied in one step. dontAnimate() swaps the placeholder for
        // the result with no fade. Unlike the two-value radius overloads, no listener is attached
        // and no disk strategy is set.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderImage)
                .error(errorImage)
                .transform(new GlideRoundTransform(radius, margin, cornerLocat))
                .dontAnimate();

        Glide.with(context).load(url).apply(options).into(view);
    }

    /**
     * @param radius      圆角数
     * @param margin      距离边框大小
     * @param cornerLocat 哪个圆角
     */
    public static void glideNormalWithRadius(Context context, Bitmap bitmap, ImageView view, int radius, int margin, int cornerLocat) {
        // A null bitmap returns with the view unchanged; no placeholder is shown.
        if (bitmap == null) {
            return;
        }

        // Same options as the URL version with margin and corner, applied to the bitmap source.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderImage)
                .error(errorImage)
                .transform(new GlideRoundTransform(radius, margin, cornerLocat))
                .dontAnimate();

        Glide.with(context).load(bitmap).apply(options).into(view);
    }

    public static void glideNormal(Context context, String url, ImageView view, RequestListener listener) {
        // Shared placeholder, no transformation, caller's listener.
        glideNormal(context, url, placeholderImage, null, view, listener);
    }


    public static void glideNormal(Context context, String url, MultiTransformation transformation, ImageView view) {
        // The MultiTransformation is applied as a bitmap transform; placeholder and listener use
        // defaults.
        glideNormal(context, url, placeholderImage, transformation, view, null);
    }

    public static void glideNormal(Context context, String url, int placeholderImage, ImageView view) {
        // The int is a placeholder and error resource for this call only; an empty URL still shows
        // the shared field instead.
        glideNormal(context, url, placeholderImage, null, view, null);
    }

    public static void glideNormal(Context context, String url, int placeholderImage, ImageView view, RequestListener listener) {
        // Caller's placeholder and listener, no transformation.
        glideNormal(context, url, placeholderImage, null, view, listener);
    }

    public static void glideOverSize(Context context, String url, ImageView view, int width, int height) {
        // A fixed black color resource serves as both placeholder and error image, while an empty
        // URL still shows the shared default placeholder.
        glideOverSize(context, url, R.color.ps_color_black, null, view, null, width, height);
    }

    public static void glideOverSize(Context context, String url, int placeholderImage, MultiTransformation transformation, ImageView view, RequestListener listener, int width, int height) {
        // A null context or view returns silently; with a null view there is nothing to put even
        // the placeholder in.
        if (context == null || view == null) return;
        // The empty-URL branch names the class field explicitly because the placeholderImage
        // parameter shadows it, so the per-call id is not used here.
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(GlideUtil.placeholderImage);
            return;
        }
        // Cross-fade enabled means the placeholder fades out while the loaded image fades in; a
        // new factory is built on every call.
        DrawableCrossFadeFactory fadeFactory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();
        // Null for Application or other non-Activity contexts, which then pass the check below
        // without a lifecycle test.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // Glide.with() throws for a destroyed Activity, so for an Activity context the load is
        // skipped in that state, and also while the Activity is finishing. In either case the view
        // keeps whatever it showed before.
        if (activity == null || !activity.isDestroyed() && !activity.isFinishing()) {
            // Both branches resize to width x height with override(), whatever the view measures,
            // and neither has a separate GIF path. They differ only in the bitmapTransform step;
            // without it, Glide may derive a crop from the view's scale type.
            if (transformation != null) {
                Glide.with(context)
                        .load(url)
                        .transition(DrawableTransitionOptions.withCrossFade(fadeFactory))
                        .override(width, height)
                        .apply(RequestOptions.placeholderOf(placeholderImage).error(placeholderImage))
                        .apply(RequestOptions.bitmapTransform(transformation))
                        .thumbnail(THUMBNAIL)
                        .diskCacheStrategy(CACHE_STRATEGY)
                        .addListener(listener)
                        .into(view);
            } else {
                Glide.with(context)
                        .load(url)
                        .transition(DrawableTransitionOptions.withCrossFade(fadeFactory))
                        .override(width, height)
                        .apply(RequestOptions.placeholderOf(placeholderImage).error(placeholderImage))
                        .diskCacheStrategy(CACHE_STRATEGY)
                        .thumbnail(THUMBNAIL)
                        .addListener(listener)
                        .into(view);
            }
        }
    }

    /**
     * Full Context loader that the shorter Context glideNormal overloads end in. The passed
     * placeholder id serves as both in-flight placeholder and error image, while the empty-URL
     * branch uses the shared field. Activity contexts are checked for a destroyed or finishing
     * state before Glide.with is called; any other context skips that check.
     */
    public static void glideNormal(Context context, String url, int placeholderImage, MultiTransformation transformation, ImageView view, RequestListener listener) {
        if (context == null || view == null) return;
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(GlideUtil.placeholderImage);
            return;
        }
        DrawableCrossFadeFactory fadeFactory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();
        // Activity 已销毁或正在结束时不再加载
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            RequestManager manager = Glide.with(activity);

            // The GIF test lowercases the whole URL and looks for ".gif" anywhere, so
            // "pic/B.GIF?w=200" takes the asGif branch. In that branch the data must decode as a
            // GIF, or the error image is shown.
            if (url.toLowerCase().contains(".gif")) {                                         //gif格式
                if (transformation != null) {
                    // The disk strategy is set twice on this chain, once inside the options and
                    // once on the builder; both use CACHE_STRATEGY, so the result is the same.
                    manager.asGif()
                            .load(url)
                            .transition(DrawableTransitionOptions.withCrossFade(fadeFactory))
                            .apply(RequestOptions.placeholderOf(placeholderImage).error(placeholderImage).diskCacheStrategy(CACHE_STRATEGY))
                            .apply(RequestOptions.bitmapTransform(transformation))
                            .thumbnail(THUMBNAIL).diskCacheStrategy(CACHE_STRATEGY)
                            .addListener(listener)
                            .into(view);

                } else {
                    // The untransformed GIF request has no thumbnail step.
                    manager.asGif()
                            .load(url)
                            .transition(DrawableTransitionOptions.withCrossFade(fadeFactory))
                            .apply(RequestOptions.placeholderOf(placeholderImage).error(placeholderImage).diskCacheStrategy(CACHE_STRATEGY))
                            .addListener(listener)
                            .into(view);
                }
            } else {
                // Still images: the transformation branch adds bitmapTransform; both branches
                // request a full-size thumbnail.
                if (transformation != null) {
                    manager.load(url)
                            .transition(DrawableTransitionOptions.withCrossFade(fadeFactory))
                            .apply(RequestOptions.placeholderOf(placeholderImage).error(placeholderImage))
                            .apply(RequestOptions.bitmapTransform(transformation))
                            .thumbnail(THUMBNAIL)
                            .diskCacheStrategy(CACHE_STRATEGY)
                            .addListener(listener)
                            .into(view);
                } else {
                    manager.load(url)
                            .transition(DrawableTransitionOptions.withCrossFade(fadeFactory))
                            .apply(RequestOptions.placeholderOf(placeholderImage).error(placeholderImage))
                            .diskCacheStrategy(CACHE_STRATEGY)
                            .thumbnail(THUMBNAIL)
                            .addListener(listener)
                            .into(view);
                }

            }
        } else {
            // Non-Activity contexts skip the lifecycle check. Glide.with on an Application context
            // ties the request to the application's lifetime, not to a screen.
            RequestManager manager = Glide.with(context);

            // Same split as the Activity path, except that the transformed GIF request and the
            // untransformed still request here have no thumbnail step.
            if (url.toLowerCase().contains(".gif")) {//gif格式
                if (transformation != null) {
                    manager.asGif()
                            .load(url)
                            .transition(DrawableTransitionOptions.withCrossFade(fadeFactory))
                            .apply(RequestOptions.placeholderOf(placeholderImage).error(placeholderImage).diskCacheStrategy(CACHE_STRATEGY))
                            .apply(RequestOptions.bitmapTransform(transformation))
                            .addListener(listener)
                            .into(view);
                } else {
                    manager.asGif()
                            .load(url)
                            .transition(DrawableTransitionOptions.withCrossFade(fadeFactory))
                            .apply(RequestOptions.placeholderOf(placeholderImage).error(placeholderImage).diskCacheStrategy(CACHE_STRATEGY))
                            .addListener(listener)
                            .into(view);
                }
            } else {
                if (transformation != null) {
                    manager.load(url)
                            .transition(DrawableTransitionOptions.withCrossFade(fadeFactory))
                            .apply(RequestOptions.placeholderOf(placeholderImage).error(placeholderImage))
                            .apply(RequestOptions.bitmapTransform(transformation))
                            .diskCacheStrategy(CACHE_STRATEGY)
                            .thumbnail(THUMBNAIL)
                            .addListener(listener)
                            .into(view);
                } else {
                    manager.load(url)
                            .transition(DrawableTransitionOptions.withCrossFade(fadeFactory))
                            .apply(RequestOptions.placeholderOf(placeholderImage).error(placeholderImage))
                            .diskCacheStrategy(CACHE_STRATEGY)
                            .addListener(listener)
                            .into(view);
                }
            }
        }
    }

    public static void glideNormal(Fragment fragment, String url, ImageView view) {
        // Fragment overloads mirror the Context ones with the same defaults.
        glideNormal(fragment, url, placeholderImage, null, view, null);
    }

    public static void glideNormal(Fragment fragment, String url, ImageView view, RequestListener listener) {
        glideNormal(fragment, url, placeholderImage, null, view, listener);
    }

    public static void glideNormal(Fragment fragment, String url, MultiTransformation transformation, ImageView view) {
        // The transformation is applied as a bitmap transform with the shared placeholder.
        glideNormal(fragment, url, placeholderImage, transformation, view, null);
    }

    public static void glideNormal(Fragment fragment, String url, int placeholderImage, ImageView view) {
        // Per-call placeholder used for placeholder and error only; an empty URL still shows the
        // shared field.
        glideNormal(fragment, url, placeholderImage, null, view, null);
    }

    public static void glideNormal(Fragment fragment, String url, int placeholderImage, ImageView view, RequestListener listener) {
        glideNormal(fragment, url, placeholderImage, null, view, listener);
    }

    /**
     * Fragment version of the full loader. Glide.with(fragment) binds requests to the fragment's
     * lifecycle, so they pause and clear with it, and the fragment must be attached when this is
     * called. GIF detection uses the same substring test as the Context version, and there is no
     * destroyed-state check.
     */
    public static void glideNormal(Fragment fragment, String url, int placeholderImage, MultiTransformation transformation, ImageView view, RequestListener listener) {
        if (fragment == null || view == null) return;
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(GlideUtil.placeholderImage);
            return;
        }
        // A fresh cross-fade factory is built per call, as in the Context version.
        DrawableCrossFadeFactory fadeFactory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();
        RequestManager manager = Glide.with(fragment);

        // Transformed GIFs and both still-image branches request a thumbnail; the untransformed
        // GIF does not.
        if (url.toLowerCase().contains(".gif")) {//gif格式
            if (transformation != null) {
                manager.asGif()
                        .load(url)
                        .transition(DrawableTransitionOptions.withCrossFade(fadeFactory))
                        .apply(RequestOptions.placeholderOf(placeholderImage).error(placeholderImage).diskCacheStrategy(CACHE_STRATEGY))
                        .apply(RequestOptions.bitmapTransform(transformation))
                        .thumbnail(THUMBNAIL)
                        .addListener(listener)
                        .into(view);
            } else {
                manager.asGif()
                        .load(url)
                        .transition(DrawableTransitionOptions.withCrossFade(fadeFactory))
                        .apply(RequestOptions.placeholderOf(placeholderImage).error(placeholderImage).diskCacheStrategy(CACHE_STRATEGY))
                        .addListener(listener)
                        .into(view);
            }
        } else {
            if (transformation != null) {
                manager.load(url)
                        .transition(DrawableTransitionOptions.withCrossFade(fadeFactory))
                        .apply(RequestOptions.placeholderOf(placeholderImage).error(placeholderImage))
                        .apply(RequestOptions.bitmapTransform(transformation))
                        .thumbnail(THUMBNAIL)
                        .diskCacheStrategy(CACHE_STRATEGY)
                        .addListener(listener)
                        .into(view);
            } else {
                manager.load(url)
                        .transition(DrawableTransitionOptions.withCrossFade(fadeFactory))
                        .apply(RequestOptions.placeholderOf(placeholderImage).error(placeholderImage))
                        .diskCacheStrategy(CACHE_STRATEGY)
                        .thumbnail(THUMBNAIL)
                        .addListener(listener)
                        .into(view);
            }

        }
    }

    /**
     * 加载图片
     */
    public static void glideNormalColor(Fragment fragment, String picUrl, ImageView imageView) {
        // Defaults to NORMAL priority and no listener.
        glideNormalColor(fragment, picUrl, Priority.NORMAL, imageView);
    }

    /**
     * 加载图片，可指定优先级
     */
    public static void glideNormalColor(Fragment fragment, String picUrl, Priority priority, ImageView imageView) {
        // Passes a null listener to the five-argument overload.
        glideNormalColor(fragment, picUrl, priority, imageView, null);
    }

    public static void glideNormalColor(Fragment fragment, String picUrl, Priority priority, ImageView imageView, RequestListener listener) {
        // Null fragment, null view and empty URL share one exit. The shared placeholder is shown
        // whenever a view exists to show it in.
        if (fragment == null || imageView == null || TextUtils.isEmpty(picUrl)) {
            if (imageView != null) imageView.setImageResource(placeholderImage);
            return;
        }

        // GIFs are detected only by an exact ".gif" or ".GIF" suffix, so "a.Gif" or "a.gif?x=1"
        // load through the normal drawable path instead.
        if (picUrl.endsWith(".gif") || picUrl.endsWith(".GIF")) {
            Glide.with(fragment)
                    .asGif()
                    .load(picUrl)
                    .apply(RequestOptions.placeholderOf(placeholderImage).error(errorImage).diskCacheStrategy(CACHE_STRATEGY))
                    .priority(priority)
                    .addListener(listener)
                    .into(imageView);
        } else {
            // Only the still-image branch requests a thumbnail. Priority orders this load against
            // others queued in Glide, and errorImage rather than the placeholder is shown on
            // failure.
            Glide.with(fragment)
                    .load(picUrl)
                    .thumbnail(THUMBNAIL)
                    .apply(RequestOptions.placeholderOf(placeholderImage).error(errorImage).diskCacheStrategy(CACHE_STRATEGY))
                    .priority(priority)
                    .addListener(listener)
                    .into(imageView);
        }
    }

    public static void loadImage(Fragment fragment, String url, ImageView iv) {
        // No null or empty checks: fragment must be usable by Glide.with and iv must be non-null.
        // The URL goes to Glide as-is.
        RequestOptions options = new RequestOptions().placeholder(placeholderImage).diskCacheStrategy(CACHE_STRATEGY).error(errorImage);
        Glide.with(fragment).load(url).apply(options).into(iv);
    }

    /**
     * 加载图片
     */
    public static void glideCircle(Context context, String picUrl, ImageView imageView) {
        // Passes a null listener to the four-argument overload.
        glideCircle(context, picUrl, imageView, null);
    }

    public static void glideCircle(Context context, String picUrl, ImageView imageView, RequestListener listener) {
        // Null context, null view or empty URL return with the view untouched, so it keeps
        // whatever image it already had.
        if (context == null || imageView == null || TextUtils.isEmpty(picUrl)) {
            return;
        }
        if (context instanceof Activity) {
            // Only the non-GIF branches add circleCrop; GIF URLs load uncropped with the circle
            // placeholder. The cast selects Glide's Activity overload, and no destroyed-state
            // check is made first.
            if (picUrl.endsWith(".gif") || picUrl.endsWith(".GIF")) {
                Glide.with((Activity) context)
                        .asGif()
                        .load(picUrl)
                        .apply(RequestOptions.placeholderOf(R.mipmap.placeholder_circle).error(R.mipmap.placeholder_circle).diskCacheStrategy(CACHE_STRATEGY))
                        .addListener(listener)
                        .into(imageView);
            } else {
                Glide.with((Activity) context)
                        .load(picUrl)
                        .apply(RequestOptions.placeholderOf(R.mipmap.placeholder_circle).error(R.mipmap.placeholder_circle).circleCrop().diskCacheStrategy(CACHE_STRATEGY))
                        .addListener(listener)
                        .into(imageView);
            }
        } else {
            if (picUrl.endsWith(".gif") || picUrl.endsWith(".GIF")) {
                Glide.with(context)
                        .asGif()
                        .load(picUrl)
                        .apply(RequestOptions.placeholderOf(R.mipmap.placeholder_circle).error(R.mipmap.placeholder_circle).diskCacheStrategy(CACHE_STRATEGY))
                        .addListener(listener)
                        .into(imageView);
            } else {
                // Application or other non-Activity contexts get the same two branches through
                // Glide.with(Context).
                Glide.with(context)
                        .load(picUrl)
                        .apply(RequestOptions.placeholderOf(R.mipmap.placeholder_circle).error(R.mipmap.placeholder_circle).circleCrop().diskCacheStrategy(CACHE_STRATEGY))
                        .addListener(listener)
                        .into(imageView);
            }
        }
    }

    public static void glideCircle(Context context, String picUrl, int placeholderId, ImageView imageView) {
        // Passes a null listener to the five-argument overload.
        glideCircle(context, picUrl, placeholderId, imageView, null);
    }

    /**
     * Same as the circle loader above, but the caller's resource is both placeholder and error
     * image. An empty URL still leaves the view unchanged.
     */
    public static void glideCircle(Context context, String picUrl, int placeholderId, ImageView imageView, RequestListener listener) {
        if (context == null || imageView == null || TextUtils.isEmpty(picUrl)) {
            return;
        }
        if (context instanceof Activity) {
            if (picUrl.endsWith(".gif") || picUrl.endsWith(".GIF")) {
                Glide.with((Activity) context)
                        .asGif()
                        .load(picUrl)
                        .apply(RequestOptions.placeholderOf(placeholderId).error(placeholderId).diskCacheStrategy(CACHE_STRATEGY))
                        .addListener(listener)
                        .into(imageView);
            } else {
                Glide.with((Activity) context)
                        .load(picUrl)
                        .apply(RequestOptions.placeholderOf(placeholderId).error(placeholderId).circleCrop().diskCacheStrategy(CACHE_STRATEGY))
                        .addListener(listener)
                        .into(imageView);
            }
        } else {
            if (picUrl.endsWith(".gif") || picUrl.endsWith(".GIF")) {
                Glide.with(context)
                        .asGif()
                        .load(picUrl)
                        .apply(RequestOptions.placeholderOf(placeholderId).error(placeholderId).diskCacheStrategy(CACHE_STRATEGY))
                        .addListener(listener)
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(picUrl)
                        .apply(RequestOptions.placeholderOf(placeholderId).error(placeholderId).circleCrop().diskCacheStrategy(CACHE_STRATEGY))
                        .addListener(listener)
                        .into(imageView);
            }
        }
    }

    /**
     * 加载图片
     */
    public static void glideNormalColor(Context context, String picUrl, ImageView imageView) {
        // Defaults to NORMAL priority and no listener.
        glideNormalColor(context, picUrl, Priority.NORMAL, imageView);
    }

    /**
     * 加载图片，可指定优先级
     */
    public static void glideNormalColor(Context context, String picUrl, Priority priority, ImageView imageView) {
        // Passes a null listener to the five-argument overload.
        glideNormalColor(context, picUrl, priority, imageView, null);
    }

    /**
     * Context twin of the Fragment glideNormalColor, with the same suffix-based GIF test. No
     * destroyed-Activity check is made here, unlike glideNormal.
     */
    public static void glideNormalColor(Context context, String picUrl, Priority priority, ImageView imageView, RequestListener listener) {
        if (context == null || imageView == null || TextUtils.isEmpty(picUrl)) {
            if (imageView != null) imageView.setImageResource(placeholderImage);
            return;
        }

        if (picUrl.endsWith(".gif") || picUrl.endsWith(".GIF")) {
            Glide.with(context)
                    .asGif()
                    .load(picUrl)
                    .apply(RequestOptions.placeholderOf(placeholderImage).error(errorImage).diskCacheStrategy(CACHE_STRATEGY))
                    .priority(priority)
                    .addListener(listener)
                    .into(imageView);
        } else {
            // Only the still-image branch requests a thumbnail; priority and errorImage work as in
            // the Fragment version.
            Glide.with(context)
                    .load(picUrl)
                    .thumbnail(THUMBNAIL)
                    .apply(RequestOptions.placeholderOf(placeholderImage).error(errorImage).diskCacheStrategy(CACHE_STRATEGY))
                    .priority(priority)
                    .addListener(listener)
                    .into(imageView);
        }
    }

    //只构建请求，未调用 into 或 preload
    public static void GlideLoadImg(Context context, String urlStr) {
        Glide.with(context)
                .load(urlStr)
                .apply(RequestOptions.skipMemoryCacheOf(false).skipMemoryCache(false)/*在内存中保留图片副本添加标记缓存*/.diskCacheStrategy(CACHE_STRATEGY));
    }

    /**
     * Every path loads at imageWidth x imageHeight rather than at the view's size.
     */
    public static void GlideNormalColorForHd(Context context, String picUrl, int imageWidth, int imageHeight, ImageView imageView) {
        // Shows the shared placeholder for missing input when a view exists. In the GIF branches
        // the memory cache is skipped, so the decoded GIF is neither read from nor kept in memory;
        // still images may still come from memory at the overridden size. No listener can be
        // attached.
        if (context == null || imageView == null || TextUtils.isEmpty(picUrl)) {
            if (imageView != null) imageView.setImageResource(placeholderImage);
            return;
        }
        if (context instanceof Activity) {
            if (picUrl.endsWith(".gif") || picUrl.endsWith(".GIF")) {
                Glide.with((Activity) context)
                        .asGif()
                        .load(picUrl)
                        .apply(RequestOptions.placeholderOf(placeholderImage).error(errorImage).skipMemoryCache(true).override(imageWidth, imageHeight).diskCacheStrategy(CACHE_STRATEGY))
                        .into(imageView);
            } else {
                // Here override() is called on the builder, while the GIF branch puts it inside
                // the options; both give the same fixed decode size.
                Glide.with((Activity) context)
                        .load(picUrl)
                        .override(imageWidth, imageHeight)
                        .apply(RequestOptions.placeholderOf(placeholderImage).error(errorImage).diskCacheStrategy(CACHE_STRATEGY))
                        .into(imageView);
            }
        } else {
            if (picUrl.endsWith(".gif") || picUrl.endsWith(".GIF")) {
                Glide.with(context)
                        .asGif()
                        .load(picUrl)
                        .apply(RequestOptions.placeholderOf(placeholderImage).error(errorImage).skipMemoryCache(true).override(imageWidth, imageHeight).diskCacheStrategy(CACHE_STRATEGY))
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(picUrl)
                        .override(imageWidth, imageHeight)
                        .apply(RequestOptions.placeholderOf(placeholderImage).error(errorImage).diskCacheStrategy(CACHE_STRATEGY))
                        .into(imageView);
            }
        }
    }

    /**
     * Uses the circle placeholder as placeholder and error image but applies no crop, so the
     * loaded image follows the view's scale type. Missing input leaves the view unchanged.
     */
    public static void GlideHolderCircle(Context context, String picUrl, ImageView imageView) {
        if (context == null || imageView == null || TextUtils.isEmpty(picUrl)) {
            return;
        }
        if (context instanceof Activity) {
            if (picUrl.endsWith(".gif") || picUrl.endsWith(".GIF")) {
                Glide.with((Activity) context)
                        .asGif()
                        .load(picUrl)
                        .apply(RequestOptions.placeholderOf(R.mipmap.placeholder_circle).error(R.mipmap.placeholder_circle).diskCacheStrategy(CACHE_STRATEGY))
                        .into(imageView);
            } else {
                Glide.with((Activity) context)
                        .load(picUrl)
                        .apply(RequestOptions.placeholderOf(R.mipmap.placeholder_circle).error(R.mipmap.placeholder_circle).diskCacheStrategy(CACHE_STRATEGY))
                        .into(imageView);
            }
        } else {
            if (picUrl.endsWith(".gif") || picUrl.endsWith(".GIF")) {
                Glide.with(context)
                        .asGif()
                        .load(picUrl)
                        .apply(RequestOptions.placeholderOf(R.mipmap.placeholder_circle).error(R.mipmap.placeholder_circle).diskCacheStrategy(CACHE_STRATEGY))
                        .into(imageView);
            } else {
                Glide.with(context)
                        .load(picUrl)
                        .apply(RequestOptions.placeholderOf(R.mipmap.placeholder_circle).error(R.mipmap.placeholder_circle).diskCacheStrategy(CACHE_STRATEGY))
                        .into(imageView);
            }
        }
    }

    /**
     * 正常加载图片
     */
    public static void loadImage(Context context, String url, ImageView iv) {
        // Passes a null listener to the four-argument overload.
        loadImage(context, url, iv, null);
    }

    public static void loadImage(Context context, String url, ImageView iv, RequestListener listener) {
        // No input checks: context and iv must be non-null, and the URL goes to Glide unchanged
        // along with the listener as given.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderImage)
                .diskCacheStrategy(CACHE_STRATEGY)
                .error(errorImage);
        Glide.with(context)
                .load(url)
                .apply(options)
                .addListener(listener)
                .into(iv);
    }

    /**
     * 按固定宽高加载图片
     */
    public static void loadImageSize(Context context, String url, ImageView iv, int width, int height) {
        // override() fixes the decode size at width x height instead of the view's size, and HIGH
        // priority puts this load ahead of NORMAL ones.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderImage)
                .error(errorImage)
                .override(width, height)
                .diskCacheStrategy(CACHE_STRATEGY)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }

    /**
     * 跳过内存缓存加载图片
     */
    public static void loadImageSizeKipMemoryCache(Context context, String url, ImageView iv) {
        // The decoded result is neither read from nor written to the memory cache, while the disk
        // cache still applies with Glide's default strategy.
        RequestOptions options = new RequestOptions()
                .placeholder(placeholderImage)
                .error(errorImage)
                .skipMemoryCache(true);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }

    /**
     * 预加载图片
     */
    public static void preloadImage(Context context, String url) {
        // preload() starts the load with no view, so the fetched data lands in the caches; with
        // ALL, the source data can serve later loads of the same URL.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(CACHE_STRATEGY)
                .preload();
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, String url, ImageView iv) {
        // Crops to a circle with HIGH priority and the shared placeholder and error images.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .circleCrop()
                .placeholder(placeholderImage)
                .error(errorImage)
                .diskCacheStrategy(CACHE_STRATEGY)
                .priority(Priority.HIGH);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }

    public static void loadBlurImage(Context context, String url, ImageView iv, int radius) {
        // CenterCrop is listed explicitly because a bitmap transform stops Glide from deriving one
        // from the scale type. The image is cropped to the view first and then blurred with the
        // given radius.
        RequestOptions options = RequestOptions
                .bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(), new BlurTransformation(radius)))
                .placeholder(placeholderImage)
                .diskCacheStrategy(CACHE_STRATEGY)
                .error(errorImage);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(iv);
    }

    public static void loadBlurImage(Context context, String url, ImageView iv, int radius, int sampling) {
        // Adds a sampling value to BlurTransformation. The disk strategy set on the builder
        // survives apply(options), because the options do not set one of their own.
        RequestOptions options = RequestOptions
                .bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(), new BlurTransformation(radius, sampling)))
                .placeholder(placeholderImage)
                .error(errorImage);
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(CACHE_STRATEGY)
                .apply(options)
                .into(iv);
    }

    public static void loadBlackImage(Context context, String url, ImageView iv) {
        // Same crop-then-transform chain as the blur loaders, with GrayscaleTransformation
        // removing colour.
        RequestOptions options = RequestOptions
                .bitmapTransform(new MultiTransformation<Bitmap>(new CenterCrop(), new GrayscaleTransformation()))
                .placeholder(placeholderImage)
                .error(errorImage);
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(CACHE_STRATEGY)
                .apply(options)
                .into(iv);
    }

    /**
     * 下载图片
     */
    public static void downloadImage(Context context, String url, RequestListener<File> listener) {
        // downloadOnly() makes the request produce the cached File instead of a drawable. The
        // listener receives that File in onResourceReady, and preload() starts the request with no
        // view.
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .addListener(listener)
                .diskCacheStrategy(CACHE_STRATEGY)
                .preload();
    }

    /**
     * 下载图片
     */
    public static void downloadImg(Context context, String url, RequestListener<File> listener) {
        // Same download as downloadImage but at IMMEDIATE priority and with Glide's default disk
        // strategy.
        Glide.with(context)
                .downloadOnly()
                .load(url)
                .addListener(listener)
                .priority(Priority.IMMEDIATE)
                .preload();
    }

    /**
     * 获取图片的Bitmap对象
     */
    public static void getBitmapFromImgUrl(Context context, String url, RequestListener<Bitmap> listener) {
        // When context or URL is missing, the listener is called directly with null model, target
        // and exception, so it must be non-null. Otherwise listener() replaces any earlier
        // listeners, timeout(4000) limits the fetch to 4000 ms, and preload() delivers the decoded
        // Bitmap only through the listener.
        if (context == null || TextUtils.isEmpty(url)) {
            listener.onLoadFailed(null, null, null, false);
            return;
        }
        // 获取bitmap
        Glide.with(context)
                .asBitmap()
                .load(url)
                .listener(listener)
                .timeout(4000)
                .preload();
    }
}
