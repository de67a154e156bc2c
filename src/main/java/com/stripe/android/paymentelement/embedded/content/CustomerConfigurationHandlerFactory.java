/*
 * Dagger factory yielding a function that turns a PaymentSheet$CustomerConfiguration into a
 * CustomerConfigurationHandler. It pulls a Context and a CoroutineContext from its two providers.
 * EmbeddedContentModule.Companion.provideCustomerConfigurationHandler builds the function, which
 * is returned after passing through Preconditions.d.
 */
package com.stripe.android.paymentelement.embedded.content;

import android.content.Context;

import com.stripe.android.paymentsheet.CustomerConfigurationHandler;
import com.stripe.android.paymentsheet.PaymentSheet$CustomerConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class CustomerConfigurationHandlerFactory implements Factory<Function1<PaymentSheet$CustomerConfiguration, CustomerConfigurationHandler>> {
    public final Provider<Context> contextProvider;
    public final Provider<CoroutineContext> coroutineContextProvider;

    public CustomerConfigurationHandlerFactory(Provider<Context> contextProvider, Provider<CoroutineContext> coroutineContextProvider) {
        this.contextProvider = contextProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    @Override
    public Function1<PaymentSheet$CustomerConfiguration, CustomerConfigurationHandler> get() {
        // Both providers are read on every get, context first and coroutine context second. The
        // value handed back is the mapping function itself, not a handler; callers apply it to a
        // configuration to obtain one.
        return newInstance(contextProvider.get(), coroutineContextProvider.get());
    }

    public static CustomerConfigurationHandlerFactory create(Provider<Context> contextProvider, Provider<CoroutineContext> coroutineContextProvider) {
        return new CustomerConfigurationHandlerFactory(contextProvider, coroutineContextProvider);
    }

    public static Function1<PaymentSheet$CustomerConfiguration, CustomerConfigurationHandler> newInstance(Context context, CoroutineContext coroutineContext) {
        return Preconditions.d(
                EmbeddedContentModule.Companion.provideCustomerConfigurationHandler(context, coroutineContext));
    }
}
