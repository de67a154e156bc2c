/*
 * Dagger factory that supplies a StripeImageLoader by passing the Context from its provider to
 * EmbeddedContentModule.Companion.provideImageLoader.
 */
package com.stripe.android.paymentelement.embedded.content;

import android.content.Context;

import com.stripe.android.uicore.image.StripeImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ImageLoaderFactory implements Factory<StripeImageLoader> {
    public final Provider<Context> contextProvider;

    public ImageLoaderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public StripeImageLoader get() {
        // A Context is fetched from the provider on every get. Whether the loader is shared
        // depends on the module method, not on this class.
        return newInstance(contextProvider.get());
    }

    public static ImageLoaderFactory create(Provider<Context> contextProvider) {
        return new ImageLoaderFactory(contextProvider);
    }

    public static StripeImageLoader newInstance(Context context) {
        return Preconditions.d(
                EmbeddedContentModule.Companion.provideImageLoader(context));
    }
}
