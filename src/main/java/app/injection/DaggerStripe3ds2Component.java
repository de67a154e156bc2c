/*
 * Builds the object graph for running a 3DS2 transaction. Builder gathers a context, a live-mode
 * flag, a publishable-key supplier, a product-usage set and a logging flag, and build() creates a
 * Stripe3ds2ComponentImpl that wires its providers once. stripe3ds2ViewModelComponentBuilder()
 * opens a child component that adds transaction Args, a SavedStateHandle and an Application. The
 * child's getViewModel() combines the parent's providers with these values to assemble a
 * Stripe3ds2TransactionViewModel. The error reporter, q_2 source, u_2 client and challenge
 * processor are memoized per parent, while the repository and analytics helpers are built anew for
 * each view model.
 */
package app.injection;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor_Factory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory_Factory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.networking.StripeApiRepository_Factory;
import com.stripe.android.payments.core.authentication.threeds2.DefaultStripe3ds2ChallengeResultProcessor;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;
import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionViewModel;

import common.AppModule;
import common.LoggerFactory;
import common.LoggingModule;
import common.WorkContextFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import logging.Logger;

import reporting.ErrorReporter;

public final class DaggerStripe3ds2Component {
  /**
   * Returns a new, empty Builder on each call. All five setters must run before build().
   */
  public static Stripe3ds2Component.Builder builder() {
    return new Builder();
  }

  /**
   * Keeps each value in a reference field so that null means "not set", which build() checks.
   */
  public static final class Builder implements Stripe3ds2Component.Builder {
    public Context context;

    public Boolean isLiveMode;

    public Function0<String> publishableKeyProvider;

    public Set<String> productUsage;

    public Boolean enableLogging;

    @Override
    public Builder setContext(Context context) {
      this.context = checkNotNull(context);
      return this;
    }

    @Override
    public Builder setLiveMode(boolean isLiveMode) {
      // Autoboxing means checkNotNull cannot fail here; the call only marks the flag as set.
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
      // Stores the caller's set reference as is, so later changes to that set show through
      // productUsage and productUsageProvider.
      this.productUsage = checkNotNull(productUsage);
      return this;
    }

    @Override
    public Builder setPublishableKeyProvider(Function0<String> publishableKeyProvider) {
      this.publishableKeyProvider = checkNotNull(publishableKeyProvider);
      return this;
    }

    @Override
    public Stripe3ds2Component build() {
      // Each check throws IllegalStateException naming the required type if its setter was
      // skipped.
      checkBuilderRequirement(context, Context.class);
      checkBuilderRequirement(isLiveMode, Boolean.class);
      checkBuilderRequirement(publishableKeyProvider, Function0.class);
      checkBuilderRequirement(productUsage, Set.class);
      checkBuilderRequirement(enableLogging, Boolean.class);
      // New AppModule and LoggingModule instances are created on each build.
      return new Stripe3ds2ComponentImpl(new AppModule(), new LoggingModule(), context, isLiveMode, publishableKeyProvider, productUsage, enableLogging);
    }
  }

  /**
   * Root component: holds the providers and raw builder values that child components read through
   * public fields.
   */
  public static final class Stripe3ds2ComponentImpl implements Stripe3ds2Component {
    public final Stripe3ds2ComponentImpl stripe3ds2ComponentImpl = this;

    public Provider<CoroutineContext> workContextProvider;

    public Provider<Boolean> isLiveModeProvider;

    public Provider<Logger> provideLoggerProvider;

    public Provider<Context> contextProvider;

    public Provider<ErrorReporter> errorReporterProvider;

    public Provider<com.stripe.android.stripe3ds2.transaction.q_2> threeDs2TransactionProvider;

    public Provider<Function0<String>> publishableKeyProvider;

    public Provider<Set<String>> productUsageProvider;

    public Provider<PaymentAnalyticsRequestFactory> paymentAnalyticsRequestFactoryProvider;

    public Provider<DefaultAnalyticsRequestExecutor> defaultAnalyticsRequestExecutorProvider;

    public Provider<StripeApiRepository> stripeApiRepositoryProvider;

    public Provider<com.stripe.android.core.networking.u_2> providesDefaultHttpClientProvider;

    public Provider<DefaultStripe3ds2ChallengeResultProcessor> defaultStripe3ds2ChallengeResultProcessorProvider;

    public final Context context;

    public final Function0<String> publishableKey;

    public final Set<String> productUsage;

    /**
     * Kept as a raw Boolean and passed unchanged into every view model.
     */
    public final Boolean enableLogging;

    public Stripe3ds2ComponentImpl(AppModule appModuleParam, LoggingModule loggingModuleParam,
        Context contextParam, Boolean isLiveModeParam, Function0<String> publishableKeyProviderParam,
        Set<String> productUsageParam, Boolean enableLoggingParam) {
      this.context = contextParam;
      this.publishableKey = publishableKeyProviderParam;
      this.productUsage = productUsageParam;
      this.enableLogging = enableLoggingParam;
      initialize(appModuleParam, loggingModuleParam, contextParam, isLiveModeParam, publishableKeyProviderParam, productUsageParam, enableLoggingParam);

    }

    /**
     * New executor per call; the logger and work context are the shared memoized instances.
     */
    public final DefaultAnalyticsRequestExecutor getDefaultAnalyticsRequestExecutor() {
      return new DefaultAnalyticsRequestExecutor(provideLoggerProvider.get(), workContextProvider.get());
    }

    public final PaymentAnalyticsRequestFactory getPaymentAnalyticsRequestFactory() {
      // New analytics request factory per call, built from the raw builder values without any
      // provider.
      return new PaymentAnalyticsRequestFactory(context, publishableKey, productUsage);
    }

    public final StripeApiRepository getStripeApiRepository() {
      // New repository per call, which also builds its own analytics factory and executor. Only
      // the work context and logger are shared.
      return new StripeApiRepository(context, publishableKey, workContextProvider.get(), productUsage, getPaymentAnalyticsRequestFactory(), getDefaultAnalyticsRequestExecutor(), provideLoggerProvider.get());
    }

    @SuppressWarnings("unchecked")
    public final void initialize(final AppModule appModuleParam, final LoggingModule loggingModuleParam,
        final Context contextParam, final Boolean isLiveModeParam,
        final Function0<String> publishableKeyProviderParam, final Set<String> productUsageParam,
        final Boolean enableLoggingParam) {
      // Assignment order follows dependencies, since each create call captures the providers
      // passed to it at that moment. For example, errorReporterProvider needs contextProvider,
      // isLiveModeProvider and workContextProvider to be set first.
      this.workContextProvider = DoubleCheck.provider(WorkContextFactory.create(appModuleParam));
      this.isLiveModeProvider = InstanceFactory.create(isLiveModeParam);
      this.provideLoggerProvider = DoubleCheck.provider(LoggerFactory.create(loggingModuleParam, isLiveModeProvider));
      this.contextProvider = InstanceFactory.create(contextParam);
      // Memoized, so a single ErrorReporter serves every view model built from this component.
      this.errorReporterProvider = DoubleCheck.provider(ErrorReporterFactory.create(contextProvider, isLiveModeProvider, workContextProvider));
      // Memoized q_2 with no inputs, created once on first use.
      this.threeDs2TransactionProvider = DoubleCheck.provider(ThreeDs2TransactionFactory.create());
      this.publishableKeyProvider = InstanceFactory.create(publishableKeyProviderParam);
      this.productUsageProvider = InstanceFactory.create(productUsageParam);
      // These three providers are unscoped and build new objects on every get(). Here they feed
      // only the challenge processor.
      this.paymentAnalyticsRequestFactoryProvider = PaymentAnalyticsRequestFactory_Factory.create(contextProvider, publishableKeyProvider, productUsageProvider);
      this.defaultAnalyticsRequestExecutorProvider = DefaultAnalyticsRequestExecutor_Factory.create(provideLoggerProvider, workContextProvider);
      this.stripeApiRepositoryProvider = StripeApiRepository_Factory.create(contextProvider, publishableKeyProvider, workContextProvider, productUsageProvider, paymentAnalyticsRequestFactoryProvider, defaultAnalyticsRequestExecutorProvider, provideLoggerProvider);
      // Memoized u_2 with no inputs.
      this.providesDefaultHttpClientProvider = DoubleCheck.provider(com.stripe.android.core.networking.v_2.a());
      // Memoized challenge processor. It receives providers rather than values for the repository,
      // analytics executor, request factory, u_2 client, logger and work context.
      this.defaultStripe3ds2ChallengeResultProcessorProvider = DoubleCheck.provider(com.stripe.android.payments.core.authentication.threeds2.a_2.a(stripeApiRepositoryProvider, defaultAnalyticsRequestExecutorProvider, paymentAnalyticsRequestFactoryProvider, providesDefaultHttpClientProvider, provideLoggerProvider, workContextProvider));
    }

    @Override
    public Stripe3ds2ViewModelComponent.Builder stripe3ds2ViewModelComponentBuilder() {
      // Each call returns a separate child builder bound to this same parent.
      return new Stripe3ds2ViewModelComponentBuilderImpl(stripe3ds2ComponentImpl);
    }
  }

  /**
   * Collects the per-view-model Args, SavedStateHandle and Application. All three are required by
   * build().
   */
  public static final class Stripe3ds2ViewModelComponentBuilderImpl implements Stripe3ds2ViewModelComponent.Builder {
    public final Stripe3ds2ComponentImpl stripe3ds2ComponentImpl;

    public Stripe3ds2TransactionContract.Args args;

    public SavedStateHandle savedStateHandle;

    public Application application;

    public Stripe3ds2ViewModelComponentBuilderImpl(
        Stripe3ds2ComponentImpl stripe3ds2ComponentImpl) {
      this.stripe3ds2ComponentImpl = stripe3ds2ComponentImpl;
    }

    @Override
    public Stripe3ds2ViewModelComponentBuilderImpl setArgs(
        Stripe3ds2TransactionContract.Args args) {
      this.args = checkNotNull(args);
      return this;
    }

    @Override
    public Stripe3ds2ViewModelComponentBuilderImpl setSavedStateHandle(
        SavedStateHandle savedStateHandle) {
      this.savedStateHandle = checkNotNull(savedStateHandle);
      return this;
    }

    @Override
    public Stripe3ds2ViewModelComponentBuilderImpl setApplication(
        Application application) {
      this.application = checkNotNull(application);
      return this;
    }

    @Override
    public Stripe3ds2ViewModelComponent build() {
      // Throws IllegalStateException naming the type of any value that is still null.
      checkBuilderRequirement(args, Stripe3ds2TransactionContract.Args.class);
      checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      checkBuilderRequirement(application, Application.class);
      // A new Stripe3ds2TransactionProvider is created for each child component and used only to
      // create transactions.
      return new Stripe3ds2ViewModelComponentImpl(stripe3ds2ComponentImpl, new Stripe3ds2TransactionProvider(), args, savedStateHandle, application);
    }
  }

  /**
   * Child component: holds no providers of its own. It combines its stored values with the
   * parent's state on each request.
   */
  public static final class Stripe3ds2ViewModelComponentImpl implements Stripe3ds2ViewModelComponent {
    public final Stripe3ds2ViewModelComponentImpl stripe3ds2ViewModelComponentImpl = this;

    public final Stripe3ds2ComponentImpl stripe3ds2ComponentImpl;

    public final Stripe3ds2TransactionContract.Args args;

    public final Stripe3ds2TransactionProvider transactionProvider;

    public final Application application;

    public final SavedStateHandle savedStateHandle;

    public Stripe3ds2ViewModelComponentImpl(Stripe3ds2ComponentImpl stripe3ds2ComponentImpl,
        Stripe3ds2TransactionProvider transactionProviderParam,
        Stripe3ds2TransactionContract.Args argsParam, SavedStateHandle savedStateHandleParam,
        Application applicationParam) {
      this.stripe3ds2ComponentImpl = stripe3ds2ComponentImpl;
      this.args = argsParam;
      this.transactionProvider = transactionProviderParam;
      this.application = applicationParam;
      this.savedStateHandle = savedStateHandleParam;

    }

    @Override
    public Stripe3ds2TransactionViewModel getViewModel() {
      // Each call builds a new view model and, through createStripe3ds2Transaction, a new m_2
      // transaction. The repository and analytics helpers are new per call. The error reporter,
      // q_2, challenge processor and work context are shared by every call made through the same
      // parent.
      return new Stripe3ds2TransactionViewModel(args, stripe3ds2ComponentImpl.getStripeApiRepository(), stripe3ds2ComponentImpl.getDefaultAnalyticsRequestExecutor(), stripe3ds2ComponentImpl.getPaymentAnalyticsRequestFactory(), stripe3ds2ComponentImpl.errorReporterProvider.get(), stripe3ds2ComponentImpl.threeDs2TransactionProvider.get(), stripe3ds2ComponentImpl.defaultStripe3ds2ChallengeResultProcessorProvider.get(), createStripe3ds2Transaction(), stripe3ds2ComponentImpl.workContextProvider.get(), savedStateHandle, stripe3ds2ComponentImpl.enableLogging);
    }

    public final com.stripe.android.stripe3ds2.transaction.m_2 createStripe3ds2Transaction() {
      // Combines the child's Args and Application with the parent's work context.
      // provideTransaction throws a NullPointerException if the provider returns null.
      return Stripe3ds2TransactionFactory.provideTransaction(transactionProvider, application, args, stripe3ds2ComponentImpl.workContextProvider.get());
    }
  }
}
