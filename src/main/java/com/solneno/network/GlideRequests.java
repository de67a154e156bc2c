package com.solneno.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import m4.l_2;
import m4.r_2;

/**
 * Request manager that hands out GlideRequest builders and keeps stored options as GlideOptions.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull l_2 lifecycle, @NonNull r_2 treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    public GlideRequests a(RequestListener<Object> requestListener) {
        return (GlideRequests) super.a(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> k() {
        return (GlideRequest<Bitmap>) super.k();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> l() {
        return (GlideRequest<Drawable>) super.l();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<GifDrawable> m() {
        return (GlideRequest<GifDrawable>) super.m();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> r(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<Drawable>) super.r(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> s(@Nullable String string) {
        return (GlideRequest<Drawable>) super.s(string);
    }

    /**
     * Options that are not GlideOptions are passed to a() on a new GlideOptions, so the superclass
     * only ever receives GlideOptions here.
     */
    @Override
    public void x(@NonNull RequestOptions options) {
        if (options instanceof GlideOptions) {
            super.x(options);
        } else {
            super.x(new GlideOptions().a(options));
        }
    }

    /**
     * The casts in k(), l(), m(), r() and s() hold only if the superclass builds its typed
     * requests through this method.
     */
    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> c(@NonNull Class<ResourceType> resourceClass) {
        return new GlideRequest<>(this.b, this, resourceClass, this.c);
    }
}
