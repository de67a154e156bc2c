/*
 * Wraps a Provider of PaymentConfiguration into a Function0<Boolean> through
 * ProviderModule.Companion.providePublishableKeyCheck. The component hands the resulting check to
 * the customer sheet loader and the view model.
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
public final class PublishableKeyCheckFactory implements Factory<Function0<Boolean>> {
    public final Provider<PaymentConfiguration> paymentConfigurationProvider;

    public PublishableKeyCheckFactory(Provider<PaymentConfiguration> paymentConfigurationProvider) {
        this.paymentConfigurationProvider = paymentConfigurationProvider;
    }

    @Override
    public Function0<Boolean> get() {
        // The provider itself is passed rather than its value, so no PaymentConfiguration is
        // resolved when the function is built; any resolution is left to the module's function. A
        // null function from the module throws NullPointerException.
        return providePublishableKeyCheck(paymentConfigurationProvider);
    }

    public static PublishableKeyCheckFactory create(Provider<PaymentConfiguration> paymentConfigurationProvider) {
        return new PublishableKeyCheckFactory(paymentConfigurationProvider);
    }

    public static Function0<Boolean> providePublishableKeyCheck(Provider<PaymentConfiguration> paymentConfiguration) {
        return Preconditions.checkNotNullFromProvides(ProviderModule.Companion.providePublishableKeyCheck(paymentConfiguration));
    }
}
