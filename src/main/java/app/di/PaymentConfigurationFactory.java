/*
 * Turns the Application into the SDK's PaymentConfiguration through
 * ProviderModule.Companion.providePaymentConfiguration and rejects a null result with
 * NullPointerException. The component passes this one factory instance to the publishable-key
 * supplier, key check, API-key supplier, confirmation definition and view-model factories.
 */
package app.di;

import android.app.Application;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PaymentConfigurationFactory implements Factory<PaymentConfiguration> {
    public final Provider<Application> applicationProvider;

    public PaymentConfigurationFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public PaymentConfiguration get() {
        // Nothing is cached here: each call re-reads the Application provider and calls the module
        // again.
        return providePaymentConfiguration(applicationProvider.get());
    }

    public static PaymentConfigurationFactory create(Provider<Application> applicationProvider) {
        return new PaymentConfigurationFactory(applicationProvider);
    }

    public static PaymentConfiguration providePaymentConfiguration(Application application) {
        return Preconditions.checkNotNullFromProvides(ProviderModule.Companion.providePaymentConfiguration(application));
    }
}
