/*
 * Wires the object graph for the payment-options screen. A Builder collects a context,
 * application, saved-state handle, product-usage set and publishable key, checks that all five are
 * set, and hands them to ComponentImpl. ComponentImpl wraps the inputs in providers and chains
 * factory providers in two initialization passes, so that providers are built from fields assigned
 * on earlier lines. Subcomponent builders reach back into that same ComponentImpl, so the Link,
 * Link-analytics and payment-option subcomponents share its providers and add only what they are
 * given, such as a LinkConfiguration. The payment-option subcomponent's getViewModel combines
 * those shared providers with freshly built helpers to construct a PaymentOptionsViewModel.
 */
package addresselement.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.utils.DurationProvider;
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
import com.stripe.android.paymentsheet.LinkHandler;
import com.stripe.android.paymentsheet.PaymentOptionContract;
import com.stripe.android.paymentsheet.PaymentOptionsViewModel;
import com.stripe.android.paymentsheet.analytics.DefaultEventReporter;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.repositories.CustomerApiRepository;

import java.util.Locale;
import java.util.Set;

import corecommon.WorkContext;
import coreinjection.CoroutineContextFactory;
import coreinjection.DataResult;
import coreinjection.LocaleFactory;
import coreinjection.RemoteTracker;
import coreinjection.WorkContextFactory;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.d_2;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import link.di.AttestationCheckFactory;
import link.di.InlineSignupDelegate;
import linkinjection.LinkAnalyticsSubcomponent;
import linkinjection.LinkInlineViewModelFactory;
import linkinjection.LinkSubcomponent;
import link.di.PaymentRepositoryFactory;
import linkmodules.AnalyticsModule;
import linkmodules.AnalyticsModuleFactory;
import linkmodules.AttestationRequest;
import linkmodules.NavKt;
import paymentanalytics.PaymentCoreAnalyticsFactory;
import publishablekey.PublishableKeyProvider;
import app.injection.ApiRequestExecutorFactory;
import stripeanalytics.StripeAnalyticsComponent;
import timesource.TimeSourceFactory;

public final class DaggerPaymentOptionComponent {
  /**
   * Each call returns a new, empty Builder, so inputs set on one builder never leak into another.
   */
  public static PaymentOptionComponent.PaymentOptionComponentBuilder paymentOptionComponentBuilder(
      ) {
    return new Builder();
  }

  /**
   * Collects the five required inputs through chained setters. A setter called twice keeps only
   * the last value, and build fails if any of the five was never set.
   */
  public static final class Builder implements PaymentOptionComponent.PaymentOptionComponentBuilder {
    public Context context;

    public Application application;

    public SavedStateHandle savedStateHandle;

    public Set<String> productUsage;

    public String publishableKey;

    @Override
    public Builder setContext(Context context) {
      this.context = Preconditions.b(context);
      return this;
    }

    @Override
    public Builder setApplication(Application application) {
      this.application = Preconditions.b(application);
      return this;
    }

    @Override
    public Builder setPublishableKey(String publishableKey) {
      this.publishableKey = Preconditions.b(publishableKey);
      return this;
    }

    @Override
    public Builder setProductUsage(Set<String> productUsage) {
      this.productUsage = Preconditions.b(productUsage);
      return this;
    }

    @Override
    public Builder setSavedStateHandle(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = Preconditions.b(savedStateHandle);
      return this;
    }

    @Override
    public PaymentOptionComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing type, so
      // forgetting, for example, setSavedStateHandle fails here, before any provider is created.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(productUsage, Set.class);
      Preconditions.checkBuilderRequirement(publishableKey, String.class);
      // The UrlDecoder, DataResult and RemoteTracker are created fresh on every build, so two
      // components never share them. They feed the mode, coroutine-context, work-context and
      // locale providers.
      return new ComponentImpl(new UrlDecoder(), new DataResult(), new RemoteTracker(), context, application, savedStateHandle, productUsage, publishableKey);
    }
  }

  /**
   * Root of the graph: it holds the built inputs and every shared provider, and it is the object
   * that each subcomponent reaches back into for its dependencies.
   */
  public static final class ComponentImpl implements PaymentOptionComponent {
    /**
     * The saved-state handle, context and product-usage set are also kept as plain fields, because
     * getViewModel and createCardsComponent read them directly rather than through providers.
     */
    public final SavedStateHandle savedStateHandle;

    public final Context context;

    public final Set<String> productUsage;

    /**
     * Lets the anonymous Provider classes below pass this component to the builders they create,
     * since inside an anonymous class a plain this refers to the Provider.
     */
    public final ComponentImpl componentImpl = this;

    public Provider<Boolean> booleanProvider;

    public Provider<WorkContext> workContextProvider;

    public Provider<NativeLinkActivityContract> nativeLinkActivityContractProvider;

    public Provider<PaymentConfiguration> paymentConfigurationProvider;

    public Provider<Function0<String>> publishableKeyProvider;

    public Provider<CoroutineContext> coroutineContextProvider;

    public Provider<Set<String>> productUsageProvider;

    public Provider<PaymentAnalyticsRequestFactory> paymentAnalyticsRequestFactoryProvider;

    public Provider<DefaultAnalyticsRequestExecutor> requestExecutorProvider;

    public Provider<StripeApiRepository> stripeApiRepositoryProvider;

    public Provider<com.stripe.android.payments.core.analytics.c_2> paymentCoreAnalyticsProvider;

    public Provider<WebLinkActivityContract> webLinkActivityContractProvider;

    public Provider<LinkActivityContract> linkActivityContractProvider;

    public Provider<com.stripe.android.link.account.i_2> linkAuthProvider;

    public Provider<com.stripe.android.link.m_2> paymentOptionsViewModelProvider;

    public Provider<EventReporter.Mode> modeProvider;

    public Provider<com.stripe.android.core.networking.i_2> apiRequestExecutorProvider;

    public Provider<DurationProvider> durationProviderProvider;

    public Provider<com.stripe.android.paymentelement.b_2> paymentElementConfigProvider;

    public Provider<com.stripe.android.core.utils.i_2> deviceInfoProvider;

    public Provider<DefaultEventReporter> defaultEventReporter;

    public Provider<EventReporter> cardAnalyticsProvider;

    public Provider<Context> contextProvider;

    public Provider<CustomerApiRepository> customerRepositoryProvider;

    public Provider<LinkSubcomponent.LinkSubcomponentBuilder> linkSubcomponentBuilderProvider;

    public Provider<RealLinkConfigurationCoordinator> linkConfigurationCoordinatorProvider;

    public Provider<LinkHandler> linkHandlerProvider;

    public Provider<SavedStateHandle> savedStateHandleProvider;

    public Provider<com.stripe.android.link.account.c_2> linkAccountProvider;

    public Provider<Application> applicationProvider;

    public Provider<String> publishableKeyValueProvider;

    public Provider<Function0<String>> publishableKeyFunctionProvider;

    public Provider<Locale> localeProvider;

    public Provider<LinkAnalyticsSubcomponent.LinkAnalyticsSubcomponentBuilder> linkAnalyticsSubcomponentBuilderProvider;

    public ComponentImpl(UrlDecoder urlDecoderParam, DataResult dataResultParam,
        RemoteTracker remoteTrackerParam, Context contextParam, Application applicationParam,
        SavedStateHandle savedStateHandleParam, Set<String> productUsageParam,
        String publishableKeyParam) {
      this.savedStateHandle = savedStateHandleParam;
      this.context = contextParam;
      this.productUsage = productUsageParam;
      // initialize must run before initialize2. The second pass hands stripeApiRepositoryProvider,
      // paymentConfigurationProvider, workContextProvider, paymentCoreAnalyticsProvider,
      // coroutineContextProvider and productUsageProvider, all assigned in the first pass, to new
      // factories. Reversing the two calls would give those factories null fields.
      initialize(urlDecoderParam, dataResultParam, remoteTrackerParam, contextParam, applicationParam, savedStateHandleParam, productUsageParam, publishableKeyParam);
      // LinkSubcomponentImpl reads applicationProvider, publishableKeyFunctionProvider,
      // localeProvider and linkAccountProvider, which are assigned only in this pass. A Link
      // subcomponent built before this constructor finishes would read null for them.
      initialize2(urlDecoderParam, dataResultParam, remoteTrackerParam, contextParam, applicationParam, savedStateHandleParam, productUsageParam, publishableKeyParam);
    }

    /**
     * Builds a new executor on every call from the current work and coroutine contexts without
     * going through requestExecutorProvider, so each caller gets its own instance.
     */
    public final DefaultAnalyticsRequestExecutor createDefaultAnalyticsRequestExecutor() {
      return new DefaultAnalyticsRequestExecutor(this.workContextProvider.get(), this.coroutineContextProvider.get());
    }

    /**
     * Creates a new cards.i_2 on every call from the context and product-usage fields and a fresh
     * analytics executor. getViewModel calls it once per view model.
     */
    public final com.stripe.android.cards.i_2 createCardsComponent() {
      return new com.stripe.android.cards.i_2(this.context, this.productUsage, createDefaultAnalyticsRequestExecutor());
    }

    /**
     * Builds a new StripeAnalyticsComponent on each call, from a default AnalyticsModule and the
     * shared work context.
     */
    public final StripeAnalyticsComponent createStripeAnalyticsComponent() {
      return new StripeAnalyticsComponent(new AnalyticsModule.Default(), this.workContextProvider.get());
    }

    /**
     * First wiring pass. Most lines pass fields assigned on earlier lines into a factory, so
     * moving a line above a provider it uses would give that factory a null field.
     */
    public final void initialize(UrlDecoder urlDecoderParam, DataResult dataResultParam,
        RemoteTracker remoteTrackerParam, Context contextParam, Application applicationParam,
        SavedStateHandle savedStateHandleParam, Set<String> productUsageParam,
        String publishableKeyParam) {
      this.booleanProvider = d_2.d(BooleanProviderFactory.getInstance());
      // The work context is built from the remote tracker and booleanProvider, which is why
      // booleanProvider is assigned on the line above.
      this.workContextProvider = d_2.d(WorkContextFactory.create(remoteTrackerParam, booleanProvider));
      // Creates a new Link-analytics builder bound to this component on every get. It is assigned
      // before paymentOptionsViewModelProvider, which receives it.
      this.linkAnalyticsSubcomponentBuilderProvider = new Provider<LinkAnalyticsSubcomponent.LinkAnalyticsSubcomponentBuilder>() {
        @Override
        public LinkAnalyticsSubcomponent.LinkAnalyticsSubcomponentBuilder get() {
          return new LinkAnalyticsSubcomponentBuilderImpl(componentImpl);
        }
      };
      // The raw key string is wrapped here and feeds the native Link contract and the
      // payment-element config. publishableKeyProvider below instead derives a key function from
      // the PaymentConfiguration.
      this.publishableKeyValueProvider = InstanceFactory.a(publishableKeyParam);
      this.nativeLinkActivityContractProvider = com.stripe.android.link.v_2.a(publishableKeyValueProvider);
      this.contextProvider = InstanceFactory.a(contextParam);
      // The configuration is looked up through contextProvider, and the key function on the next
      // line is derived from that configuration, so this chain depends on contextProvider being
      // set just above.
      this.paymentConfigurationProvider = PaymentConfigurationFactory.create(contextProvider);
      this.publishableKeyProvider = PublishableKeyFactory.create(paymentConfigurationProvider);
      this.coroutineContextProvider = d_2.d(CoroutineContextFactory.create(dataResultParam));
      this.productUsageProvider = InstanceFactory.a(productUsageParam);
      this.paymentAnalyticsRequestFactoryProvider = com.stripe.android.networking.e_2.a(contextProvider, publishableKeyProvider, (Factory) productUsageProvider);
      this.requestExecutorProvider = com.stripe.android.core.networking.p_2.a(workContextProvider, coroutineContextProvider);
      // The Stripe API repository takes the context, key function, coroutine context, product
      // usage, analytics request factory, request executor and work context, so all of these must
      // be assigned above it. The raw Provider casts here and below skip generic type checks at
      // compile time.
      this.stripeApiRepositoryProvider = t0_2.a(contextProvider, publishableKeyProvider, coroutineContextProvider, productUsageProvider, paymentAnalyticsRequestFactoryProvider, (Provider) requestExecutorProvider, workContextProvider);
      // Core payment analytics reuses the same request executor and analytics request factory as
      // the API repository. It is later shared with the customer repository and both Link
      // subcomponents.
      this.paymentCoreAnalyticsProvider = PaymentCoreAnalyticsFactory.create((Provider) requestExecutorProvider, (Provider) paymentAnalyticsRequestFactoryProvider);
      this.webLinkActivityContractProvider = com.stripe.android.link.c0_2.a((Provider) stripeApiRepositoryProvider, (Provider) paymentCoreAnalyticsProvider);
      // The Link activity contract combines the native contract, the web contract and
      // NavKt.create(). The web contract in turn needs the API repository and core analytics,
      // which is why both come before it.
      this.linkActivityContractProvider = com.stripe.android.link.f_2.a(nativeLinkActivityContractProvider, (Provider) webLinkActivityContractProvider, (Provider) NavKt.create());
      this.linkAuthProvider = d_2.d(com.stripe.android.link.account.j_2.a(contextProvider));
      // Yields a link.m_2 built from the analytics builder provider, the Link activity contract
      // and the auth provider. getViewModel passes its value as the third constructor argument.
      this.paymentOptionsViewModelProvider = d_2.d(com.stripe.android.link.n_2.a(linkAnalyticsSubcomponentBuilderProvider, linkActivityContractProvider, (Provider) linkAuthProvider));
      // The event-reporter mode comes from the fresh UrlDecoder created in Builder.build.
      this.modeProvider = d_2.d(ModeFactory.create(urlDecoderParam));
      this.apiRequestExecutorProvider = ApiRequestExecutorFactory.create(contextProvider, coroutineContextProvider, workContextProvider);
      // Both DurationProviderFactory and BooleanProviderFactory are reached through getInstance,
      // so every component starts from the same factory object.
      this.durationProviderProvider = d_2.d(DurationProviderFactory.getInstance());
      // The payment-element config takes the raw key value, not the key function derived from
      // PaymentConfiguration.
      this.paymentElementConfigProvider = PaymentElementConfigFactory.create(publishableKeyValueProvider);
      this.deviceInfoProvider = com.stripe.android.core.utils.j_2.a(contextProvider);
      // The default event reporter takes ten inputs, among them the mode, both request executors,
      // the duration provider and the device info assigned just above. TimeSourceFactory.create()
      // is called once here, during wiring.
      this.defaultEventReporter = com.stripe.android.paymentsheet.analytics.a_2.a(contextProvider, modeProvider, (Provider) requestExecutorProvider, apiRequestExecutorProvider, paymentAnalyticsRequestFactoryProvider, durationProviderProvider, paymentElementConfigProvider, coroutineContextProvider, TimeSourceFactory.create(), (Provider) deviceInfoProvider);
      // Stores the default reporter under the EventReporter type through a raw cast. getViewModel
      // passes its value as the fourth constructor argument.
      this.cardAnalyticsProvider = d_2.d((Provider) defaultEventReporter);
    }

    /**
     * Second wiring pass. It may read any provider assigned in initialize, which is why the
     * constructor calls it second.
     */
    public final void initialize2(UrlDecoder urlDecoderParam, DataResult dataResultParam,
        RemoteTracker remoteTrackerParam, Context contextParam, Application applicationParam,
        SavedStateHandle savedStateHandleParam, Set<String> productUsageParam,
        String publishableKeyParam) {
      // The customer repository combines six providers from the first pass: the API repository,
      // configuration, work context, core analytics, coroutine context and product usage.
      this.customerRepositoryProvider = d_2.d(com.stripe.android.paymentsheet.repositories.a_2.a((Provider) stripeApiRepositoryProvider, paymentConfigurationProvider, workContextProvider, (Provider) paymentCoreAnalyticsProvider, coroutineContextProvider, productUsageProvider));
      // Like the analytics builder provider, this creates a new Link builder bound to this
      // component on every get. The configuration coordinator is the only provider here that
      // receives it.
      this.linkSubcomponentBuilderProvider = new Provider<LinkSubcomponent.LinkSubcomponentBuilder>() {
        @Override
        public LinkSubcomponent.LinkSubcomponentBuilder get() {
          return new LinkSubcomponentBuilderImpl(componentImpl);
        }
      };
      // The Link handler on the next line is built from this coordinator, and the coordinator from
      // the builder provider, so these three assignments must stay in this order.
      this.linkConfigurationCoordinatorProvider = d_2.d(com.stripe.android.link.y_2.a(linkSubcomponentBuilderProvider));
      this.linkHandlerProvider = d_2.d(com.stripe.android.paymentsheet.b0_2.a(linkConfigurationCoordinatorProvider));
      this.savedStateHandleProvider = InstanceFactory.a(savedStateHandleParam);
      // Reads from the saved-state handle. It is later passed to the account manager of each
      // LinkSubcomponentImpl.
      this.linkAccountProvider = d_2.d(LinkAccountFactory.create(savedStateHandleProvider));
      this.applicationProvider = InstanceFactory.a(applicationParam);
      // A second key-function provider, derived from the same PaymentConfiguration provider
      // through PublishableKeyProviderFactory. LinkSubcomponentImpl passes both this and
      // publishableKeyProvider to its API repository.
      this.publishableKeyFunctionProvider = PublishableKeyProviderFactory.create(paymentConfigurationProvider);
      // The locale comes from the same RemoteTracker instance that built the work context.
      this.localeProvider = d_2.d(LocaleFactory.create(remoteTrackerParam));
    }

    @Override
    public PaymentOptionSubcomponent.PaymentOptionSubcomponentBuilder paymentOptionSubcomponentBuilder(
        ) {
      // Each call returns a new payment-option builder bound to this component, so any number of
      // view-model subcomponents share one set of root providers.
      return new PaymentOptionSubcomponentBuilderImpl(componentImpl);
    }
  }

  /**
   * build takes no inputs, so each call yields a new LinkAnalyticsSubcomponentImpl on the same
   * root component.
   */
  public static final class LinkAnalyticsSubcomponentBuilderImpl implements LinkAnalyticsSubcomponent.LinkAnalyticsSubcomponentBuilder {
    public final ComponentImpl componentImpl;

    public LinkAnalyticsSubcomponentBuilderImpl(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public LinkAnalyticsSubcomponent build() {
      return new LinkAnalyticsSubcomponentImpl(componentImpl);
    }
  }

  /**
   * Needs exactly one input, a LinkConfiguration. build throws if it was never set, and each build
   * makes a new subcomponent.
   */
  public static final class LinkSubcomponentBuilderImpl implements LinkSubcomponent.LinkSubcomponentBuilder {
    public LinkConfiguration linkConfiguration;

    public final ComponentImpl componentImpl;

    public LinkSubcomponentBuilderImpl(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public LinkSubcomponentBuilderImpl setLinkConfiguration(LinkConfiguration linkConfiguration) {
      this.linkConfiguration = Preconditions.b(linkConfiguration);
      return this;
    }

    @Override
    public LinkSubcomponent build() {
      Preconditions.checkBuilderRequirement(linkConfiguration, LinkConfiguration.class);
      return new LinkSubcomponentImpl(componentImpl, linkConfiguration);
    }
  }

  /**
   * Graph for one LinkConfiguration. It adds the configuration to the root providers and builds on
   * them the Link repository, account manager, authenticator, attestation check and inline sign-up
   * factory.
   */
  public static final class LinkSubcomponentImpl extends LinkSubcomponent {
    public final LinkConfiguration linkConfiguration;

    public final ComponentImpl componentImpl;

    public final LinkSubcomponentImpl linkSubcomponentImpl = this;

    public Provider<com.stripe.android.repository.a_2> paymentsRepositoryProvider;

    public Provider<LinkConfiguration> linkConfigurationProvider;

    public Provider<LinkApiRepository> linkApiRepositoryProvider;

    public Provider<com.stripe.android.link.repositories.b_2> linkRepositoryProvider;

    public Provider<DefaultLinkEventsReporter> defaultLinkEventsReporterProvider;

    public Provider<LinkEventsReporter> linkEventsReporterProvider;

    public Provider<DefaultLinkAccountManager> defaultLinkAccountManagerProvider;

    public Provider<com.stripe.android.link.account.d_2> linkAccountManagerProvider;

    public Provider<AnalyticsModule> analyticsModuleProvider;

    public Provider<AttestationRequest> attestationRequestProvider;

    public Provider<com.stripe.attestation.b_2> attestationCheckProvider;

    public Provider<String> publishableKey;

    public Provider<DefaultLinkAuth> defaultLinkAuthProvider;

    public Provider<com.stripe.android.link.account.f_2> linkAuthenticatorProvider;

    public Provider<DefaultLinkAttestationCheck> defaultLinkAttestationCheckProvider;

    public Provider<com.stripe.android.link.attestation.b_2> linkAttestationCheckProvider;

    public com.stripe.android.link.ui.inline.h_2 linkInlineHandler;

    public Provider<LinkInlineViewModelFactory> linkInlineViewModelFactoryProvider;

    public LinkSubcomponentImpl(ComponentImpl componentImpl, LinkConfiguration linkConfigurationParam) {
      this.componentImpl = componentImpl;
      this.linkConfiguration = linkConfigurationParam;
      // initialize reads root providers from both of the root component's passes, so the root must
      // be fully constructed first.
      initialize(linkConfigurationParam);
    }

    /**
     * Order matters as in the root: the account manager needs the repository and events reporter,
     * the authenticator needs the account manager and attestation check, and the attestation check
     * needs the authenticator.
     */
    private void initialize(final LinkConfiguration linkConfigurationParam) {
      // A new payments repository chain is built per subcomponent, from the root's work and
      // coroutine contexts.
      this.paymentsRepositoryProvider = d_2.d(PaymentRepositoryFactory.create(componentImpl.workContextProvider, componentImpl.coroutineContextProvider));
      this.linkConfigurationProvider = InstanceFactory.a(linkConfigurationParam);
      // The API repository receives both of the root's key sources, publishableKeyProvider and
      // publishableKeyFunctionProvider, along with the root's API repository, locale and core
      // analytics.
      this.linkApiRepositoryProvider = com.stripe.android.link.repositories.a_2.a(componentImpl.applicationProvider, componentImpl.publishableKeyProvider, componentImpl.publishableKeyFunctionProvider, componentImpl.stripeApiRepositoryProvider, paymentsRepositoryProvider, componentImpl.coroutineContextProvider, componentImpl.localeProvider, componentImpl.paymentCoreAnalyticsProvider);
      this.linkRepositoryProvider = d_2.d((Provider) linkApiRepositoryProvider);
      // This events-reporter chain is built per Link subcomponent and is separate from the one
      // that LinkAnalyticsSubcomponentImpl builds from the same root providers.
      this.defaultLinkEventsReporterProvider = com.stripe.android.link.analytics.c_2.a(componentImpl.requestExecutorProvider, componentImpl.paymentAnalyticsRequestFactoryProvider, componentImpl.paymentCoreAnalyticsProvider, componentImpl.coroutineContextProvider, componentImpl.workContextProvider, componentImpl.durationProviderProvider);
      this.linkEventsReporterProvider = d_2.d((Provider) defaultLinkEventsReporterProvider);
      this.defaultLinkAccountManagerProvider = com.stripe.android.link.account.a_2.a(componentImpl.linkAccountProvider, linkConfigurationProvider, linkRepositoryProvider, linkEventsReporterProvider, componentImpl.paymentCoreAnalyticsProvider);
      this.linkAccountManagerProvider = d_2.d((Provider) defaultLinkAccountManagerProvider);
      this.analyticsModuleProvider = AnalyticsModuleFactory.create(linkConfigurationProvider);
      // The AnalyticsModule provider derived from the Link configuration is stored under the
      // AttestationRequest type through a raw cast. getLinkAuthenticator returns its value.
      this.attestationRequestProvider = d_2.d((Provider) analyticsModuleProvider);
      // The attestation check and the publishableKey provider on the next line both come from the
      // application provider, not from the key providers that the API repository uses.
      this.attestationCheckProvider = d_2.d(AttestationCheckFactory.create(componentImpl.applicationProvider));
      this.publishableKey = PublishableKeyProvider.create(componentImpl.applicationProvider);
      // The authenticator combines the attestation request, account manager, attestation check,
      // core analytics and the application-derived key.
      this.defaultLinkAuthProvider = com.stripe.android.link.account.b_2.a(attestationRequestProvider, linkAccountManagerProvider, attestationCheckProvider, componentImpl.paymentCoreAnalyticsProvider, publishableKey);
      this.linkAuthenticatorProvider = d_2.d((Provider) defaultLinkAuthProvider);
      // Uses linkAuthenticatorProvider, so defaultLinkAuthProvider and linkAuthenticatorProvider
      // must be assigned before this line.
      this.defaultLinkAttestationCheckProvider = com.stripe.android.link.attestation.a_2.a(attestationRequestProvider, linkAuthenticatorProvider, attestationCheckProvider, linkAccountManagerProvider, linkConfigurationProvider, componentImpl.paymentCoreAnalyticsProvider, componentImpl.coroutineContextProvider);
      this.linkAttestationCheckProvider = d_2.d((Provider) defaultLinkAttestationCheckProvider);
      // linkInlineHandler is a plain h_2 value created once here rather than a provider. The
      // inline view-model factory provider on the next line is built from it.
      this.linkInlineHandler = com.stripe.android.link.ui.inline.h_2.a(linkConfigurationProvider, linkAccountManagerProvider, linkEventsReporterProvider, componentImpl.workContextProvider);
      this.linkInlineViewModelFactoryProvider = InlineSignupDelegate.create(linkInlineHandler);
    }

    @Override
    public LinkConfiguration getLinkConfiguration() {
      return linkConfiguration;
    }

    @Override
    public com.stripe.android.link.account.d_2 getLinkAccountManager() {
      return linkAccountManagerProvider.get();
    }

    @Override
    public com.stripe.android.link.attestation.b_2 getLinkAttestationCheck() {
      return linkAttestationCheckProvider.get();
    }

    @Override
    public AttestationRequest getLinkAuthenticator() {
      // Returns the value of attestationRequestProvider, which was built from the AnalyticsModule
      // provider for this subcomponent's configuration.
      return attestationRequestProvider.get();
    }

    @Override
    public LinkInlineViewModelFactory getLinkInlineViewModelFactory() {
      return linkInlineViewModelFactoryProvider.get();
    }
  }

  /**
   * Small graph for Link analytics: an events reporter is built first, then a tracker on top of
   * it, and the tracker is exposed through getLinkEventsReporter.
   */
  public static final class LinkAnalyticsSubcomponentImpl implements LinkAnalyticsSubcomponent {
    public final ComponentImpl componentImpl;

    public final LinkAnalyticsSubcomponentImpl linkAnalyticsSubcomponentImpl = this;

    public Provider<DefaultLinkEventsReporter> defaultLinkEventsReporterProvider;

    public Provider<LinkEventsReporter> linkEventsReporterProvider;

    public Provider<com.stripe.android.link.analytics.a_2> linkAnalyticsTrackerProvider;

    public Provider<com.stripe.android.link.analytics.d_2> linkAnalyticsReporterProvider;

    public LinkAnalyticsSubcomponentImpl(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
      initialize();
    }

    private void initialize() {
      this.defaultLinkEventsReporterProvider = com.stripe.android.link.analytics.c_2.a(componentImpl.requestExecutorProvider, componentImpl.paymentAnalyticsRequestFactoryProvider, componentImpl.paymentCoreAnalyticsProvider, componentImpl.coroutineContextProvider, componentImpl.workContextProvider, componentImpl.durationProviderProvider);
      this.linkEventsReporterProvider = d_2.d((Provider) defaultLinkEventsReporterProvider);
      // The tracker is built from the events reporter. getLinkEventsReporter returns this
      // tracker's provider value, typed analytics.d_2.
      this.linkAnalyticsTrackerProvider = com.stripe.android.link.analytics.b_2.a(linkEventsReporterProvider);
      this.linkAnalyticsReporterProvider = d_2.d((Provider) linkAnalyticsTrackerProvider);
    }

    @Override
    public com.stripe.android.link.analytics.d_2 getLinkEventsReporter() {
      return linkAnalyticsReporterProvider.get();
    }
  }

  /**
   * Collects an Application and PaymentOptionContract.Args; build throws if either one is missing.
   */
  public static final class PaymentOptionSubcomponentBuilderImpl implements PaymentOptionSubcomponent.PaymentOptionSubcomponentBuilder {
    public Application application;

    public PaymentOptionContract.Args args;

    public final ComponentImpl componentImpl;

    public PaymentOptionSubcomponentBuilderImpl(ComponentImpl componentImpl) {
      this.componentImpl = componentImpl;
    }

    @Override
    public PaymentOptionSubcomponentBuilderImpl setApplication(Application application) {
      this.application = Preconditions.b(application);
      return this;
    }

    @Override
    public PaymentOptionSubcomponentBuilderImpl setArgs(PaymentOptionContract.Args args) {
      this.args = Preconditions.b(args);
      return this;
    }

    @Override
    public PaymentOptionSubcomponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(args, PaymentOptionContract.Args.class);
      return new PaymentOptionSubcomponentImpl(componentImpl, application, args);
    }
  }

  public static final class PaymentOptionSubcomponentImpl implements PaymentOptionSubcomponent {
    public final PaymentOptionContract.Args args;

    public final ComponentImpl componentImpl;

    public final PaymentOptionSubcomponentImpl paymentOptionSubcomponentImpl = this;

    public PaymentOptionSubcomponentImpl(ComponentImpl componentImpl, Application applicationParam,
        PaymentOptionContract.Args argsParam) {
      this.componentImpl = componentImpl;
      this.args = argsParam;
    }

    @Override
    public PaymentOptionsViewModel getViewModel() {
      // Every call builds a new PaymentOptionsViewModel. The StripeAnalyticsComponent and the
      // cards component, with its own analytics executor, are also made new on each call. The
      // remaining arguments come from the root's shared providers and its saved-state handle.
      return new PaymentOptionsViewModel(args, componentImpl.createStripeAnalyticsComponent(), componentImpl.paymentOptionsViewModelProvider.get(), componentImpl.cardAnalyticsProvider.get(), componentImpl.customerRepositoryProvider.get(), componentImpl.coroutineContextProvider.get(), componentImpl.savedStateHandle, componentImpl.linkHandlerProvider.get(), componentImpl.createCardsComponent());
    }
  }
}
