/*
 * Combines two providers, typed by e_2 and c_2, into an ErrorReporter through
 * ProviderModule.Companion.provideErrorReporter, rejecting a null result with
 * NullPointerException. The customer sheet component passes its analytics request factory and
 * analytics executor providers here through raw casts.
 */
package app.di;

import com.stripe.android.core.networking.c_2;
import com.stripe.android.core.networking.e_2;
import com.stripe.android.payments.core.analytics.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ErrorReporterFactory implements Factory<ErrorReporter> {
    public final Provider<e_2> networkProvider;

    public final Provider<c_2> analyticsProvider;

    public ErrorReporterFactory(Provider<e_2> networkProvider,
            Provider<c_2> analyticsProvider) {
        this.networkProvider = networkProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public ErrorReporter get() {
        // Both providers are resolved on every call, network first, and nothing is cached between
        // calls.
        return provideErrorReporter(networkProvider.get(), analyticsProvider.get());
    }

    public static ErrorReporterFactory create(Provider<e_2> networkProvider,
            Provider<c_2> analyticsProvider) {
        return new ErrorReporterFactory(networkProvider, analyticsProvider);
    }

    public static ErrorReporter provideErrorReporter(e_2 network,
            c_2 analytics) {
        return Preconditions.checkNotNullFromProvides(ProviderModule.Companion.provideErrorReporter(network, analytics));
    }
}
