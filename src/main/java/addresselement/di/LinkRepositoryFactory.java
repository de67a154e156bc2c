/*
 * Creates the link repository (type b_2) by resolving eight providers and passing their values,
 * together with the LinkModule, to module.provideLinkRepository. create() and the constructor only
 * store the providers, and nothing is resolved until get(). get() calls get() on every provider
 * and then the static provideRepository, so the factory asks the module for a repository on each
 * request. The static provideRepository lets callers that already hold the values skip the
 * providers.
 */
package addresselement.di;

import android.app.Application;

import com.stripe.android.payments.core.analytics.ErrorReporter;

import java.util.Locale;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

public final class LinkRepositoryFactory implements dagger.internal.Factory<com.stripe.android.link.repositories.b_2> {
    /**
     * The held module is the object whose provideLinkRepository builds the result; this factory
     * does not create it.
     */
    public final LinkModule module;

    public final dagger.internal.Provider<Application> applicationProvider;

    /**
     * Both the publishable key and the Stripe account ID arrive as Function0 suppliers, so the
     * repository receives functions rather than fixed strings.
     */
    public final dagger.internal.Provider<Function0<String>> publishableKeyProvider;

    public final dagger.internal.Provider<Function0<String>> stripeAccountIdProvider;

    public final dagger.internal.Provider<com.stripe.android.networking.v0_2> networkingProvider;

    public final dagger.internal.Provider<CoroutineContext> workContextProvider;

    public final dagger.internal.Provider<logging.AnalyticsLogger> analyticsProvider;

    public final dagger.internal.Provider<Locale> localeProvider;

    public final dagger.internal.Provider<ErrorReporter> errorReporterProvider;

    /**
     * Stores every argument without resolving it, so constructing the factory does no provider
     * work.
     */
    public LinkRepositoryFactory(LinkModule module,
                                 dagger.internal.Provider<Application> applicationProvider,
                                 dagger.internal.Provider<Function0<String>> publishableKeyProvider,
                                 dagger.internal.Provider<Function0<String>> stripeAccountIdProvider,
                                 dagger.internal.Provider<com.stripe.android.networking.v0_2> networkingProvider,
                                 dagger.internal.Provider<CoroutineContext> workContextProvider,
                                 dagger.internal.Provider<logging.AnalyticsLogger> analyticsProvider,
                                 dagger.internal.Provider<Locale> localeProvider,
                                 dagger.internal.Provider<ErrorReporter> errorReporterProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.publishableKeyProvider = publishableKeyProvider;
        this.stripeAccountIdProvider = stripeAccountIdProvider;
        this.networkingProvider = networkingProvider;
        this.workContextProvider = workContextProvider;
        this.analyticsProvider = analyticsProvider;
        this.localeProvider = localeProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    /**
     * Same as the constructor. Arguments must keep this order: the publishable key and account ID
     * providers share the Function0<String> type, so swapping them would still compile.
     */
    public static LinkRepositoryFactory create(LinkModule module,
                                               dagger.internal.Provider<Application> applicationProvider,
                                               dagger.internal.Provider<Function0<String>> publishableKeyProvider,
                                               dagger.internal.Provider<Function0<String>> stripeAccountIdProvider,
                                               dagger.internal.Provider<com.stripe.android.networking.v0_2> networkingProvider,
                                               dagger.internal.Provider<CoroutineContext> workContextProvider,
                                               dagger.internal.Provider<logging.AnalyticsLogger> analyticsProvider,
                                               dagger.internal.Provider<Locale> localeProvider,
                                               dagger.internal.Provider<ErrorReporter> errorReporterProvider) {
        return new LinkRepositoryFactory(module, applicationProvider, publishableKeyProvider, stripeAccountIdProvider, networkingProvider, workContextProvider, analyticsProvider, localeProvider, errorReporterProvider);
    }

    /**
     * Parameters are positional: the CoroutineContext arrives as context and the AnalyticsLogger
     * as workContext, and both are passed on in that order to provideLinkRepository.
     */
    public static com.stripe.android.link.repositories.b_2 provideRepository(LinkModule module,
                                        Application application, Function0<String> publishableKey,
                                        Function0<String> stripeAccountId, com.stripe.android.networking.v0_2 networking, CoroutineContext context, logging.AnalyticsLogger workContext, Locale locale, ErrorReporter errorReporter) {
        return dagger.internal.Preconditions.d(module.provideLinkRepository(application, publishableKey, stripeAccountId, networking, context, workContext, locale, errorReporter));
    }

    @Override
    public com.stripe.android.link.repositories.b_2 get() {
        // Java evaluates the arguments left to right, so the application provider is resolved
        // first and the error reporter last; a provider that throws stops the call before the
        // module is reached.
        return provideRepository(this.module, this.applicationProvider.get(), this.publishableKeyProvider.get(), this.stripeAccountIdProvider.get(), this.networkingProvider.get(), this.workContextProvider.get(), this.analyticsProvider.get(), this.localeProvider.get(), this.errorReporterProvider.get());
    }
}
