package addresselement.di;

import android.content.Context;

import kotlin.coroutines.CoroutineContext;

public final class PaymentSheetFactory implements dagger.internal.Factory<com.stripe.android.paymentsheet.k1_2> {
    /**
     * Static only: callers supply both the Android context and the coroutine context the module
     * needs.
     */
    public static com.stripe.android.paymentsheet.k1_2 providePaymentSheet(PaymentSheetModule module, Context context, CoroutineContext coroutineContext) {
        return dagger.internal.Preconditions.d(module.provideSheetDependency(context, coroutineContext));
    }
}
