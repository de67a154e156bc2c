/*
 * Creates the payment sheet dependency (type k1_2) by passing an Android Context and a
 * CoroutineContext, each from its own provider, to PaymentSheetModule.provideSheetDependency. The
 * constructor stores the module and the two providers without resolving them. Every get() resolves
 * both providers and calls the module again through the static providePaymentSheet.
 */
package addresselement.di;

import android.content.Context;

import kotlin.coroutines.CoroutineContext;

public final class PaymentSheetFactory implements dagger.internal.Factory<com.stripe.android.paymentsheet.k1_2> {
    public final PaymentSheetModule module;

    public final dagger.internal.Provider<Context> contextProvider;

    public final dagger.internal.Provider<CoroutineContext> coroutineContextProvider;

    public PaymentSheetFactory(PaymentSheetModule module, dagger.internal.Provider<Context> contextProvider,
                               dagger.internal.Provider<CoroutineContext> coroutineContextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.coroutineContextProvider = coroutineContextProvider;
    }

    @Override
    public com.stripe.android.paymentsheet.k1_2 get() {
        // The Context is resolved before the coroutine context, matching the argument order of
        // providePaymentSheet.
        return providePaymentSheet(this.module, this.contextProvider.get(), this.coroutineContextProvider.get());
    }

    /**
     * Static: callers supply both the Android context and the coroutine context the module needs;
     * get() resolves them from its providers.
     */
    public static com.stripe.android.paymentsheet.k1_2 providePaymentSheet(PaymentSheetModule module, Context context, CoroutineContext coroutineContext) {
        return dagger.internal.Preconditions.d(module.provideSheetDependency(context, coroutineContext));
    }
}
