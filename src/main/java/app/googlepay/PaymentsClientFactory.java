/*
 * Dagger factory for a Google Pay PaymentsClient. Each get reads the launcher config and a u_2
 * from their providers and asks PaymentsClientModule.Companion.createPaymentsClient to build the
 * client. It does no caching itself; in GooglePayLauncherComponent it is wrapped in DoubleCheck,
 * which keeps the first client.
 */
package app.googlepay;

import com.google.android.gms.wallet.PaymentsClient;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.googlepaylauncher.u_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentsClientFactory implements Factory<PaymentsClient> {
    public final Provider<GooglePayPaymentMethodLauncher.Config> configProvider;

    public final Provider<u_2> environmentProvider;

    public PaymentsClientFactory(Provider<GooglePayPaymentMethodLauncher.Config> configProvider,
                                 Provider<u_2> environmentProvider) {
        this.configProvider = configProvider;
        this.environmentProvider = environmentProvider;
    }

    public static PaymentsClientFactory create(Provider<GooglePayPaymentMethodLauncher.Config> configProvider,
                                               Provider<u_2> environmentProvider) {
        return new PaymentsClientFactory(configProvider, environmentProvider);
    }

    /**
     * A null client from the module ends in a NullPointerException here instead of being injected.
     */
    public static PaymentsClient providePaymentsClient(GooglePayPaymentMethodLauncher.Config config,
                                                       u_2 environment) {
        return Preconditions.checkNotNullFromProvides(PaymentsClientModule.Companion.createPaymentsClient(config, environment));
    }

    @Override
    public PaymentsClient get() {
        return providePaymentsClient(configProvider.get(), environmentProvider.get());
    }
}
