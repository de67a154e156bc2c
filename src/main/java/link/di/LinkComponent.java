/*
 * Wires the Link payment flow's objects in Dagger's component style. A Builder collects the
 * runtime inputs, checks the required ones and creates LinkComponentImpl. LinkComponentImpl turns
 * each input into a Provider and chains providers so each dependency is built from ones assigned
 * earlier. The three initialize methods must run in constructor order, because later ones read
 * provider fields that earlier ones set. A DoubleCheck wrapper makes a provider a per-component
 * singleton, while a bare factory is asked again on every get(). Accessor methods expose selected
 * provider values, and a few helpers build objects directly outside the provider chain.
 */
package link.di;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.utils.DurationProvider;
import com.stripe.android.link.LinkActivityViewModel;
import com.stripe.android.link.LinkConfiguration;
import com.stripe.android.link.LinkLaunchMode;
import com.stripe.android.link.WebLinkActivityContract;
import com.stripe.android.link.account.DefaultLinkAccountManager;
import com.stripe.android.link.account.DefaultLinkAuth;
import com.stripe.android.link.account.d_2;
import com.stripe.android.link.analytics.DefaultLinkEventsReporter;
import com.stripe.android.link.analytics.LinkEventsReporter;
import com.stripe.android.link.attestation.DefaultLinkAttestationCheck;
import com.stripe.android.link.confirmation.DefaultLinkConfirmationHandler;
import com.stripe.android.link.model.LinkAccount;
import com.stripe.android.link.repositories.LinkApiRepository;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.networking.t0_2;
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import com.stripe.android.paymentelement.confirmation.DefaultConfirmationHandler;
import com.stripe.android.paymentelement.confirmation.intent.DefaultIntentConfirmationInterceptor;
import com.stripe.android.paymentelement.confirmation.link.LinkPassthroughConfirmationDefinition;
import com.stripe.android.payments.core.analytics.ErrorReporter;
import com.stripe.android.paymentsheet.analytics.DefaultEventReporter;
import com.stripe.android.paymentsheet.analytics.EventReporter;

import java.util.Locale;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import appid.ApplicationIdFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;
import errors.ErrorReporterImplFactory;
import flags.DefaultLinkFeatureFlags;
import flags.DefaultLinkFeatureFlagsFactory;
import flags.LinkFeatureFlags;
import logging.AppLogger;
import registry.ConfirmationRegistryFactory;
import reporting.EventReporterOptionFactory;
import requests.RequestExecutorFactory;

public final class LinkComponent {

    /**
     * Each call returns a new, empty Builder, so two components never share inputs through it.
     */
    public static LinkComponentApi.Builder builder() {
        return new Builder();
    }

    /**
     * Each field stays null until its setter runs. Only build() decides which fields are required.
     */
    public static final class Builder implements LinkComponentApi.Builder {
        @Nullable
        public Function0<String> merchantName;

        @Nullable
        public Function0<String> publishableKey;

        @Nullable
        public LinkConfiguration configuration;

        @Nullable
        public LinkAccount linkAccount;

        @Nullable
        public LinkLaunchMode launchMode;

        @Nullable
        public String email;

        @Nullable
        public Context context;

        @Nullable
        public SavedStateHandle savedStateHandle;

        /**
         * themeResId has no setter here and is not checked. Unless the public field is assigned
         * directly, it reaches the component as null, which createNullable accepts.
         */
        @Nullable
        public Integer themeResId;

        @Nullable
        public Application application;

        @Nullable
        public Boolean signupEnabled;

        public Builder() {
        }

        @Override
        public LinkComponentApi build() {

            // checkBuilderRequirement throws IllegalStateException naming the class of any value
            // that was never set. Nine inputs are required, while themeResId and linkAccount pass
            // through unchecked.
            Preconditions.checkBuilderRequirement(configuration, LinkConfiguration.class);
            Preconditions.checkBuilderRequirement(merchantName, Function0.class);
            Preconditions.checkBuilderRequirement(publishableKey, Function0.class);
            Preconditions.checkBuilderRequirement(email, String.class);
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(signupEnabled, Boolean.class);
            Preconditions.checkBuilderRequirement(launchMode, LinkLaunchMode.class);

            // The argument order follows the LinkComponentImpl constructor, not the check order
            // above. The two Function0 arguments have the same type, so swapping them would still
            // compile but would mix up merchant name and publishable key.
            return new LinkComponentImpl(
                    configuration, merchantName, publishableKey, email, context,
                    savedStateHandle, themeResId, application,
                    signupEnabled, launchMode, linkAccount
            );
        }

        @Override
        public Builder setApplication(Application application) {
            // checkNotNull throws NullPointerException at once, so a null is caught at the setter
            // rather than in build().
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public Builder setConfiguration(LinkConfiguration configuration) {
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }

        @Override
        public Builder setContext(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public Builder setLinkAccount(LinkAccount linkAccount) {
            // There is no null check here: an absent account is allowed and is later wrapped with
            // InstanceFactory.createNullable.
            this.linkAccount = linkAccount;
            return this;
        }

        @Override
        public Builder setLaunchMode(LinkLaunchMode launchMode) {
            this.launchMode = Preconditions.checkNotNull(launchMode);
            return this;
        }

        @Override
        public Builder setEmail(String email) {
            this.email = Preconditions.checkNotNull(email);
            return this;
        }

        @Override
        public Builder setMerchantName(Function0<String> merchantName) {
            this.merchantName = Preconditions.checkNotNull(merchantName);
            return this;
        }

        @Override
        public Builder setSavedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        @Override
        public Builder setSignupEnabled(boolean signupEnabled) {
            // The boolean is autoboxed to Boolean, so once this setter has been called, build()
            // finds a value.
            this.signupEnabled = Preconditions.checkNotNull(signupEnabled);
            return this;
        }

        @Override
        public Builder setPublishableKeyProvider(Function0<String> publishableKey) {
            this.publishableKey = Preconditions.checkNotNull(publishableKey);
            return this;
        }
    }

    /**
     * The provider fields are assigned once, during construction, by the three initialize methods.
     * Accessors and later initialization steps read them. They are not final because those
     * methods, not the constructor body, assign them.
     */
    public static final class LinkComponentImpl implements LinkComponentApi {
        public Provider<com.stripe.android.link.repositories.b_2> linkRepositoryProvider;
        public Provider<DurationProvider> durationProvider;
        public Provider<DefaultLinkEventsReporter> defaultLinkEventsReporterProvider;
        public Provider<LinkEventsReporter> linkEventsReporterProvider;
        public Provider<DefaultLinkAccountManager> defaultLinkAccountManagerProvider;
        public Provider<d_2> linkAccountManagerProvider;
        public Provider<DefaultLinkConfirmationHandler.a_2> defaultLinkConfirmationHandlerFactoryProvider;
        public Provider<com.stripe.android.link.confirmation.d_2.a_2> confirmationHandlerProvider;
        public Provider<com.stripe.android.cards.i_2> cardsRepositoryFactoryImplProvider;
        public Provider<com.stripe.android.cards.a_2.a_3> cardsRepositoryFactoryProvider;
        public Provider<DefaultLinkFeatureFlags> defaultFeatureFlagsProvider;
        public Provider<LinkFeatureFlags> featureFlagsProvider;
        public Provider<com.stripe.attestation.b_2> attestationProvider;
        public Provider<String> applicationIdProvider;
        public Provider<DefaultLinkAuth> defaultLinkAuthProvider;
        public Provider<com.stripe.android.link.account.f_2> linkAuthProvider;
        public Provider<LinkComponentApi> linkComponentApiProvider;
        public Provider<ConfirmationDefinition<?, ?, ?, ?>> linkAccountConfirmationDefinitionProvider;
        public Provider<String> emailProvider;
        public Provider<com.stripe.android.paymentsheet.b_2> intentCallbackProvider;
        public Provider<Boolean> interceptorFlagProvider;
        public Provider<DefaultIntentConfirmationInterceptor> intentConfirmationInterceptorProvider;
        public com.stripe.android.payments.paymentlauncher.l_2 paymentLauncherAssistedFactory;
        public Provider<com.stripe.android.payments.paymentlauncher.j_2> paymentLauncherFactoryProvider;
        public Provider<Integer> themeResIdProvider;
        public Provider<PaymentConfiguration> paymentConfigurationProvider;
        public Provider<ConfirmationDefinition<?, ?, ?, ?>> intentConfirmationDefinitionProvider;
        public Provider<LinkPassthroughConfirmationDefinition> linkPassthroughConfirmationDefinitionProvider;
        public Provider<Set<ConfirmationDefinition<?, ?, ?, ?>>> confirmationDefinitionsProvider;
        public Provider<com.stripe.android.paymentelement.confirmation.d_2> confirmationRegistryProvider;
        public Provider<DefaultConfirmationHandler.b_2> defaultConfirmationHandlerFactoryProvider;
        public Provider<EventReporter.Mode> modeProvider;
        public Provider<SavedStateHandle> savedStateHandleProvider;
        public Provider<com.stripe.android.core.networking.i_2> requestExecutorProvider;
        public Provider<LinkAccount> linkAccountProvider;
        public Provider<com.stripe.android.paymentelement.b_2> paymentElementCallbackProvider;
        public Provider<com.stripe.android.link.account.c_2> linkAccountHolderProvider;
        public Provider<com.stripe.android.core.utils.i_2> deviceUtilsProvider;
        public Provider<LinkConfiguration> linkConfigurationProvider;
        public Provider<DefaultEventReporter> defaultEventReporterProvider;
        public Provider<Application> applicationProvider;
        public Provider<EventReporter> eventReporterProvider;
        public Provider<Function0<String>> merchantNameProvider;
        public Provider<DefaultLinkAttestationCheck> defaultLinkAttestationCheckProvider;
        public Provider<Function0<String>> publishableKeyProvider;
        public Provider<com.stripe.android.link.attestation.b_2> linkAttestationCheckProvider;
        public Provider<Context> contextProvider;
        public Provider<com.stripe.android.uicore.navigation.m_2> navigationManagerProvider;
        public Provider<CoroutineContext> workContextProvider;
        public Provider<Boolean> signupEnabledProvider;
        public Provider<Set<String>> productUsageProvider;
        public Provider<LinkActivityViewModel> linkActivityViewModelProvider;
        public Provider<PaymentAnalyticsRequestFactory> paymentAnalyticsRequestFactoryProvider;
        public Provider<com.stripe.android.link.k_2> linkActivityStateHolderProvider;
        public Provider<Boolean> linkEnabledProvider;
        public Provider<AppLogger> loggerProvider;
        public Provider<DefaultAnalyticsRequestExecutor> analyticsRequestExecutorProvider;
        public Provider<StripeApiRepository> stripeApiRepositoryProvider;
        public Provider<com.stripe.android.repository.a_2> apiServiceProvider;
        public Provider<Locale> localeProvider;
        public Provider<com.stripe.android.payments.core.analytics.c_2> realErrorReporterProvider;
        public Provider<ErrorReporter> errorReporterProvider;
        public Provider<LinkApiRepository> linkApiRepositoryProvider;
        /**
         * This field holds the component itself. initializeDefaultImpl wraps it in an
         * InstanceFactory so the view model factory can receive the component.
         */
        public final LinkComponentImpl linkComponent = this;
        /**
         * These five inputs are also kept as plain fields, because accessors and the direct-build
         * helpers read them without going through a provider.
         */
        public final LinkConfiguration linkConfiguration;
        public final Context context;
        public final Function0<String> merchantName;
        public final SavedStateHandle savedStateHandle;
        public final LinkLaunchMode launchMode;


        public LinkComponentImpl(LinkConfiguration configuration, Function0<String> merchantName, Function0<String> publishableKey, String email, Context context, SavedStateHandle savedStateHandle, Integer themeResId, Application application, Boolean signupEnabled, LinkLaunchMode launchMode, LinkAccount linkAccount) {

            this.linkConfiguration = configuration;
            this.context = context;
            this.merchantName = merchantName;
            this.savedStateHandle = savedStateHandle;
            this.launchMode = launchMode;

            // Order matters. initialize creates the logger, work context, error reporter,
            // repositories and account manager providers that initializeDefaultImpl reads, and
            // both feed initializeCreateLinkActivityViewModel. In any other order, factories would
            // receive provider fields that are still null.
            initialize(configuration, merchantName, publishableKey, email, context, savedStateHandle, themeResId, application, signupEnabled, launchMode, linkAccount);
            initializeDefaultImpl(configuration, merchantName, publishableKey, email, context, savedStateHandle, themeResId, application, signupEnabled, launchMode, linkAccount);
            initializeCreateLinkActivityViewModel(configuration, merchantName, publishableKey, email, context, savedStateHandle, themeResId, application, signupEnabled, launchMode, linkAccount);
        }

        @Override
        public SavedStateHandle savedStateHandle() {
            return savedStateHandle;
        }

        @Override
        public LinkConfiguration linkConfiguration() {
            return linkConfiguration;
        }

        @Override
        public com.stripe.android.uicore.navigation.m_2 uiCoreNavigator() {
            // navigationManagerProvider is a DoubleCheck, so every call returns the same
            // navigation instance for this component.
            return navigationManagerProvider.get();
        }

        @Override
        public AppLogger linkRepository() {
            // This returns the cached logger from loggerProvider, one instance shared across the
            // component.
            return loggerProvider.get();
        }

        @Override
        public EventReporter eventReporter() {
            return eventReporterProvider.get();
        }

        @Override
        public LinkLaunchMode launchMode() {
            return launchMode;
        }

        @Override
        public d_2 dataResult() {
            // This returns the DoubleCheck-cached account manager, the same object injected into
            // the auth, attestation check and view model providers.
            return linkAccountManagerProvider.get();
        }

        @Override
        public LinkActivityViewModel getViewModel() {
            // The view model is cached by DoubleCheck, so repeated calls return one instance built
            // from this component's saved state handle and configuration.
            return linkActivityViewModelProvider.get();
        }

        @Override
        public com.stripe.android.link.confirmation.d_2.a_2 confirmationHandler() {
            // This returns the cached value from LinkConfirmationHandlerFactoryFactory, which is
            // built over the configuration and logger.
            return confirmationHandlerProvider.get();
        }

        @Override
        public com.stripe.android.cards.a_2.a_3 cardsRepository() {
            // The cards repository value is cached and built from the context, the product usage
            // set and the analytics executor.
            return cardsRepositoryFactoryProvider.get();
        }

        @Override
        public com.stripe.android.link.account.f_2 linkAccountHolder() {
            // This reads linkAuthProvider, which caches a DefaultLinkAuth built from the feature
            // flags, account manager, attestation, error reporter and application id.
            return linkAuthProvider.get();
        }

        @Override
        public com.stripe.android.link.k_2 linkAccountRepository() {
            // The a0_2 result is cached, so every call returns one instance per component.
            return linkActivityStateHolderProvider.get();
        }

        @Override
        public WebLinkActivityContract webLinkActivityContract() {
            // Each call builds a new contract. Its StripeApiRepository comes from
            // createStripeApiRepositoryFactory, not stripeApiRepositoryProvider, while the error
            // reporter is the shared cached one.
            return new WebLinkActivityContract(
                    createStripeApiRepositoryFactory(),
                    errorReporterProvider.get()
            );
        }

        @Override
        public LinkEventsReporter linkEventsReporter() {
            return linkEventsReporterProvider.get();
        }

        /**
         * Each call creates a new executor from the shared logger and work context.
         * createStripeApiRepositoryFactory calls it for each repository it builds.
         */
        public final DefaultAnalyticsRequestExecutor createAnalyticsRequestExecutor() {
            return new DefaultAnalyticsRequestExecutor(
                    loggerProvider.get(),
                    workContextProvider.get()
            );
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public final void initialize(final LinkConfiguration configuration, final Function0<String> merchantName, final Function0<String> publishableKey, final String email, final Context context, final SavedStateHandle savedStateHandle, final Integer themeResId, final Application application, final Boolean signupEnabled, final LinkLaunchMode launchMode, final LinkAccount linkAccount) {
            // InstanceFactory.create throws on null, so these inputs must be non-null, which
            // build() has already checked. The optional account uses createNullable instead.
            this.savedStateHandleProvider = InstanceFactory.create(savedStateHandle);
            this.linkAccountProvider = InstanceFactory.createNullable(linkAccount);
            // DoubleCheck keeps the first result, so the account value is built once from the
            // handle and the optional account.
            this.linkAccountHolderProvider = DoubleCheck.provider(LinkAccountFactory.create(savedStateHandleProvider, linkAccountProvider));
            this.linkConfigurationProvider = InstanceFactory.create(configuration);
            this.applicationProvider = InstanceFactory.create(application);
            this.merchantNameProvider = InstanceFactory.create(merchantName);
            this.publishableKeyProvider = InstanceFactory.create(publishableKey);
            this.contextProvider = InstanceFactory.create(context);
            // The work context, product usage, locale and duration providers come from module
            // factories and are cached, so every consumer shares one instance.
            this.workContextProvider = DoubleCheck.provider(WorkContextFactory.create());
            this.productUsageProvider = DoubleCheck.provider(ProductUsageFactory.create());
            // This provider is not wrapped in DoubleCheck, so each get() asks the factory again
            // instead of reusing a cached analytics request factory.
            this.paymentAnalyticsRequestFactoryProvider = com.stripe.android.networking.e_2.a(contextProvider, merchantNameProvider, productUsageProvider);
            this.linkEnabledProvider = DoubleCheck.provider(LinkEnabledFactory.getInstance());
            // The logger takes the link-enabled flag, and both are cached after their first get().
            this.loggerProvider = DoubleCheck.provider(LoggerFactory.create(linkEnabledProvider));
            this.analyticsRequestExecutorProvider = com.stripe.android.core.networking.p_2.a(loggerProvider, workContextProvider);
            // The raw Provider casts here and below pass a provider where the declared generic
            // parameter differs. With erasure, the same provider object is passed unchanged.
            this.stripeApiRepositoryProvider = t0_2.a(contextProvider, merchantNameProvider, workContextProvider, productUsageProvider, paymentAnalyticsRequestFactoryProvider, (Provider) analyticsRequestExecutorProvider, loggerProvider);
            this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(loggerProvider, workContextProvider));
            this.localeProvider = DoubleCheck.provider(LocaleFactory.create());
            this.realErrorReporterProvider = ErrorReporterImplFactory.create((Provider) analyticsRequestExecutorProvider, (Provider) paymentAnalyticsRequestFactoryProvider);
            // realErrorReporterProvider is not cached on its own, but every consumer reads
            // errorReporterProvider, whose DoubleCheck keeps a single reporter.
            this.errorReporterProvider = DoubleCheck.provider((Provider) realErrorReporterProvider);
            // The merchant name and publishable key go to the Link repository as Function0 values,
            // not as resolved strings.
            this.linkApiRepositoryProvider = com.stripe.android.link.repositories.a_2.a(applicationProvider, merchantNameProvider, publishableKeyProvider, (Provider) stripeApiRepositoryProvider, apiServiceProvider, workContextProvider, localeProvider, errorReporterProvider);
            // Consumers read linkRepositoryProvider, the cached form of the Link API repository
            // provider.
            this.linkRepositoryProvider = DoubleCheck.provider((Provider) linkApiRepositoryProvider);
            this.durationProvider = DoubleCheck.provider(DurationProviderFactory.create());
            this.defaultLinkEventsReporterProvider = com.stripe.android.link.analytics.c_2.a((Provider) analyticsRequestExecutorProvider, paymentAnalyticsRequestFactoryProvider, errorReporterProvider, workContextProvider, loggerProvider, durationProvider);
            this.linkEventsReporterProvider = DoubleCheck.provider((Provider) defaultLinkEventsReporterProvider);
            // This provider is left without a DoubleCheck. Its cached form is
            // linkAccountManagerProvider, assigned in initializeDefaultImpl, while
            // ConfirmationDefinitionFactory receives this unwrapped provider directly.
            this.defaultLinkAccountManagerProvider = com.stripe.android.link.account.a_2.a(linkAccountHolderProvider, linkConfigurationProvider, linkRepositoryProvider, linkEventsReporterProvider, errorReporterProvider);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public final void initializeDefaultImpl(final LinkConfiguration configuration, final Function0<String> merchantName, final Function0<String> publishableKey, final String email, final Context context, final SavedStateHandle savedStateHandle, final Integer themeResId, final Application application, final Boolean signupEnabled, final LinkLaunchMode launchMode, final LinkAccount linkAccount) {
            this.linkAccountManagerProvider = DoubleCheck.provider((Provider) defaultLinkAccountManagerProvider);
            this.defaultLinkConfirmationHandlerFactoryProvider = com.stripe.android.link.confirmation.c_2.a(linkConfigurationProvider, loggerProvider);
            // The handler factory is cached, so confirmationHandler() returns one instance per
            // component.
            this.confirmationHandlerProvider = DoubleCheck.provider(LinkConfirmationHandlerFactoryFactory.create(defaultLinkConfirmationHandlerFactoryProvider));
            this.cardsRepositoryFactoryImplProvider = com.stripe.android.cards.j_2.a(contextProvider, productUsageProvider, (Provider) analyticsRequestExecutorProvider);
            this.cardsRepositoryFactoryProvider = DoubleCheck.provider((Provider) cardsRepositoryFactoryImplProvider);
            this.defaultFeatureFlagsProvider = DefaultLinkFeatureFlagsFactory.create(linkConfigurationProvider);
            this.featureFlagsProvider = DoubleCheck.provider((Provider) defaultFeatureFlagsProvider);
            // Attestation depends only on the Application and is cached. Both the auth provider
            // and the attestation check read this provider.
            this.attestationProvider = DoubleCheck.provider(AttestationFactory.create(applicationProvider));
            // The application id provider has no DoubleCheck, so ApplicationIdFactory is asked on
            // every get().
            this.applicationIdProvider = ApplicationIdFactory.create(applicationProvider);
            this.defaultLinkAuthProvider = com.stripe.android.link.account.b_2.a(featureFlagsProvider, linkAccountManagerProvider, attestationProvider, errorReporterProvider, applicationIdProvider);
            this.linkAuthProvider = DoubleCheck.provider((Provider) defaultLinkAuthProvider);
            this.linkComponentApiProvider = InstanceFactory.create(linkComponent);
            this.linkAccountConfirmationDefinitionProvider = ConfirmationDefinitionFactory.create(defaultLinkAccountManagerProvider);
            // The email string feeds two consumers: the intent callback here and the payment
            // element callback in initializeCreateLinkActivityViewModel.
            this.emailProvider = InstanceFactory.create(email);
            this.intentCallbackProvider = com.stripe.android.paymentelement.confirmation.intent.h_2.a(emailProvider);
            this.interceptorFlagProvider = DoubleCheck.provider(InterceptorFlagFactory.create());
            this.intentConfirmationInterceptorProvider = com.stripe.android.paymentelement.confirmation.intent.a_2.a((Provider) stripeApiRepositoryProvider, errorReporterProvider, intentCallbackProvider, interceptorFlagProvider, merchantNameProvider, publishableKeyProvider);
            // paymentLauncherAssistedFactory is a plain field, not a provider. k_2.b wraps it to
            // give paymentLauncherFactoryProvider.
            this.paymentLauncherAssistedFactory = com.stripe.android.payments.paymentlauncher.l_2.a(linkEnabledProvider, productUsageProvider);
            this.paymentLauncherFactoryProvider = com.stripe.android.payments.paymentlauncher.k_2.b(paymentLauncherAssistedFactory);
            // themeResId may be null, so createNullable is needed here.
            this.themeResIdProvider = InstanceFactory.createNullable(themeResId);
            this.paymentConfigurationProvider = DoubleCheck.provider(PaymentConfigurationFactory.create(contextProvider));
            this.intentConfirmationDefinitionProvider = com.stripe.android.paymentelement.confirmation.intent.i_2.a((Provider) intentConfirmationInterceptorProvider, paymentLauncherFactoryProvider, themeResIdProvider, paymentConfigurationProvider);
            this.linkPassthroughConfirmationDefinitionProvider = com.stripe.android.paymentelement.confirmation.link.d_2.a(linkAccountManagerProvider);
            // The size hints (3, 0) mean three single providers and no collection providers.
            // Adding another definition means raising the first count to match the addProvider
            // calls.
            this.confirmationDefinitionsProvider = SetFactory.<ConfirmationDefinition<?, ?, ?, ?>>builder(3, 0)
                    .addProvider(linkAccountConfirmationDefinitionProvider)
                    .addProvider(intentConfirmationDefinitionProvider)
                    .addProvider(linkPassthroughConfirmationDefinitionProvider)
                    .build();
            this.confirmationRegistryProvider = ConfirmationRegistryFactory.create(confirmationDefinitionsProvider);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public final void initializeCreateLinkActivityViewModel(final LinkConfiguration configuration, final Function0<String> merchantName, final Function0<String> publishableKey, final String email, final Context context, final SavedStateHandle savedStateHandle, final Integer themeResId, final Application application, final Boolean signupEnabled, final LinkLaunchMode launchMode, final LinkAccount linkAccount) {
            // This step combines the registry built from the three definitions with the saved
            // state handle, the error reporter and the work context.
            this.defaultConfirmationHandlerFactoryProvider = com.stripe.android.paymentelement.confirmation.e_2.a(confirmationRegistryProvider, savedStateHandleProvider, errorReporterProvider, workContextProvider);
            this.modeProvider = DoubleCheck.provider(EventReporterModeFactory.create());
            this.requestExecutorProvider = RequestExecutorFactory.create(contextProvider, workContextProvider, loggerProvider);
            this.paymentElementCallbackProvider = PaymentElementCallbackFactory.create(emailProvider);
            this.deviceUtilsProvider = com.stripe.android.core.utils.j_2.a(contextProvider);
            // EventReporterOptionFactory.create() is passed inline, so that dependency has no
            // stored provider field.
            this.defaultEventReporterProvider = com.stripe.android.paymentsheet.analytics.a_2.a(contextProvider, modeProvider,
                    (Provider) analyticsRequestExecutorProvider, requestExecutorProvider, paymentAnalyticsRequestFactoryProvider, durationProvider,
                    paymentElementCallbackProvider, workContextProvider, EventReporterOptionFactory.create(), (Provider) deviceUtilsProvider);
            this.eventReporterProvider = DoubleCheck.provider((Provider) defaultEventReporterProvider);
            // The attestation check reads linkAuthProvider and linkAccountManagerProvider, so it
            // can only be built after initializeDefaultImpl has assigned them.
            this.defaultLinkAttestationCheckProvider = com.stripe.android.link.attestation.a_2.a(featureFlagsProvider, linkAuthProvider, attestationProvider, linkAccountManagerProvider, linkConfigurationProvider, errorReporterProvider, workContextProvider);
            this.linkAttestationCheckProvider = DoubleCheck.provider((Provider) defaultLinkAttestationCheckProvider);
            this.navigationManagerProvider = DoubleCheck.provider(com.stripe.android.uicore.navigation.o_2.a());
            this.signupEnabledProvider = InstanceFactory.create(signupEnabled);

            // The view model factory takes ten providers in a fixed positional order, and each of
            // them is already assigned by this point. DoubleCheck ensures one view model per
            // component.
            this.linkActivityViewModelProvider = DoubleCheck.provider(LinkActivityViewModelFactory.create(
                    linkComponentApiProvider,
                    defaultConfirmationHandlerFactoryProvider,
                    linkAccountManagerProvider,
                    linkAccountHolderProvider,
                    eventReporterProvider,
                    linkConfigurationProvider,
                    linkAttestationCheckProvider,
                    navigationManagerProvider,
                    savedStateHandleProvider,
                    signupEnabledProvider
            ));

            this.linkActivityStateHolderProvider = DoubleCheck.provider(com.stripe.android.link.a0_2.a());
        }

        /**
         * Builds a new analytics request factory from the plain context and merchant name fields,
         * without going through paymentAnalyticsRequestFactoryProvider, but it shares the cached
         * product usage set.
         */
        public final PaymentAnalyticsRequestFactory initializePaymentAnalyticsRequestFactory() {
            return new PaymentAnalyticsRequestFactory(
                    context,
                    merchantName,
                    productUsageProvider.get()
            );
        }

        public final StripeApiRepository createStripeApiRepositoryFactory() {
            // Each call assembles a new repository with a new analytics factory and executor,
            // while the work context, product usage set and logger are the shared cached
            // instances.
            return new StripeApiRepository(
                    context,
                    merchantName,
                    workContextProvider.get(),
                    productUsageProvider.get(),
                    initializePaymentAnalyticsRequestFactory(),
                    createAnalyticsRequestExecutor(),
                    loggerProvider.get()
            );
        }
    }
}
