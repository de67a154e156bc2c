package addresselement.di;

import com.stripe.android.paymentsheet.PaymentSheetContractV2;

/**
 * Provides the {@link PaymentSheetContractV2.Args} via the factory method.
 */
public final class PaymentSheetArgsFactory implements dagger.internal.Factory<PaymentSheetContractV2.Args> {
    /**
     * The args come from the module's provideArgs, not from any provider.
     */
    public static PaymentSheetContractV2.Args provideArgs(PaymentSheetModule module) {
        return dagger.internal.Preconditions.d(module.provideArgs());
    }
}
