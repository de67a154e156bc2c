/*
 * Supplies the PaymentSelection from ProviderModule.Companion.providePaymentSelection through one
 * shared Factory instance. Unlike most factories in this package, the value is returned without a
 * null check, so get() may yield null if the module returns null.
 */
package app.di;

import com.stripe.android.paymentsheet.model.PaymentSelection;

import dagger.internal.Factory;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PaymentSelectionFactory implements Factory<PaymentSelection> {
    @Override
    public PaymentSelection get() {
        return providePaymentSelection();
    }

    public static PaymentSelectionFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PaymentSelection providePaymentSelection() {
        return ProviderModule.Companion.providePaymentSelection();
    }

    public static final class InstanceHolder {
        public static final PaymentSelectionFactory INSTANCE = new PaymentSelectionFactory();
    }
}
