/*
 * Extends Glide's RequestOptions so that each fluent option call returns GlideOptions rather than
 * the base type, which keeps a chain typed as GlideOptions from start to end. Each override
 * forwards to the superclass unchanged and only casts the result. The cast holds because the
 * superclass returns either this object or, when auto-cloning is on, a clone of it, and both have
 * the runtime type GlideOptions. GlideRequests wraps foreign RequestOptions in a new GlideOptions
 * through apply.
 */
package com.solneno.network;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Merges the settings made on o into these options, o's explicit values taking over. The
     * result may be this object or a clone, so callers must keep the returned value.
     */
    @Override
    @CheckResult @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> o) {
        return (GlideOptions) super.apply(o);
    }

    /**
     * After autoClone, changing locked options yields a modified copy instead of an exception, and
     * the locked object stays as it was.
     */
    @Override
    @NonNull
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    /**
     * Returns an independent copy, so one base set of options can branch into several chains
     * without one chain changing another.
     */
    @Override
    @CheckResult
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions error(@DrawableRes int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    /**
     * Freezes these options. A later change throws unless autoClone is on, in which case the
     * change works on a copy.
     */
    @Override
    @NonNull
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    /**
     * The optional variants apply the transformation only to resource types that have a matching
     * one and skip the others instead of failing, unlike centerInside.
     */
    @Override
    @CheckResult @NonNull
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    /**
     * Fixes the decode size in pixels, so the size is not taken from the target view's measured
     * dimensions.
     */
    @Override
    @CheckResult @NonNull
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions placeholder(@DrawableRes int placeholderId) {
        return (GlideOptions) super.placeholder(placeholderId);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions placeholder(@Nullable Drawable placeholder) {
        return (GlideOptions) super.placeholder(placeholder);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    @CheckResult @NonNull
    public <Y> GlideOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions signature(@NonNull com.bumptech.glide.load.Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    /**
     * Scales the target size, so 0.5 on a 200x100 target loads at 100x50. Values outside 0 to 1
     * are rejected with an exception.
     */
    @Override
    @CheckResult @NonNull
    public GlideOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions theme(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions useAnimationPool(boolean isTransformationRequired) {
        return (GlideOptions) super.useAnimationPool(isTransformationRequired);
    }
}
