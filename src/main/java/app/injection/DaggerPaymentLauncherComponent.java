/*
 * Builds the object graph for launching payments. Builder collects a context, a live-mode flag,
 * publishable-key and account-id suppliers, a product-usage set and a logging flag, and build()
 * turns them into a PaymentLauncherComponentImpl. That component wires its providers once in
 * initialize: DoubleCheck-wrapped ones hand back a single shared instance, and bare factories
 * build a new object on every get(). viewModelComponentBuilder() opens a child ViewModelComponent
 * that adds its own live-mode flag and a SavedStateHandle, and reads the parent's providers and
 * helper methods to assemble each PaymentLauncherViewModel.
 */
package app.injection;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.core.networking.ApiRequest;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor_Factory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory_Factory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.networking.StripeApiRepository_Factory;
import com.stripe.android.payments.PaymentIntentFlowResultProcessor;
import com.stripe.android.payments.SetupIntentFlowResultProcessor;
import com.stripe.android.payments.paymentlauncher.PaymentLauncherViewModel;

import common.AppModule;
import common.LoggerFactory;
import common.LoggingModule;
import common.UiContextFactory;
import common.WorkContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import logging.Logger;

public final class DaggerPaymentLauncherComponent {
  /**
   * Returns a new, empty Builder on each call. All six setters must run before build(), or build()
   * throws.
   */
  public static PaymentLauncherComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Keeps each value in a boxed or reference field, so null means its setter was never called;
   * build() relies on that to detect missing inputs.
   */
  public static final class Builder implements PaymentLauncherComponent.Builder {
    public Context context;

    public Boolean isLiveMode;

    public Set<String> productUsage;

    public Function0<String> publishableKeyProvider;

    public Function0<String> stripeAccountIdProvider;

    public Boolean enableLogging;

    @Override
    public Builder setContext(Context context) {
      // checkNotNull rejects a null argument with a NullPointerException right away, so an unset
      // field can only come from a setter that was skipped.
      this.context = checkNotNull(context);
      return this;
    }

    @Override
    public Builder setLiveMode(boolean isLiveMode) {
      // The boolean is autoboxed before checkNotNull, so this check cannot fail. Its only effect
      // is to mark the flag as set for build().
      this.isLiveMode = checkNotNull(isLiveMode);
      return this;
    }

    @Override
    public Builder setEnableLogging(boolean enableLogging) {
      this.enableLogging = checkNotNull(enableLogging);
      return this;
    }

    @Override
    public Builder setProductUsage(Set<String> productUsage) {
      // Only the reference is stored. Later changes the caller makes to this set are visible
      // through productUsage and productUsageProvider2.
      this.productUsage = checkNotNull(productUsage);
      return this;
    }

    @Override
    public Builder setPublishableKeyProvider(Function0<String> publishableKeyProvider) {
      this.publishableKeyProvider = checkNotNull(publishableKeyProvider);
      return this;
    }

    @Override
    public Builder setStripeAccountIdProvider(Function0<String> stripeAccountIdProvider) {
      this.stripeAccountIdProvider = checkNotNull(stripeAccountIdProvider);
      return this;
    }

    @Override
    public PaymentLauncherComponent build() {
      // Each check throws an IllegalStateException naming the required type when that field is
      // still null. Because both supplier fields are Function0, a missing key supplier and a
      // missing account-id supplier give the same type name.
      checkBuilderRequirement(context, Context.class);
      checkBuilderRequirement(isLiveMode, Boolean.class);
      checkBuilderRequirement(publishableKeyProvider, Function0.class);
      checkBuilderRequirement(stripeAccountIdProvider, Function0.class);
      checkBuilderRequirement(productUsage, Set.class);
      checkBuilderRequirement(enableLogging, Boolean.class);
      // New PaymentLauncherModule, AppModule and LoggingModule instances are made on every build,
      // so two components never share module objects.
      return new PaymentLauncherComponentImpl(new PaymentLauncherModule(), new AppModule(), new LoggingModule(), context, isLiveMode, publishableKeyProvider, stripeAccountIdProvider, productUsage, enableLogging);
    }
  }

  /**
   * Root component: owns every provider and the raw builder values that the child view-model
   * components read directly through its public fields.
   */
  public static final class PaymentLauncherComponentImpl implements PaymentLauncherComponent {
    /**
     * Self-reference handed to each child builder so the child can reach this component's
     * providers and helper methods.
     */
    public final PaymentLauncherComponentImpl paymentLauncherComponentImpl = this;

    public Provider<CoroutineContext> workContextProvider;

    public Provider<Boolean> isLiveModeProvider;

    public Provider<Logger> provideLoggerProvider;

    public Provider<Context> contextProvider;

    public Provider<CoroutineContext> provideUiContextProvider;

    /**
     * Holds a Map<String, String> produced by ProductUsageProvider from the module. The builder's
     * product-usage Set goes into productUsageProvider2 instead.
     */
    public Provider<Map<String, String>> productUsageProvider;

    public Provider<Function0<String>> publishableKeyProvider;

    public Provider<Set<String>> productUsageProvider2;

    public Provider<PaymentAnalyticsRequestFactory> paymentAnalyticsRequestFactoryProvider;

    public Provider<Boolean> getAnalyticsEnabledProvider;

    public Provider<Boolean> enableLoggingProvider;

    public Provider<com.stripe.android.payments.core.authentication.g_2> providePaymentRelayStarterProvider;

    public Provider<com.stripe.android.payments.a_2> providePaymentLauncherProvider;

    public Provider<Function0<String>> stripeAccountIdProvider;

    public Provider<DefaultAnalyticsRequestExecutor> defaultAnalyticsRequestExecutorProvider;

    public Provider<StripeApiRepository> stripeApiRepositoryProvider;

    public Provider<PaymentIntentFlowResultProcessor> paymentIntentFlowResultProcessorProvider;

    public Provider<SetupIntentFlowResultProcessor> setupIntentFlowResultProcessorProvider;

    /**
     * The raw builder values kept here let the get... helper methods construct objects with direct
     * constructor calls instead of going through providers.
     */
    public final Context context;

    public final Function0<String> publishableKey;

    public final Set<String> productUsage;

    public final PaymentLauncherModule paymentLauncherModule;

    public PaymentLauncherComponentImpl(PaymentLauncherModule paymentLauncherModuleParam,
        AppModule appModuleParam, LoggingModule loggingModuleParam, Context contextParam,
        Boolean isLiveModeParam, Function0<String> publishableKeyProviderParam,
        Function0<String> stripeAccountIdProviderParam, Set<String> productUsageParam,
        Boolean enableLoggingParam) {
      this.context = contextParam;
      this.publishableKey = publishableKeyProviderParam;
      this.productUsage = productUsageParam;
      this.paymentLauncherModule = paymentLauncherModuleParam;
      initialize(paymentLauncherModuleParam, appModuleParam, loggingModuleParam, contextParam, isLiveModeParam, publishableKeyProviderParam, stripeAccountIdProviderParam, productUsageParam, enableLoggingParam);

    }

    /**
     * Builds a new executor on each call. The logger and work context come from DoubleCheck
     * providers, so every executor receives the same two objects.
     */
    public final DefaultAnalyticsRequestExecutor getDefaultAnalyticsRequestExecutor() {
      return new DefaultAnalyticsRequestExecutor(provideLoggerProvider.get(), workContextProvider.get());
    }

    public final PaymentAnalyticsRequestFactory getPaymentAnalyticsRequestFactory() {
      // Builds a new factory on each call from the raw context, key supplier and product-usage
      // set, bypassing paymentAnalyticsRequestFactoryProvider.
      return new PaymentAnalyticsRequestFactory(context, publishableKey, productUsage);
    }

    public final StripeApiRepository getStripeApiRepository() {
      // Builds a new repository on each call, and with it a new analytics factory and a new
      // executor through the helpers. Only the work context and logger are shared with other
      // repositories.
      return new StripeApiRepository(context, publishableKey, workContextProvider.get(), productUsage, getPaymentAnalyticsRequestFactory(), getDefaultAnalyticsRequestExecutor(), provideLoggerProvider.get());
    }

    public final boolean getBoolean() {
      // The result comes from the module reading the context. The builder's enableLogging value
      // reaches the graph only through enableLoggingProvider, which feeds the relay starter.
      return paymentLauncherModule.provideEnableLogging(context);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final PaymentLauncherModule paymentLauncherModuleParam,
        final AppModule appModuleParam, final LoggingModule loggingModuleParam,
        final Context contextParam, final Boolean isLiveModeParam,
        final Function0<String> publishableKeyProviderParam,
        final Function0<String> stripeAccountIdProviderParam, final Set<String> productUsageParam,
        final Boolean enableLoggingParam) {
      // Providers must be assigned in dependency order, because each create call captures the
      // provider objects passed to it at that moment. For example, provideLoggerProvider needs
      // isLiveModeProvider, so the live-mode line comes first. DoubleCheck here makes the work
      // context one instance for this component's life.
      this.workContextProvider = DoubleCheck.provider(WorkContextFactory.create(appModuleParam));
      // InstanceFactory wraps a value already known at build time and returns that same object
      // from every get().
      this.isLiveModeProvider = InstanceFactory.create(isLiveModeParam);
      this.provideLoggerProvider = DoubleCheck.provider(LoggerFactory.create(loggingModuleParam, isLiveModeProvider));
      this.contextProvider = InstanceFactory.create(contextParam);
      this.provideUiContextProvider = DoubleCheck.provider(UiContextFactory.create(appModuleParam));
      this.productUsageProvider = DoubleCheck.provider(ProductUsageProvider.create(paymentLauncherModuleParam));
      this.publishableKeyProvider = InstanceFactory.create(publishableKeyProviderParam);
      this.productUsageProvider2 = InstanceFactory.create(productUsageParam);
      // Unscoped: every get() builds a new PaymentAnalyticsRequestFactory from the context,
      // key-supplier and product-usage-set providers.
      this.paymentAnalyticsRequestFactoryProvider = PaymentAnalyticsRequestFactory_Factory.create(contextProvider, publishableKeyProvider, productUsageProvider2);
      // Unscoped, so the analytics-enabled flag is recomputed from the module and context on every
      // get().
      this.getAnalyticsEnabledProvider = RequestProviders_GetAnalyticsEnabledFactory.create(paymentLauncherModuleParam, contextProvider);
      this.enableLoggingProvider = InstanceFactory.create(enableLoggingParam);
      // Memoized, so every view model from this component gets the same g_2 starter. Its
      // dependencies include nearly every provider assigned above, which is why it is wired after
      // them.
      this.providePaymentRelayStarterProvider = DoubleCheck.provider(RelayStarterProvider.create(paymentLauncherModuleParam, contextProvider, isLiveModeProvider, workContextProvider, provideUiContextProvider, productUsageProvider, paymentAnalyticsRequestFactoryProvider, publishableKeyProvider, productUsageProvider2, getAnalyticsEnabledProvider, enableLoggingProvider));
      // Memoized a_2 built from the context alone, shared by every view model of this component.
      this.providePaymentLauncherProvider = DoubleCheck.provider(ProvidePaymentLauncherFactory.create(paymentLauncherModuleParam, contextProvider));
      this.stripeAccountIdProvider = InstanceFactory.create(stripeAccountIdProviderParam);
      // Unscoped executor and repository providers. They exist to feed the two processors below,
      // while view models get their repository and executor from the helper methods instead.
      this.defaultAnalyticsRequestExecutorProvider = DefaultAnalyticsRequestExecutor_Factory.create(provideLoggerProvider, workContextProvider);
      this.stripeApiRepositoryProvider = StripeApiRepository_Factory.create(contextProvider, publishableKeyProvider, workContextProvider, productUsageProvider2, paymentAnalyticsRequestFactoryProvider, defaultAnalyticsRequestExecutorProvider, provideLoggerProvider);
      // Both processor providers are memoized, and each view model receives them wrapped in
      // DoubleCheck.lazy. A processor is therefore created only when first needed and is then
      // shared by all view models of this component.
      this.paymentIntentFlowResultProcessorProvider = DoubleCheck.provider(com.stripe.android.payments.e_2.a(contextProvider, publishableKeyProvider, stripeApiRepositoryProvider, provideLoggerProvider, workContextProvider));
      this.setupIntentFlowResultProcessorProvider = DoubleCheck.provider(com.stripe.android.payments.g_2.a(contextProvider, publishableKeyProvider, stripeApiRepositoryProvider, provideLoggerProvider, workContextProvider));
    }

    @Override
    public ViewModelComponent.Builder viewModelComponentBuilder() {
      // Each call returns a separate child builder tied to this same parent.
      return new ViewModelComponentBuilderImpl(paymentLauncherComponentImpl);
    }
  }

  /**
   * Collects the per-view-model inputs. Both setters must run before build().
   */
  public static final class ViewModelComponentBuilderImpl implements ViewModelComponent.Builder {
    public final PaymentLauncherComponentImpl paymentLauncherComponentImpl;

    public Boolean isLiveMode;

    public SavedStateHandle savedStateHandle;

    public ViewModelComponentBuilderImpl(PaymentLauncherComponentImpl paymentLauncherComponentImpl) {
      this.paymentLauncherComponentImpl = paymentLauncherComponentImpl;
    }

    @Override
    public ViewModelComponentBuilderImpl setIsLiveMode(boolean isLiveMode) {
      // As with the parent builder, autoboxing means this check never fails; it only marks the
      // flag as set.
      this.isLiveMode = checkNotNull(isLiveMode);
      return this;
    }

    @Override
    public ViewModelComponentBuilderImpl setSavedStateHandle(SavedStateHandle savedStateHandle) {
      this.savedStateHandle = checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public ViewModelComponent build() {
      // Throws IllegalStateException if either value was never set.
      checkBuilderRequirement(isLiveMode, Boolean.class);
      checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelComponentImpl(paymentLauncherComponentImpl, isLiveMode, savedStateHandle);
    }
  }

  /**
   * Child component: owns the Options provider, and for everything else reads the parent's
   * providers and helpers.
   */
  public static final class ViewModelComponentImpl implements ViewModelComponent {
    public final ViewModelComponentImpl viewModelComponentImpl = this;

    public final PaymentLauncherComponentImpl paymentLauncherComponentImpl;

    /**
     * This live-mode flag is the child's own value, separate from the parent's isLiveModeProvider.
     * Only this one is passed to the view model.
     */
    public final Boolean isLiveMode;

    public final SavedStateHandle savedStateHandle;

    public Provider<ApiRequest.Options> provideApiRequestOptionsProvider;

    public ViewModelComponentImpl(PaymentLauncherComponentImpl paymentLauncherComponentImpl,
        Boolean isLiveModeParam, SavedStateHandle savedStateHandleParam) {
      this.paymentLauncherComponentImpl = paymentLauncherComponentImpl;
      this.isLiveMode = isLiveModeParam;
      this.savedStateHandle = savedStateHandleParam;
      initialize(isLiveModeParam, savedStateHandleParam);

    }

    @Override
    public PaymentLauncherViewModel getViewModel() {
      // Each call builds a new view model. The repository, analytics executor and request factory
      // are new on every call. The relay starter, launcher, product-usage map and UI context come
      // from memoized parent providers and are shared. The two processors arrive as fresh Lazy
      // wrappers over the parent's memoized providers, and the logging flag comes from the module
      // through getBoolean().
      return new PaymentLauncherViewModel(isLiveMode, paymentLauncherComponentImpl.getStripeApiRepository(), paymentLauncherComponentImpl.providePaymentRelayStarterProvider.get(), paymentLauncherComponentImpl.providePaymentLauncherProvider.get(), provideApiRequestOptionsProvider, paymentLauncherComponentImpl.productUsageProvider.get(), DoubleCheck.lazy(paymentLauncherComponentImpl.paymentIntentFlowResultProcessorProvider), DoubleCheck.lazy(paymentLauncherComponentImpl.setupIntentFlowResultProcessorProvider), paymentLauncherComponentImpl.getDefaultAnalyticsRequestExecutor(), paymentLauncherComponentImpl.getPaymentAnalyticsRequestFactory(), paymentLauncherComponentImpl.provideUiContextProvider.get(), savedStateHandle, paymentLauncherComponentImpl.getBoolean());
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final Boolean isLiveModeParam, final SavedStateHandle savedStateHandleParam) {
      // The Options provider reads the parent's key and account-id suppliers. The view model
      // receives the provider itself, not one Options value, so it can ask for options whenever it
      // needs them.
      this.provideApiRequestOptionsProvider = com.stripe.android.core.networking.m_2.a(paymentLauncherComponentImpl.publishableKeyProvider, paymentLauncherComponentImpl.stripeAccountIdProvider);
    }
  }
}
