/*
 * Assembles the object graph behind PaymentSheetViewModel using Dagger's runtime helpers. A
 * builder collects the Application, SavedStateHandle and session key, and the root component turns
 * them and five fresh module instances into a web of providers. The root then serves four child
 * component classes: the Link component (one per LinkConfiguration), two Link analytics
 * components, and the view-model subcomponent that finally constructs PaymentSheetViewModel and
 * its confirmation definitions. Children read the root's public provider fields directly, so
 * initCore and then initViewModel must fill them in the constructor before any builder can reach a
 * child. Providers wrapped in DoubleCheck cache one instance per owning component, while the
 * create helper methods build a new object on every call.
 */
package addresselement.di;

import android.app.Application;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.common.analytics.experiment.DefaultLogLinkGlobalHoldbackExposure;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.utils.DurationProvider;
import com.stripe.android.googlepaylauncher.GooglePayEnvironment;
import com.stripe.android.link.LinkActivityContract;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.NativeLinkActivityContract;
import com.stripe.android.link.RealLinkConfigurationCoordinator;
import com.stripe.android.link.WebLinkActivityContract;
import com.stripe.android.link.account.DefaultLinkAccountManager;
import com.stripe.android.link.account.DefaultLinkAuth;
import com.stripe.android.link.analytics.DefaultLinkEventsReporter;
import com.stripe.android.link.analytics.LinkEventsReporter;
import com.stripe.android.link.attestation.DefaultLinkAttestationCheck;
import com.stripe.android.link.repositories.LinkApiRepository;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.networking.t0_2;
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import com.stripe.android.paymentelement.confirmation.DefaultConfirmationHandler;
import com.stripe.android.paymentelement.confirmation.intent.DefaultIntentConfirmationInterceptor;
import com.stripe.android.paymentsheet.LinkHandler;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetViewModel;
import com.stripe.android.paymentsheet.analytics.DefaultEventReporter;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.repositories.CustomerApiRepository;
import com.stripe.android.paymentsheet.repositories.RealElementsSessionRepository;
import com.stripe.android.paymentsheet.state.DefaultPaymentElementLoader;
import com.stripe.android.paymentsheet.state.DefaultRetrieveCustomerEmail;
import com.stripe.android.ui.core.elements.b2;
import com.stripe.android.ui.core.elements.c2_2;

import java.util.Locale;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetBuilder;

import app.googlepay.GooglePayEnvironmentFactory;
import app.googlepay.GooglePayLauncherFactory;
import app.googlepay.GooglePayLauncherFactoryImpl;
import app.googlepay.GooglePayModule;
import app.injection.ApiRequestExecutorFactory;
import appinfo.AppInfoKeyFactory;
import appinfo.AppInfoModule;
import appinfo.ApplicationIdFactory;
import cardscan.CardScanConfig;
import confirmationregistry.ConfirmationRegistryFactory;
import cpms.CpmsHandlerFactory;
import handlerconfirmation.ConfirmHandlerFactory;
import handlerconfirmation.HandlerConfirmationDefinition;
import injection.CoreCommonModule;
import injection.CoroutineContextModule;
import injection.LocaleFactory;
import injection.LoggerFactory;
import injection.WorkContextFactory;
import launcherconfirmation.DefaultConfirmationLauncherFactory;
import launcherconfirmation.LauncherConfirmationDefinition;
import link.di.IntegrityManagerFactory;
import link.di.LinkAnalyticsComponent;
import link.di.LinkComponent;
import link.di.LinkInlineSignupFactory;
import link.di.LinkInlineSignupFactoryImpl;
import link.di.LinkRepositoryServiceFactory;
import linkauth.DefaultLinkAuthHelper;
import linkauth.DefaultLinkAuthHelperFactory;
import linkauth.LinkAuthHelper;
import linkauth.LinkAuthHelperFactoryProvider;
import logging.Logger;
import paymentanalytics.AnalyticsReporterFactory;
import reporting.ReportingSettingsFactory;

/**
 * Holder for the static entry point and the nested component and builder classes. Callers start at
 * builder(), set all three seed values, call build(), and then reach the view model through
 * viewModelSubcomponentBuilder().
 */
public final class DaggerPaymentSheetComponent {

    /**
     * Returns a new builder of {@link PaymentSheetComponent}.
     */
    public static PaymentSheetComponent.Builder builder() {
        // Each call returns a new, empty builder, so builders are never shared and none of their
        // seed values carry over between calls.
        return new PaymentSheetComponentBuilder();
    }

    /**
     * Collects the three seed values that every provider chain below starts from. The fields stay
     * null until their setters run, and build() checks all three before the component exists.
     */
    public static final class PaymentSheetComponentBuilder implements PaymentSheetComponent.Builder {
        public Application application;

        public SavedStateHandle savedStateHandle;

        public String sessionKey;

        public PaymentSheetComponentBuilder() {
        }

        /**
         * Adds the given {@link Application} instance to the component that is being built.
         */
        @Override
        public PaymentSheetComponentBuilder setApplication(final Application application) {
            // Preconditions.checkNotNull throws NullPointerException at once on a null argument,
            // so a bad value fails here rather than deep inside a provider later. The same check
            // guards the other two setters.
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        /**
         * Adds the given {@link String} instance to the component that is being built.
         */
        @Override
        public PaymentSheetComponentBuilder setSessionKey(final String sessionKey) {
            this.sessionKey = Preconditions.checkNotNull(sessionKey);
            return this;
        }

        /**
         * Adds the given {@link SavedStateHandle} instance to the component that is being
         * built.
         */
        @Override
        public PaymentSheetComponentBuilder setSavedStateHandle(
            final SavedStateHandle savedStateHandle) {
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        /**
         * Creates an instance of {@link PaymentSheetComponent} that is built by this
         * builder.
         */
        @Override
        public PaymentSheetComponent build() {
            // checkBuilderRequirement throws IllegalStateException for any seed that was never
            // set. For example, calling setApplication and setSavedStateHandle but not
            // setSessionKey fails on the String check, and no component is created.
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(sessionKey, String.class);
            // Every build() passes new module instances, so two components built from two builders
            // share no module state, only whatever the seed objects themselves share.
            return new PaymentSheetComponentImpl(new GooglePayModule(), new CoroutineContextModule(),
                new CoreCommonModule(), new AppInfoModule(), new PaymentSheetLinkModule(),
                application, savedStateHandle, sessionKey);
        }
    }

    /**
     * Root component. It owns the shared provider graph that both the Link children and the
     * view-model subcomponent read. Its fields are public so the nested child classes can pass
     * them straight into their own factories.
     */
    public static final class PaymentSheetComponentImpl implements PaymentSheetComponent {

        public final Application application;

        public final SavedStateHandle savedStateHandle;

        public final String sessionKey;

        /**
         * Captured by the anonymous providers and builders below so each child they create is tied
         * to this exact root instance and its cached singletons.
         */
        public final PaymentSheetComponentImpl self = this;

        /**
         * Provider fields. Those wrapped in DoubleCheck hand out one cached instance for the life
         * of this component; the rest are not wrapped, so this class keeps no copy of what their
         * factories return.
         */
        public Provider<Application> applicationProvider;

        public Provider<EventReporter.Mode> eventModeProvider;

        public Provider<Boolean> debugFlagProvider;

        public Provider<Logger> analyticsRequestFactoryProvider;

        public Provider<CoroutineContext> coroutineContextProvider;

        public Provider<DefaultAnalyticsRequestExecutor> analyticsExecutorProvider;

        public Provider<com.stripe.android.core.networking.i_2> networkingProvider;

        public Provider<PaymentConfiguration> paymentConfigurationProvider;

        public Provider<Function0<String>> publishableKeyProvider;

        public Provider<Set<String>> productUsageProvider;

        public Provider<PaymentAnalyticsRequestFactory> paymentAnalyticsFactoryProvider;

        public Provider<DurationProvider> durationProvider;

        public Provider<String> sessionKeyProvider;

        public Provider<com.stripe.android.paymentelement.b_2> paymentElementProvider;

        public Provider<com.stripe.android.core.utils.i_2> utilsProvider;

        public Provider<DefaultEventReporter> eventReporterImplProvider;

        public Provider<EventReporter> eventReporterProvider;

        public Provider<Function1<PaymentSheet.CustomerConfiguration, com.stripe.android.paymentsheet.k1_2>> customerConfigProvider;

        public Provider<com.stripe.android.payments.core.analytics.c_2> analyticsProviderCore;

        public Provider<Function1<GooglePayEnvironment, com.stripe.android.googlepaylauncher.t_2>> googlePayEnvProvider;

        public Provider<StripeApiRepository> stripeApiRepositoryProvider;

        public Provider<String> keyProvider;

        public Provider<String> applicationIdProvider;

        public Provider<RealElementsSessionRepository> elementsSessionRepositoryProvider;

        public Provider<CustomerApiRepository> customerRepositoryProvider;

        public Provider<DefaultRetrieveCustomerEmail> retrieveCustomerEmailProvider;

        public Provider<LinkComponent.Builder> linkSubcomponentBuilderProvider;

        public Provider<RealLinkConfigurationCoordinator> linkConfigurationCoordinatorProvider;

        public Provider<com.stripe.android.paymentsheet.state.a_2> paymentElementStateProvider;

        public Provider<Function0<String>> sessionIdProvider;

        public Provider<Locale> localeProvider;

        public Provider<com.stripe.android.link.repositories.b_2> linkRepositoryProvider;

        public Provider<DefaultLogLinkGlobalHoldbackExposure> defaultLinkHoldbackExposureProvider;

        public Provider<com.stripe.android.common.analytics.experiment.b_2> linkHoldbackExposureProvider;

        public Provider<com.stripe.android.link.account.i_2> linkAccountProvider;

        public Provider<b2> inlineSignupProvider;

        public Provider<CardScanConfig> cardScanProvider;

        public Provider<DefaultPaymentElementLoader> paymentElementLoaderProvider;

        public Provider<LinkHandler> linkHandlerProvider;

        public Provider<Boolean> booleanProvider;

        public Provider<LinkAnalyticsComponent.Builder> linkAnalyticsComponentBuilderProvider;

        public Provider<NativeLinkActivityContract> nativeLinkContractProvider;

        public Provider<WebLinkActivityContract> webLinkContractProvider;

        public Provider<LinkActivityContract> linkContractProvider;

        public Provider<com.stripe.android.link.m_2> linkStoreProvider;

        public Provider<SavedStateHandle> savedStateHandleProvider;

        public Provider<com.stripe.android.link.account.c_2> linkAccountStoreProvider;

        public PaymentSheetComponentImpl(final GooglePayModule googlePayModule,
            final CoroutineContextModule coroutineContextModule,
            final CoreCommonModule coreCommonModule, final AppInfoModule appInfoModule,
            final PaymentSheetLinkModule linkModule, final Application application,
            final SavedStateHandle savedStateHandle, final String sessionKey) {
            this.application = application;
            this.savedStateHandle = savedStateHandle;
            this.sessionKey = sessionKey;

            // Order matters: initViewModel reads fields that only initCore assigns, such as
            // customerRepositoryProvider and stripeApiRepositoryProvider. Swapping the two calls
            // would pass null providers into the factories.
            initCore(googlePayModule, coroutineContextModule, coreCommonModule, appInfoModule, linkModule, application, savedStateHandle, sessionKey);
            initViewModel(googlePayModule, coroutineContextModule, coreCommonModule, appInfoModule, linkModule, application, savedStateHandle, sessionKey);
        }

        public final void initCore(final GooglePayModule googlePayModule,
            final CoroutineContextModule coroutineContextModule,
            final CoreCommonModule coreCommonModule, final AppInfoModule appInfoModule,
            final PaymentSheetLinkModule linkModule, final Application application,
            final SavedStateHandle savedStateHandle, final String sessionKey) {
            // InstanceFactory wraps an already built object, so every get() returns this same
            // Application with no new instance created.
            this.applicationProvider = InstanceFactory.create(application);
            // DoubleCheck.provider makes the wrapped factory lazy and caches its first result with
            // double-checked locking, so the mode is computed once per component and reused by
            // every dependent.
            this.eventModeProvider = DoubleCheck.provider(CompanionModeFactory.create());
            this.debugFlagProvider = DoubleCheck.provider(BooleanProviderFactory.getInstance());
            // The logger provider consumes debugFlagProvider, so that field must be assigned on
            // the line above first. Nearly every later factory takes this logger provider.
            this.analyticsRequestFactoryProvider = DoubleCheck.provider(LoggerFactory.create(coreCommonModule, debugFlagProvider));
            this.coroutineContextProvider = DoubleCheck.provider(WorkContextFactory.create(coroutineContextModule));
            // The executor provider is not wrapped in DoubleCheck, so this class does not cache
            // its result. Its two inputs, the logger and the work context, are both cached
            // singletons assigned just above.
            this.analyticsExecutorProvider = com.stripe.android.core.networking.p_2.a(analyticsRequestFactoryProvider, coroutineContextProvider);

            // The raw Provider cast lets the Application provider be passed where the factory
            // expects a provider of a wider type, such as Context. The same cast recurs wherever
            // an implementation provider feeds an interface parameter.
            this.networkingProvider = ApiRequestExecutorFactory.create((Provider) applicationProvider, coroutineContextProvider, analyticsRequestFactoryProvider);

            // Configuration feeds both the publishable key function here and the session id
            // function in initViewModel. Both derive from this one provider rather than from
            // separate lookups.
            this.paymentConfigurationProvider = PaymentConfigurationFactory.create((Provider) applicationProvider);
            this.publishableKeyProvider = PublishableKeyFactory.create(paymentConfigurationProvider);

            // The product usage set is cached, so the analytics factory, the API repository and
            // the customer repository all receive the same set instance from this component.
            this.productUsageProvider = DoubleCheck.provider(SetOfStringFactory.create());
            this.paymentAnalyticsFactoryProvider = com.stripe.android.networking.e_2.a((Provider) applicationProvider, publishableKeyProvider, productUsageProvider);
            this.durationProvider = DoubleCheck.provider(DurationProviderFactory.getInstance());
            // The session key becomes a provider so factories can take it like any other
            // dependency. Child components later reuse this field to build their own session-keyed
            // objects.
            this.sessionKeyProvider = InstanceFactory.create(sessionKey);
            this.paymentElementProvider = PaymentElementFactory.create(sessionKeyProvider);
            this.utilsProvider = com.stripe.android.core.utils.j_2.a((Provider) applicationProvider);
            // The event reporter needs ten inputs, nearly all assigned earlier in this method.
            // ReportingSettingsFactory.create() is called inline because no other provider here
            // uses it.
            this.eventReporterImplProvider = com.stripe.android.paymentsheet.analytics.a_2.a((Provider) applicationProvider, eventModeProvider,
                (Provider) analyticsExecutorProvider,
                networkingProvider,
                paymentAnalyticsFactoryProvider,
                durationProvider, paymentElementProvider,
                coroutineContextProvider, ReportingSettingsFactory.create(),
                (Provider) utilsProvider);
            // Raw casts bind the implementation providers to their interface types.
            this.eventReporterProvider = DoubleCheck.provider((Provider) eventReporterImplProvider);
            // Cached, so the customer configuration function is built once per component and
            // shared by the element loader.
            this.customerConfigProvider = DoubleCheck.provider(CustomerConfigurationFunctionFactory.create((Provider) applicationProvider, coroutineContextProvider));
            this.analyticsProviderCore = AnalyticsReporterFactory.create((Provider) analyticsExecutorProvider, (Provider) paymentAnalyticsFactoryProvider);
            this.googlePayEnvProvider = GooglePayEnvironmentFactory.create(googlePayModule, (Provider) applicationProvider, analyticsRequestFactoryProvider, (Provider) analyticsProviderCore);
            // The API repository provider is unscoped, so this class does not cache its result,
            // unlike customerRepositoryProvider below. The elements session repository, Link
            // repository and web Link contract all take this same provider.
            this.stripeApiRepositoryProvider = t0_2.a((Provider) applicationProvider, publishableKeyProvider, coroutineContextProvider, productUsageProvider, paymentAnalyticsFactoryProvider, (Provider) analyticsExecutorProvider, analyticsRequestFactoryProvider);
            this.keyProvider = AppInfoKeyFactory.create(appInfoModule);
            this.applicationIdProvider = ApplicationIdFactory.create(applicationProvider);
            this.elementsSessionRepositoryProvider = com.stripe.android.paymentsheet.repositories.e_2.a((Provider) stripeApiRepositoryProvider, paymentConfigurationProvider, coroutineContextProvider, keyProvider, applicationIdProvider);
            // Wrapped in DoubleCheck, so the customer repository is a single instance per
            // component. The view model, the email lookup and the element loader therefore share
            // it.
            this.customerRepositoryProvider = DoubleCheck.provider(com.stripe.android.paymentsheet.repositories.a_2.a((Provider) stripeApiRepositoryProvider, paymentConfigurationProvider, analyticsRequestFactoryProvider,
                (Provider) analyticsProviderCore, coroutineContextProvider, productUsageProvider));
        }

        public final void initViewModel(final GooglePayModule googlePayModule,
            final CoroutineContextModule coroutineContextModule,
            final CoreCommonModule coreCommonModule, final AppInfoModule appInfoModule,
            final PaymentSheetLinkModule linkModule, final Application application,
            final SavedStateHandle savedStateHandle, final String sessionKey) {
            // Depends on customerRepositoryProvider from initCore, which is why initCore must run
            // first.
            this.retrieveCustomerEmailProvider = com.stripe.android.paymentsheet.state.d_2.a((Provider) customerRepositoryProvider);
            // Each get() returns a new LinkComponent builder bound to this root. Different
            // LinkConfiguration values can therefore each get their own Link component without
            // sharing builder state.
            this.linkSubcomponentBuilderProvider = new Provider<LinkComponent.Builder>() {
                @Override
                public LinkComponent.Builder get() {
                    return new LinkComponentBuilderImpl(self);
                }
            };
            // Cached, so one coordinator owns the Link builder provider for this component. The
            // state provider, holdback exposure, link handler and inline definition all read this
            // one coordinator.
            this.linkConfigurationCoordinatorProvider = DoubleCheck.provider(com.stripe.android.link.y_2.a(linkSubcomponentBuilderProvider));
            this.paymentElementStateProvider = com.stripe.android.paymentsheet.state.b_2.a(linkConfigurationCoordinatorProvider);
            this.sessionIdProvider = SessionIdFactory.create(paymentConfigurationProvider);
            this.localeProvider = DoubleCheck.provider(LocaleFactory.create(coreCommonModule));

            // The session id provider and locale provider are assigned on the two lines above and
            // must exist before this call.
            this.linkRepositoryProvider = LinkRepositoryFactory.create(linkModule, applicationProvider, publishableKeyProvider,
                sessionIdProvider, (Provider) stripeApiRepositoryProvider,
                coroutineContextProvider, analyticsRequestFactoryProvider,
                localeProvider, (Provider) analyticsProviderCore);
            // Holdback exposure combines the event reporter, Link repository, customer email
            // lookup and coordinator. LogLinkHoldbackExposureFactory then exposes it through
            // linkModule under its interface type.
            this.defaultLinkHoldbackExposureProvider = com.stripe.android.common.analytics.experiment.a_2.a(eventReporterProvider,
                linkRepositoryProvider, coroutineContextProvider,
                (Provider) retrieveCustomerEmailProvider,
                (Provider) linkConfigurationCoordinatorProvider, eventModeProvider,
                analyticsRequestFactoryProvider);
            this.linkHoldbackExposureProvider = LogLinkHoldbackExposureFactory.create(linkModule, defaultLinkHoldbackExposureProvider);
            this.linkAccountProvider = DoubleCheck.provider(com.stripe.android.link.account.j_2.a((Provider) applicationProvider));

            this.inlineSignupProvider = c2_2.a((Provider) analyticsProviderCore);
            this.cardScanProvider = DoubleCheck.provider(CardScanFactory.create());
            // The element loader is the widest node in the graph, with seventeen inputs. It is
            // cached, so getViewModel hands the same loader to every view model built from this
            // component.
            this.paymentElementLoaderProvider = DoubleCheck.provider(com.stripe.android.paymentsheet.state.c_2.a(customerConfigProvider, googlePayEnvProvider,
                (Provider) elementsSessionRepositoryProvider, (Provider) customerRepositoryProvider,
                com.stripe.android.lpmfoundations.luxe.d_2.a(),
                analyticsRequestFactoryProvider, eventReporterProvider,
                (Provider) analyticsProviderCore, coroutineContextProvider,
                (Provider) retrieveCustomerEmailProvider,
                (Provider) paymentElementStateProvider, linkHoldbackExposureProvider,
                linkAccountProvider, (Provider) LinkAuthHelperFactoryProvider.create(), inlineSignupProvider,
                (Provider) utilsProvider, cardScanProvider));
            this.linkHandlerProvider = DoubleCheck.provider(com.stripe.android.paymentsheet.b0_2.a((Provider) linkConfigurationCoordinatorProvider));

            this.booleanProvider = DoubleCheck.provider(BooleanFlagFactory.create());
            // Like the Link builder provider above, each get() builds a new analytics builder.
            // Because each built analytics component caches its own reporter, the caching applies
            // per built component, not across this root.
            this.linkAnalyticsComponentBuilderProvider = new Provider<LinkAnalyticsComponent.Builder>() {
                @Override
                public LinkAnalyticsComponent.Builder get() {
                    return new LinkAnalyticsBuilderImpl(self);
                }
            };
            // The native and web contracts are built separately and then combined, with the auth
            // helper provider, into linkContractProvider.
            this.nativeLinkContractProvider = com.stripe.android.link.v_2.a(sessionKeyProvider);
            this.webLinkContractProvider = com.stripe.android.link.c0_2.a((Provider) stripeApiRepositoryProvider,
                (Provider) analyticsProviderCore);
            this.linkContractProvider = com.stripe.android.link.f_2.a(nativeLinkContractProvider, webLinkContractProvider,
                (Provider) LinkAuthHelperFactoryProvider.create());
            // Cached, so the Link store is created once. It combines the per-get analytics
            // builder, the Link contract and the cached account provider.
            this.linkStoreProvider = DoubleCheck.provider(com.stripe.android.link.n_2.a(linkAnalyticsComponentBuilderProvider, linkContractProvider, linkAccountProvider));
            this.savedStateHandleProvider = InstanceFactory.create(savedStateHandle);
            // Backed by the component's own SavedStateHandle, so the cached account holder reads
            // and writes the same saved state the view model receives. LinkComponentImpl also
            // takes this provider for its account manager.
            this.linkAccountStoreProvider = DoubleCheck.provider(LinkAccountHolderFactory.create(savedStateHandleProvider));
        }

        /**
         * Each call returns a new builder tied to this root. The caller must supply a
         * PaymentSheetViewModelModule before build().
         */
        @Override
        public ViewModelSubcomponent.Builder viewModelSubcomponentBuilder() {
            return new ViewModelSubcomponentBuilderImpl(self);
        }

        /**
         * Builds a new executor on every call, separate from the unscoped
         * analyticsExecutorProvider. The direct helpers below call this method whenever they need
         * an executor.
         */
        public final DefaultAnalyticsRequestExecutor createAnalyticsRequestExecutor() {
            return new DefaultAnalyticsRequestExecutor(analyticsRequestFactoryProvider.get(), coroutineContextProvider.get());
        }

        /**
         * Each call creates a new component with its own executor. Only the product usage set is
         * shared with the provider graph.
         */
        public final com.stripe.android.cards.i_2 createCardsComponent() {
            return new com.stripe.android.cards.i_2(application, productUsageProvider.get(), createAnalyticsRequestExecutor());
        }

        /**
         * Passes the configuration provider itself, not its current value, into the factory's
         * static method. The interceptor and every directly built analytics helper get their key
         * function from here.
         */
        public final Function0<String> publishableKeyFunction() {
            return PublishableKeyFactory.providePublishableKey(paymentConfigurationProvider);
        }

        /**
         * Same pattern as publishableKeyFunction, with the session id factory.
         */
        public final Function0<String> clientSecretFunction() {
            return SessionIdFactory.provideSessionId(paymentConfigurationProvider);
        }

        /**
         * Each call builds a new analytics factory. For example, one createStripeApiRepository
         * call reaches this method once, and one createAnalyticsHelperInstance call reaches it
         * once more.
         */
        public final PaymentAnalyticsRequestFactory createAnalyticsHelper() {
            return new PaymentAnalyticsRequestFactory(application, publishableKeyFunction(), productUsageProvider.get());
        }

        /**
         * Each call builds a new object with its own executor and analytics factory. getViewModel
         * reaches this method several times, through createCpmsHandler, createConfirmationFactory
         * and createConfirmationHandler among others, so those callers do not share one instance.
         */
        public final com.stripe.android.payments.core.analytics.c_2 createAnalyticsHelperInstance() {
            return new com.stripe.android.payments.core.analytics.c_2(createAnalyticsRequestExecutor(), createAnalyticsHelper());
        }

        public final com.stripe.android.core.utils.i_2 createUtils() {
            return new com.stripe.android.core.utils.i_2(application);
        }

        /**
         * Builds a new repository on each call with the same seven inputs as
         * stripeApiRepositoryProvider, but bypassing it. Only createInterceptor calls it.
         */
        public final StripeApiRepository createStripeApiRepository() {
            return new StripeApiRepository(application, publishableKeyFunction(), coroutineContextProvider.get(), productUsageProvider.get(), createAnalyticsHelper(), createAnalyticsRequestExecutor(), analyticsRequestFactoryProvider.get());
        }

    }

    /**
     * Analytics child built by LinkAnalyticsBuilderImpl. It reads only root providers, and each
     * instance caches its own events reporter and tracker.
     */
    public static final class LinkAnalyticsComponentImpl implements LinkAnalyticsComponent {

        public Provider<DefaultLinkEventsReporter> linkEventsReporterImplProvider;

        public Provider<LinkEventsReporter> linkEventsReporterProvider;

        public Provider<com.stripe.android.link.analytics.a_2> linkAnalyticsTrackerProvider;

        public Provider<com.stripe.android.link.analytics.d_2> analyticsTrackerProvider;

        public final LinkAnalyticsComponentImpl self = this;

        public final PaymentSheetComponentImpl impl;

        public LinkAnalyticsComponentImpl(final PaymentSheetComponentImpl paymentSheetComponentImpl) {
            this.impl = paymentSheetComponentImpl;
            initAnalytics();
        }

        private void initAnalytics() {
            // Mirrors the events reporter wiring in LinkComponentImpl and LinkInlineAnalyticsImpl,
            // using the root's executor, analytics factory, logger, work context and duration
            // providers.
            this.linkEventsReporterImplProvider = com.stripe.android.link.analytics.c_2.a(impl.analyticsExecutorProvider, impl.paymentAnalyticsFactoryProvider, impl.analyticsProviderCore, impl.coroutineContextProvider, impl.analyticsRequestFactoryProvider, impl.durationProvider);
            // Wrapping the implementation provider in DoubleCheck binds it to the interface type
            // and caches the reporter. The tracker built on the next line therefore always sees
            // that one reporter within this instance.
            this.linkEventsReporterProvider = DoubleCheck.provider((Provider) linkEventsReporterImplProvider);
            this.linkAnalyticsTrackerProvider = com.stripe.android.link.analytics.b_2.a(linkEventsReporterProvider);
            this.analyticsTrackerProvider = DoubleCheck.provider((Provider) linkAnalyticsTrackerProvider);
        }

        /**
         * Returns the tracker cached in this component instance; the first call triggers creation
         * of the reporter and tracker chain.
         */
        @Override
        public com.stripe.android.link.analytics.d_2 getAnalyticsTracker() {
            return analyticsTrackerProvider.get();
        }
    }

    /**
     * Link child for one LinkConfiguration. Its scoped providers cache per instance, so two
     * configurations give two independent account managers, auth helpers and attestation checks.
     * Shared root state is reached only through the impl fields.
     */
    public static final class LinkComponentImpl extends LinkComponent {

        public Provider<LinkConfiguration> configurationProvider;

        public Provider<com.stripe.android.repository.a_2> stripeRepositoryProvider;

        public Provider<LinkApiRepository> linkApiRepositoryProvider;

        public Provider<com.stripe.android.link.repositories.b_2> linkRepositoryProvider;

        public Provider<DefaultLinkEventsReporter> eventsReporterImplProvider;

        public Provider<LinkEventsReporter> eventsReporterProvider;

        public Provider<DefaultLinkAccountManager> accountManagerImplProvider;

        public Provider<com.stripe.android.link.account.d_2> accountManagerProvider;

        public Provider<DefaultLinkAuthHelper> authHelperImpl;

        public Provider<LinkAuthHelper> authHelperProvider;

        public Provider<com.stripe.attestation.b_2> attestationHelperProvider;

        public Provider<String> applicationIdProvider;

        public Provider<DefaultLinkAuth> linkAuthProvider;

        public Provider<com.stripe.android.link.account.f_2> linkAccountProviderLocal;

        public Provider<DefaultLinkAttestationCheck> attestationCheckImplProvider;

        public Provider<com.stripe.android.link.attestation.b_2> attestationCheckProvider;

        public com.stripe.android.link.ui.inline.h_2 inlineComponent;

        public Provider<LinkInlineSignupFactory> linkInlineComponentProvider;

        public final LinkComponentImpl self = this;

        public final PaymentSheetComponentImpl impl;

        public final LinkConfiguration configuration;

        public LinkComponentImpl(final PaymentSheetComponentImpl paymentSheetComponentImpl, final LinkConfiguration configuration) {
            this.impl = paymentSheetComponentImpl;
            this.configuration = configuration;
            initLink(configuration);
        }

        private void initLink(final LinkConfiguration configuration) {
            // The configuration is fixed at construction and feeds the account manager, auth
            // helper, attestation check and inline signup below.
            this.configurationProvider = InstanceFactory.create(configuration);
            // Cached per Link component, so the Link API repository built next always receives the
            // same service instance.
            this.stripeRepositoryProvider = DoubleCheck.provider(LinkRepositoryServiceFactory.create(impl.analyticsRequestFactoryProvider, impl.coroutineContextProvider));
            this.linkApiRepositoryProvider = com.stripe.android.link.repositories.a_2.a(impl.applicationProvider, impl.publishableKeyProvider, impl.sessionIdProvider,
                impl.stripeApiRepositoryProvider, stripeRepositoryProvider, impl.coroutineContextProvider, impl.localeProvider, impl.analyticsProviderCore);
            // The Link repository provider here is scoped to this component and shadows the root's
            // unscoped linkRepositoryProvider of the same type; Link code reached through this
            // component uses this one.
            this.linkRepositoryProvider = DoubleCheck.provider((Provider) linkApiRepositoryProvider);
            this.eventsReporterImplProvider = com.stripe.android.link.analytics.c_2.a(impl.analyticsExecutorProvider, impl.paymentAnalyticsFactoryProvider, impl.analyticsProviderCore,
                impl.coroutineContextProvider, impl.analyticsRequestFactoryProvider, impl.durationProvider);
            this.eventsReporterProvider = DoubleCheck.provider((Provider) eventsReporterImplProvider);
            // Uses the root's linkAccountStoreProvider, so every Link component reads the one
            // account holder backed by the root's SavedStateHandle, even though each builds its
            // own manager.
            this.accountManagerImplProvider = com.stripe.android.link.account.a_2.a(impl.linkAccountStoreProvider, configurationProvider, linkRepositoryProvider, eventsReporterProvider, impl.analyticsProviderCore);
            this.accountManagerProvider = DoubleCheck.provider((Provider) accountManagerImplProvider);
            this.authHelperImpl = DefaultLinkAuthHelperFactory.create(configurationProvider);
            this.authHelperProvider = DoubleCheck.provider((Provider) authHelperImpl);
            // Cached per Link component. The attestation helper is shared by linkAuthProvider and
            // the attestation check.
            this.attestationHelperProvider = DoubleCheck.provider(IntegrityManagerFactory.create(impl.applicationProvider));
            this.applicationIdProvider = ApplicationIdFactory.create(impl.applicationProvider);
            // The order matters: auth helper, account manager and attestation helper must already
            // be assigned, since this factory takes all three and the attestation check then takes
            // its result.
            this.linkAuthProvider = com.stripe.android.link.account.b_2.a(authHelperProvider, accountManagerProvider, attestationHelperProvider,
                impl.analyticsProviderCore, applicationIdProvider);
            this.linkAccountProviderLocal = DoubleCheck.provider((Provider) linkAuthProvider);
            this.attestationCheckImplProvider = com.stripe.android.link.attestation.a_2.a(authHelperProvider, linkAccountProviderLocal,
                attestationHelperProvider, accountManagerProvider,
                configurationProvider, impl.analyticsProviderCore,
                impl.coroutineContextProvider);
            this.attestationCheckProvider = DoubleCheck.provider((Provider) attestationCheckImplProvider);
            // Built once and stored as a plain field rather than a provider. The factory provider
            // on the next line wraps this single instance.
            this.inlineComponent = com.stripe.android.link.ui.inline.h_2.a(configurationProvider, accountManagerProvider, eventsReporterProvider, impl.analyticsRequestFactoryProvider);
            this.linkInlineComponentProvider = LinkInlineSignupFactoryImpl.createFactoryProvider(inlineComponent);
        }

        /**
         * Returns the configuration passed to the builder directly, without going through
         * configurationProvider.
         */
        @Override
        public LinkConfiguration getConfiguration() {
            return configuration;
        }

        @Override
        public LinkInlineSignupFactory getLinkInlineComponent() {
            return linkInlineComponentProvider.get();
        }

        @Override
        public com.stripe.android.link.account.d_2 getAccountManager() {
            return accountManagerProvider.get();
        }

        @Override
        public com.stripe.android.link.attestation.b_2 getAttestation() {
            return attestationCheckProvider.get();
        }

        @Override
        public LinkAuthHelper getAuthHelper() {
            return authHelperProvider.get();
        }

    }

    /**
     * View-model child. initFlow fills its provider fields at construction; getViewModel and the
     * create helpers then build new objects on each call, reading the root's cached providers
     * where these are scoped.
     */
    public static final class ViewModelSubcomponentImpl implements ViewModelSubcomponent {

        public Provider<com.stripe.android.paymentsheet.b_2> linkHelperProvider;

        public com.stripe.android.payments.paymentlauncher.l_2 paymentLauncherFactory;

        public Provider<com.stripe.android.payments.paymentlauncher.j_2> paymentLauncherProvider;

        public Provider<com.stripe.android.paymentsheet.x_2> confirmationDefinitionProvider;

        public Provider<com.stripe.android.paymentelement.c_2> cpmsHandlerProvider;

        public com.stripe.android.googlepaylauncher.s_2 googlePayLauncherFactory;

        public Provider<GooglePayLauncherFactory> googlePayDefinitionProvider;

        public final ViewModelSubcomponentImpl self = this;

        public final PaymentSheetComponentImpl impl;

        public final PaymentSheetViewModelModule module;

        public ViewModelSubcomponentImpl(final PaymentSheetComponentImpl paymentSheetComponentImpl,
            final PaymentSheetViewModelModule module) {
            this.impl = paymentSheetComponentImpl;
            this.module = module;
            // Must run in the constructor because the helper methods read linkHelperProvider,
            // cpmsHandlerProvider, googlePayDefinitionProvider and the other fields it sets.
            initFlow(module);
        }

        /**
         * Builds a new registry from a new set of seven definitions on each call.
         */
        public final com.stripe.android.paymentelement.confirmation.d_2 createConfirmationDefinition() {
            return ConfirmationRegistryFactory.provideRegistry(createDefinitionSet());
        }

        public final LauncherConfirmationDefinition createLinkHelper() {
            return new LauncherConfirmationDefinition(DefaultConfirmationLauncherFactory.getInstance());
        }

        public final com.stripe.android.paymentelement.confirmation.cpms.a_2 createCpmsHandler() {
            // Combines the root's session key with the session-keyed handler provider from
            // initFlow and a new analytics object.
            return new com.stripe.android.paymentelement.confirmation.cpms.a_2(impl.sessionKey, cpmsHandlerProvider, impl.createAnalyticsHelperInstance());
        }

        public final DefaultConfirmationHandler.b_2 createConfirmationHandler() {
            // The handler gets the root's SavedStateHandle and current work context. Each call
            // also rebuilds the whole definition registry.
            return new DefaultConfirmationHandler.b_2(createConfirmationDefinition(), impl.savedStateHandle, impl.createAnalyticsHelperInstance(), impl.coroutineContextProvider.get());
        }

        public final DefaultIntentConfirmationInterceptor createInterceptor() {
            // Takes a new API repository and the boolean flag cached in the root, plus key and
            // session id functions derived from the same configuration provider.
            return new DefaultIntentConfirmationInterceptor(impl.createStripeApiRepository(), impl.createAnalyticsHelperInstance(), linkHelperProvider, impl.booleanProvider.get(), impl.publishableKeyFunction(),
                impl.clientSecretFunction());
        }

        public final HandlerConfirmationDefinition createConfirmationFactory() {
            return new HandlerConfirmationDefinition(impl.sessionKey, confirmationDefinitionProvider, impl.createAnalyticsHelperInstance());
        }

        public final com.stripe.android.paymentelement.confirmation.gpay.a_2 createGooglePayDefinition() {
            return new com.stripe.android.paymentelement.confirmation.gpay.a_2(googlePayDefinitionProvider.get(), impl.createUtils());
        }

        /**
         * Each call constructs a new view model. The loader, customer repository, event reporter,
         * link handler and card scan config are cached root instances, while the confirmation
         * handler, cards component and analytics object are new per call.
         */
        @Override
        public PaymentSheetViewModel getViewModel() {
            return new PaymentSheetViewModel(PaymentSheetArgsFactory.provideArgs(module),
                impl.eventReporterProvider.get(),
                impl.paymentElementLoaderProvider.get(),
                impl.customerRepositoryProvider.get(), createViewModelHelper(),
                impl.analyticsRequestFactoryProvider.get(),
                impl.coroutineContextProvider.get(), impl.savedStateHandle,
                impl.linkHandlerProvider.get(), createConfirmationHandler(),
                impl.createCardsComponent(), impl.createAnalyticsHelperInstance(),
                impl.cardScanProvider.get(), ViewModelDefaultsFactory.provide());
        }

        /**
         * Stores providers and factories only; nothing here calls get(). Work is deferred until a
         * helper or getViewModel asks for a value.
         */
        public final void initFlow(final PaymentSheetViewModelModule module) {
            this.linkHelperProvider = com.stripe.android.paymentelement.confirmation.intent.h_2.a(impl.sessionKeyProvider);
            this.paymentLauncherFactory = com.stripe.android.payments.paymentlauncher.l_2.a(impl.debugFlagProvider,
                impl.productUsageProvider);
            // The launcher provider is built from the factory stored above. createIntentDefinition
            // later reads it once per definition.
            this.paymentLauncherProvider = com.stripe.android.payments.paymentlauncher.k_2.b(paymentLauncherFactory);
            this.confirmationDefinitionProvider = ConfirmHandlerFactory.create(impl.sessionKeyProvider);
            this.cpmsHandlerProvider = CpmsHandlerFactory.create(impl.sessionKeyProvider);
            this.googlePayLauncherFactory = com.stripe.android.googlepaylauncher.s_2.a(impl.applicationProvider, impl.googlePayEnvProvider,
                impl.paymentAnalyticsFactoryProvider, impl.analyticsExecutorProvider);
            // Wraps the Google Pay launcher factory so createGooglePayDefinition can call get() on
            // it.
            this.googlePayDefinitionProvider = GooglePayLauncherFactoryImpl.createFactoryProvider(googlePayLauncherFactory);
        }

        public final com.stripe.android.paymentelement.confirmation.link.a_2 createLinkConfirmation() {
            // Uses three cached root singletons, so every definition built this way shares the
            // same store, account provider and account holder.
            return new com.stripe.android.paymentelement.confirmation.link.a_2(impl.linkStoreProvider.get(), impl.linkAccountProvider.get(), impl.linkAccountStoreProvider.get());
        }

        public final com.stripe.android.paymentsheet.k1_2 createViewModelHelper() {
            return PaymentSheetViewModelHelperFactory.provide(module, impl.application, impl.coroutineContextProvider.get());
        }

        public final ConfirmationDefinition<?, ?, ?, ?> createIntentDefinition() {
            return com.stripe.android.paymentelement.confirmation.intent.i_2.c(createInterceptor(), paymentLauncherProvider.get(), module.provideIntentConfiguration(), impl.paymentConfigurationProvider);
        }

        public final ConfirmationDefinition<?, ?, ?, ?> createLinkInlineDefinition() {
            // Passes a new analytics builder bound to this subcomponent. Each inline definition
            // therefore creates its own analytics component when it builds one.
            return com.stripe.android.paymentelement.confirmation.linkinline.b_2.c(impl.linkAccountProvider.get(), impl.linkConfigurationCoordinatorProvider.get(), new LinkInlineAnalyticsBuilder(impl, self));
        }

        /**
         * The expected size of 7 matches the seven add calls. SetBuilder.add rejects a null
         * contribution, so each helper must return a non-null definition.
         */
        public final Set<ConfirmationDefinition<?, ?, ?, ?>> createDefinitionSet() {
            return SetBuilder.<ConfirmationDefinition<?, ?, ?, ?>>newSetBuilder(7).add(createIntentDefinition()).add(createLinkInlineDefinition()).add(createLinkHelper()).add(createConfirmationFactory()).add(createCpmsHandler())
                .add(createGooglePayDefinition()).add(createLinkConfirmation()).build();
        }
    }

    /**
     * Same analytics wiring as LinkAnalyticsComponentImpl, but created for the inline definition
     * through LinkInlineAnalyticsBuilder. Its reporter and tracker cache per instance.
     */
    public static final class LinkInlineAnalyticsImpl implements LinkAnalyticsComponent {

        public Provider<DefaultLinkEventsReporter> eventsReporterImplProvider;

        public Provider<LinkEventsReporter> eventsReporterProvider;

        public Provider<com.stripe.android.link.analytics.a_2> linkAnalyticsTrackerProvider;

        public Provider<com.stripe.android.link.analytics.d_2> analyticsTrackerProvider;

        public final LinkInlineAnalyticsImpl self = this;

        public final PaymentSheetComponentImpl impl;

        public final ViewModelSubcomponentImpl viewModel;

        public LinkInlineAnalyticsImpl(final PaymentSheetComponentImpl paymentSheetComponentImpl, final ViewModelSubcomponentImpl viewModelSubcomponentImpl) {
            this.impl = paymentSheetComponentImpl;
            this.viewModel = viewModelSubcomponentImpl;
            initAnalytics();
        }

        private void initAnalytics() {
            this.eventsReporterImplProvider = com.stripe.android.link.analytics.c_2.a(impl.analyticsExecutorProvider, impl.paymentAnalyticsFactoryProvider, impl.analyticsProviderCore, impl.coroutineContextProvider, impl.analyticsRequestFactoryProvider, impl.durationProvider);
            this.eventsReporterProvider = DoubleCheck.provider((Provider) eventsReporterImplProvider);
            this.linkAnalyticsTrackerProvider = com.stripe.android.link.analytics.b_2.a(eventsReporterProvider);
            this.analyticsTrackerProvider = DoubleCheck.provider((Provider) linkAnalyticsTrackerProvider);
        }

        @Override
        public com.stripe.android.link.analytics.d_2 getAnalyticsTracker() {
            return analyticsTrackerProvider.get();
        }

    }

    /**
     * Each build() returns a new analytics component with its own cached reporter and tracker,
     * bound to the root passed in.
     */
    public static final class LinkAnalyticsBuilderImpl implements LinkAnalyticsComponent.Builder {

        public final PaymentSheetComponentImpl impl;

        public LinkAnalyticsBuilderImpl(final PaymentSheetComponentImpl paymentSheetComponentImpl) {
            this.impl = paymentSheetComponentImpl;
        }

        @Override
        public LinkAnalyticsComponent build() {
            return new LinkAnalyticsComponentImpl(impl);
        }
    }

    /**
     * The configuration is required. Each build() creates a new LinkComponentImpl, so reusing one
     * builder for two builds gives two separate components.
     */
    public static final class LinkComponentBuilderImpl implements LinkComponent.Builder {

        public LinkConfiguration configuration;

        public final PaymentSheetComponentImpl impl;

        public LinkComponentBuilderImpl(final PaymentSheetComponentImpl paymentSheetComponentImpl) {
            this.impl = paymentSheetComponentImpl;
        }

        @Override
        public LinkComponentBuilderImpl setConfiguration(final LinkConfiguration configuration) {
            // Rejects null at once with NullPointerException, before build() performs its own
            // check.
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }

        @Override
        public LinkComponent build() {
            // Throws IllegalStateException when setConfiguration was never called, so no Link
            // component can exist without a configuration.
            Preconditions.checkBuilderRequirement(configuration, LinkConfiguration.class);
            return new LinkComponentImpl(impl, configuration);
        }
    }

    /**
     * Carries both the root and the view-model subcomponent into each LinkInlineAnalyticsImpl it
     * builds.
     */
    public static final class LinkInlineAnalyticsBuilder implements LinkAnalyticsComponent.Builder {

        public final PaymentSheetComponentImpl impl;

        public final ViewModelSubcomponentImpl viewModel;

        public LinkInlineAnalyticsBuilder(final PaymentSheetComponentImpl paymentSheetComponentImpl,
            final ViewModelSubcomponentImpl viewModelSubcomponentImpl) {
            this.impl = paymentSheetComponentImpl;
            this.viewModel = viewModelSubcomponentImpl;
        }

        @Override
        public LinkAnalyticsComponent build() {
            return new LinkInlineAnalyticsImpl(impl, viewModel);
        }
    }

    /**
     * Requires a PaymentSheetViewModelModule, which supplies the view model args, intent
     * configuration and view-model helper.
     */
    public static final class ViewModelSubcomponentBuilderImpl implements ViewModelSubcomponent.Builder {

        public PaymentSheetViewModelModule module;

        public final PaymentSheetComponentImpl impl;

        public ViewModelSubcomponentBuilderImpl(final PaymentSheetComponentImpl paymentSheetComponentImpl) {
            this.impl = paymentSheetComponentImpl;
        }

        @Override
        public ViewModelSubcomponentBuilderImpl setViewModelFlow(final PaymentSheetViewModelModule module) {
            // A null module fails here with NullPointerException.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public ViewModelSubcomponent build() {
            // Throws IllegalStateException when setViewModelFlow was never called. Otherwise it
            // returns a new subcomponent that runs initFlow with the given module.
            Preconditions.checkBuilderRequirement(module, PaymentSheetViewModelModule.class);
            return new ViewModelSubcomponentImpl(impl, module);
        }
    }

}
