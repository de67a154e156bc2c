package com.solneno.network;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;

/**
 * Request builder whose chained calls return GlideRequest with the same TranscodeType rather than
 * the base builder type. As in GlideOptions, each cast holds only while the superclass returns
 * this builder or a copy of the same class.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * All four arguments are non-null. transcodeClass fixes the TranscodeType of every request
     * built from this instance.
     */
    public GlideRequest(
            @NonNull Glide glide,
            @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass,
            @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> n0(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.n0(sizeMultiplier);
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> o0(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.o0(skipMemoryCache);
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> p0(@Nullable Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.p0(theme);
    }

    /**
     * Deprecated in the superclass; kept here so chained calls still return GlideRequest.
     */
    @Override
    @Deprecated
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> V0(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.V0(sizeMultiplier);
    }

    /**
     * A null thumbRequest is accepted.
     */
    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> W0(@Nullable RequestBuilder<TranscodeType> thumbRequest) {
        return (GlideRequest<TranscodeType>) super.W0(thumbRequest);
    }

    /**
     * timeoutMs must be at least 0, as annotated.
     */
    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> q0(@IntRange(from = 0) int timeoutMs) {
        return (GlideRequest<TranscodeType>) super.q0(timeoutMs);
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> r0(@NonNull a4.h_2<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.r0(transformation);
    }

    /**
     * Takes a varargs list of Bitmap transformations, none of them null.
     */
    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> v0(@NonNull a4.h_2<Bitmap>... transformations) {
        return (GlideRequest<TranscodeType>) super.v0(transformations);
    }

    /**
     * transitionOptions must accept TranscodeType or a supertype of it.
     */
    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> X0(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequest<TranscodeType>) super.X0(transitionOptions);
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> w0(boolean doNotTransform) {
        return (GlideRequest<TranscodeType>) super.w0(doNotTransform);
    }

    /**
     * Takes a nullable listener typed to TranscodeType. L0 below takes one of the same type.
     */
    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> x0(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.x0(requestListener);
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> a(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.a(requestOptions);
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> d() {
        return (GlideRequest<TranscodeType>) super.d();
    }

    /**
     * Cloning keeps the runtime class, so the cast holds and TranscodeType carries over.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> j(@NonNull Class<?> resourceClass) {
        return (GlideRequest<TranscodeType>) super.j(resourceClass);
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> k(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.k(diskCacheStrategy);
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> l() {
        return (GlideRequest<TranscodeType>) super.l();
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> m() {
        return (GlideRequest<TranscodeType>) super.m();
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> n(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.n(strategy);
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> o(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.o(resourceId);
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> p() {
        return (GlideRequest<TranscodeType>) super.p();
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> L0(@Nullable RequestListener<TranscodeType> targetListener) {
        return (GlideRequest<TranscodeType>) super.L0(targetListener);
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> M0(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.M0(uri);
    }

    /**
     * The Integer may be a drawable id, a raw resource id, or null.
     */
    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> N0(@DrawableRes @Nullable @RawRes Integer drawable) {
        return (GlideRequest<TranscodeType>) super.N0(drawable);
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> O0(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.O0(model);
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> P0(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.P0(string);
    }

    @Override
    @NonNull
    public GlideRequest<TranscodeType> T() {
        return (GlideRequest<TranscodeType>) super.T();
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> U() {
        return (GlideRequest<TranscodeType>) super.U();
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> V() {
        return (GlideRequest<TranscodeType>) super.V();
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> W() {
        return (GlideRequest<TranscodeType>) super.W();
    }

    @Override
    @CheckResult @NonNull
    public GlideRequest<TranscodeType> Y(@NonNull a4.h_2<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.Y(transformation);
    }

    /**
     * resourceType and transformation must share the type Y; a mismatch does not compile.
     */
    @Override
    @CheckResult @NonNull
    public <Y> GlideRequest<TranscodeType> a0(@NonNull Class<Y> resourceType, @NonNull a4.h_2<Y> transformation) {
        return (GlideRequest<TranscodeType>) super.a0(resourceType, transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> b0(int width, int height) {
        return (GlideRequest<TranscodeType>) super.b0(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> c0(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.c0(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> d0(@Nullable Drawable drawable) {
        return (GlideRequest<TranscodeType>) super.d0(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> f0(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.f0(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideRequest<TranscodeType> l0(@NonNull a4.d_2<Y> option, @NonNull Y value) {
        return (GlideRequest<TranscodeType>) super.l0(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> m0(@NonNull a4.b_2 signature) {
        return (GlideRequest<TranscodeType>) super.m0(signature);
    }
}
