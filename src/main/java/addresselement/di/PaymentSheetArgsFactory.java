/*
 * Supplies PaymentSheetContractV2.Args from the PaymentSheetModule held since construction; every
 * get() goes through the static provideArgs, so the module is queried on each request rather than
 * once.
 */
package addresselement.di;

import com.stripe.android.paymentsheet.PaymentSheetContractV2;

/**
 * Provides the {@link PaymentSheetContractV2.Args} via the factory method.
 */
public final class PaymentSheetArgsFactory implements dagger.internal.Factory<PaymentSheetContractV2.Args> {
    public final PaymentSheetModule module;

    public PaymentSheetArgsFactory(PaymentSheetModule module) {
        this.module = module;
    }

    @Override
    public PaymentSheetContractV2.Args get() {
        return provideArgs(this.module);
    }

    public static PaymentSheetContractV2.Args provideArgs(PaymentSheetModule module) {
        return dagger.internal.Preconditions.d(module.provideArgs());
    }
}
