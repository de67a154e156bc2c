/*
 * Dagger factory that supplies Android Resources by passing the Context from its provider to
 * EmbeddedContentModule.Companion.provideResources.
 */
package com.stripe.android.paymentelement.embedded.content;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ResourcesFactory implements Factory<Resources> {
    public final Provider<Context> contextProvider;

    public ResourcesFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public Resources get() {
        // The Context is resolved on every get, and the module result is passed through
        // Preconditions.d before being returned.
        return newInstance(contextProvider.get());
    }

    public static ResourcesFactory create(Provider<Context> contextProvider) {
        return new ResourcesFactory(contextProvider);
    }

    public static Resources newInstance(Context context) {
        return Preconditions.d(
                EmbeddedContentModule.Companion.provideResources(context));
    }
}
