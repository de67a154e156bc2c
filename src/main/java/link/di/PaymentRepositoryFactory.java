/*
 * Supplies the a_2 repository from a logger and a coroutine work context via
 * LinkInfrastructureModule, under Dagger's Factory contract. get() resolves both providers at call
 * time and passes them to the static provide method. That method throws instead of returning null,
 * and nothing is cached in this class.
 */
package link.di;

import kotlin.coroutines.CoroutineContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import logging.AppLogger;

public final class PaymentRepositoryFactory implements Factory<com.stripe.android.repository.a_2> {
    public final Provider<AppLogger> loggerProvider;
    public final Provider<CoroutineContext> workContextProvider;

    public PaymentRepositoryFactory(
            Provider<AppLogger> loggerProvider,
            Provider<CoroutineContext> workContextProvider) {
        this.loggerProvider = loggerProvider;
        this.workContextProvider = workContextProvider;
    }

    public static PaymentRepositoryFactory create(
            Provider<AppLogger> loggerProvider,
            Provider<CoroutineContext> workContextProvider) {
        return new PaymentRepositoryFactory(loggerProvider, workContextProvider);
    }

    public static com.stripe.android.repository.a_2 providePaymentRepository(
            AppLogger logger, CoroutineContext workContext) {
        // The static form builds the value from arguments that are already resolved, without
        // constructing a factory. get() is this same call with the provider values.
        return Preconditions.checkNotNullFromProvides(
                LinkInfrastructureModule.Companion.providePaymentRepository(logger, workContext));
    }

    @Override
    public com.stripe.android.repository.a_2 get() {
        return providePaymentRepository(loggerProvider.get(), workContextProvider.get());
    }
}
