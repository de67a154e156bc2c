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

/**
 * Narrows every chained option call to return GlideOptions, so the subtype is kept through a
 * chain. Each cast succeeds only while the superclass returns this instance or a copy with the
 * same runtime class.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    @Override
    @CheckResult @NonNull
    public GlideOptions a(@NonNull BaseRequestOptions<?> o) {
        return (GlideOptions) super.a(o);
    }

    @Override
    @NonNull
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions e() {
        return (GlideOptions) super.e();
    }

    /**
     * Cloning keeps the runtime class, so this cast holds.
     */
    @Override
    @CheckResult
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions j(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.j(resourceClass);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions k(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.k(diskCacheStrategy);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions m() {
        return (GlideOptions) super.m();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions n(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.n(strategy);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions o(@DrawableRes int resourceId) {
        return (GlideOptions) super.o(resourceId);
    }

    @Override
    @NonNull
    public GlideOptions T() {
        return (GlideOptions) super.T();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions U() {
        return (GlideOptions) super.U();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions V() {
        return (GlideOptions) super.V();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions W() {
        return (GlideOptions) super.W();
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions b0(int width, int height) {
        return (GlideOptions) super.b0(width, height);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions c0(@DrawableRes int placeholderId) {
        return (GlideOptions) super.c0(placeholderId);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions d0(@Nullable Drawable placeholder) {
        return (GlideOptions) super.d0(placeholder);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions f0(@NonNull Priority priority) {
        return (GlideOptions) super.f0(priority);
    }

    /**
     * The value must match the option's type parameter Y.
     */
    @Override
    @CheckResult @NonNull
    public <Y> GlideOptions l0(@NonNull a4.d_2<Y> option, @NonNull Y value) {
        return (GlideOptions) super.l0(option, value);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions m0(@NonNull a4.b_2 signature) {
        return (GlideOptions) super.m0(signature);
    }

    /**
     * sizeMultiplier must lie between 0 and 1 inclusive, as annotated.
     */
    @Override
    @CheckResult @NonNull
    public GlideOptions n0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (GlideOptions) super.n0(sizeMultiplier);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions o0(boolean skipMemoryCache) {
        return (GlideOptions) super.o0(skipMemoryCache);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions p0(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.p0(theme);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions r0(@NonNull a4.h_2<Bitmap> transformation) {
        return (GlideOptions) super.r0(transformation);
    }

    @Override
    @CheckResult @NonNull
    public GlideOptions w0(boolean isTransformationRequired) {
        return (GlideOptions) super.w0(isTransformationRequired);
    }
}
