/*
 * Dagger factory that builds a PaymentOptionDisplayDataFactory from a PaymentSelection.IconLoader
 * and a Context, constructing it directly on every get.
 */
package com.stripe.android.paymentelement.embedded.content;

import android.content.Context;

import com.stripe.android.paymentsheet.model.PaymentSelection;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PaymentOptionDisplayDataFactoryFactory implements Factory<PaymentOptionDisplayDataFactory> {
    public final Provider<Context> contextProvider;
    public final Provider<PaymentSelection.IconLoader> iconLoaderProvider;

    /**
     * The icon loader comes first and the context second, the order that get and newInstance keep
     * and that the PaymentOptionDisplayDataFactory constructor takes.
     */
    public PaymentOptionDisplayDataFactoryFactory(Provider<PaymentSelection.IconLoader> iconLoaderProvider, Provider<Context> contextProvider) {
        this.iconLoaderProvider = iconLoaderProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public PaymentOptionDisplayDataFactory get() {
        // Both providers are resolved fresh on every get.
        return newInstance(iconLoaderProvider.get(), contextProvider.get());
    }

    public static PaymentOptionDisplayDataFactoryFactory create(Provider<PaymentSelection.IconLoader> iconLoaderProvider, Provider<Context> contextProvider) {
        return new PaymentOptionDisplayDataFactoryFactory(iconLoaderProvider, contextProvider);
    }

    public static PaymentOptionDisplayDataFactory newInstance(PaymentSelection.IconLoader iconLoader, Context context) {
        return new PaymentOptionDisplayDataFactory(iconLoader, context);
    }
}
