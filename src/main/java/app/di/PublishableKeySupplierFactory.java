/*
 * Wraps a Provider of PaymentConfiguration into a Function0<String> through
 * ProviderModule.Companion.providePublishableKeySupplier. The component feeds this supplier to the
 * analytics request factory, the API repository and the intent confirmation interceptor.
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
public final class PublishableKeySupplierFactory implements Factory<Function0<String>> {
    public final Provider<PaymentConfiguration> paymentConfigurationProvider;

    public PublishableKeySupplierFactory(Provider<PaymentConfiguration> paymentConfigurationProvider) {
        this.paymentConfigurationProvider = paymentConfigurationProvider;
    }

    @Override
    public Function0<String> get() {
        // The provider, not its value, is handed over, so the configuration is not read while the
        // supplier is built. A null supplier from the module throws NullPointerException.
        return providePublishableKeySupplier(paymentConfigurationProvider);
    }

    public static PublishableKeySupplierFactory create(Provider<PaymentConfiguration> paymentConfigurationProvider) {
        return new PublishableKeySupplierFactory(paymentConfigurationProvider);
    }

    public static Function0<String> providePublishableKeySupplier(Provider<PaymentConfiguration> paymentConfiguration) {
        return Preconditions.checkNotNullFromProvides(ProviderModule.Companion.providePublishableKeySupplier(paymentConfiguration));
    }
}
