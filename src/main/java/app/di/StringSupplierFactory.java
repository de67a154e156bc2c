/*
 * Builds a second Function0<String> from a Provider of PaymentConfiguration through
 * ProviderModule.Companion.provideStringSupplier. The component passes it to the intent
 * confirmation interceptor alongside the publishable-key supplier.
 */
package app.di;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function0;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StringSupplierFactory implements Factory<Function0<String>> {
    public final Provider<PaymentConfiguration> paymentConfigurationProvider;

    public StringSupplierFactory(Provider<PaymentConfiguration> paymentConfigurationProvider) {
        this.paymentConfigurationProvider = paymentConfigurationProvider;
    }

    @Override
    public Function0<String> get() {
        // As in the publishable-key factories, the provider itself is passed, so the configuration
        // is not resolved here. A null result from the module throws NullPointerException.
        return provideStringSupplier(paymentConfigurationProvider);
    }

    public static StringSupplierFactory create(Provider<PaymentConfiguration> paymentConfigurationProvider) {
        return new StringSupplierFactory(paymentConfigurationProvider);
    }

    public static Function0<String> provideStringSupplier(Provider<PaymentConfiguration> paymentConfiguration) {
        return Preconditions.checkNotNullFromProvides(ProviderModule.Companion.provideStringSupplier(paymentConfiguration));
    }
}
