/*
 * Builds the objects behind the bank-account collection screen. A caller gets a Builder from
 * factory, sets the application, args, saved state handle and event flow, then calls build, which
 * creates a ComponentImpl holding those four values. ComponentImpl sets up the work-context and
 * logger providers once. It builds every other object fresh on each request: getViewModel
 * constructs three session use cases, each with its own new StripeApiRepository. Each repository
 * in turn gets a new analytics request factory, a new executor and the String function derived
 * from the args.
 */
package app.bankaccount.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.core.injection.CoroutineContextModule;
import app.core.injection.LoggerFactory;
import app.core.injection.LoggingModule;
import app.core.injection.WorkContextFactory;
import app.core.logging.Logger;

import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.payments.bankaccount.domain.AttachFinancialConnectionsSession;
import com.stripe.android.payments.bankaccount.domain.CreateFinancialConnectionsSession;
import com.stripe.android.payments.bankaccount.domain.RetrieveStripeIntent;
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract;
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountViewModel;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.MutableSharedFlow;

public final class CollectBankAccountComponent {
  public static CollectBankAccountSubcomponent.Factory factory() {
    return new Builder();
  }

  /**
   * Collects the four inputs through chained setters; each setter passes its value through a
   * helper before storing it, and calling a setter again replaces the stored value before build.
   */
  public static final class Builder implements CollectBankAccountSubcomponent.Factory {
    public Application application;

    public MutableSharedFlow<com.stripe.android.payments.bankaccount.ui.d_2> flow;

    public SavedStateHandle handle;

    public CollectBankAccountContract.Args args;

    @Override
    public Builder setApplication(Application application) {
      this.application = dagger.internal.h_2.b(application);
      return this;
    }

    @Override
    public Builder setHandle(SavedStateHandle handle) {
      this.handle = dagger.internal.h_2.b(handle);
      return this;
    }

    @Override
    public Builder setArgs(CollectBankAccountContract.Args args) {
      this.args = dagger.internal.h_2.b(args);
      return this;
    }

    @Override
    public Builder setFlow(MutableSharedFlow<com.stripe.android.payments.bankaccount.ui.d_2> flow) {
      this.flow = dagger.internal.h_2.b(flow);
      return this;
    }

    @Override
    public CollectBankAccountSubcomponent build() {
      // Each field is handed to a helper together with its class before construction, one call per
      // required input.
      dagger.internal.h_2.a(application, Application.class);
      dagger.internal.h_2.a(flow, MutableSharedFlow.class);
      dagger.internal.h_2.a(handle, SavedStateHandle.class);
      dagger.internal.h_2.a(args, CollectBankAccountContract.Args.class);
      // New module instances are made on each build, so each ComponentImpl sets up its own
      // providers from them in initialize.
      return new ComponentImpl(new CoroutineContextModule(), new LoggingModule(), application, flow, handle, args);
    }
  }

  public static final class ComponentImpl implements CollectBankAccountSubcomponent {
    public final Application application;

    public final MutableSharedFlow<com.stripe.android.payments.bankaccount.ui.d_2> flow;

    public final SavedStateHandle handle;

    public final CollectBankAccountContract.Args args;

    public final ComponentImpl componentImpl = this;

    public dagger.internal.i_2<CoroutineContext> workContextProvider;

    public dagger.internal.i_2<Logger> loggerProvider;

    public ComponentImpl(CoroutineContextModule coroutineContextModule, LoggingModule loggingModule,
        Application application, MutableSharedFlow<com.stripe.android.payments.bankaccount.ui.d_2> flow,
        SavedStateHandle handle, CollectBankAccountContract.Args args) {

      this.application = application;
      this.flow = flow;
      this.handle = handle;
      this.args = args;
      // Must stay last: initialize fills workContextProvider and loggerProvider, and every factory
      // method reads them, so any call made before it would find those fields still null.
      initialize(coroutineContextModule, loggingModule, application, flow, handle, args);
    }

    public DefaultAnalyticsRequestExecutor defaultAnalyticsRequestExecutor() {
      return new DefaultAnalyticsRequestExecutor(loggerProvider.get(), workContextProvider.get());
    }

    public StripeApiRepository stripeApiRepository() {
      // Each call builds a new repository with a new analytics request factory and executor; the
      // String function and the string set come from the static provide methods.
      return new StripeApiRepository(context(), clientSecretFunction(), workContextProvider.get(),
          SetFactory.provideSet(), paymentAnalyticsRequestFactory(), defaultAnalyticsRequestExecutor(),
          loggerProvider.get());
    }

    public AttachFinancialConnectionsSession attachFinancialConnectionsSession() {
      return new AttachFinancialConnectionsSession(stripeApiRepository());
    }

    public CreateFinancialConnectionsSession createFinancialConnectionsSession() {
      return new CreateFinancialConnectionsSession(stripeApiRepository());
    }

    public RetrieveStripeIntent retrieveStripeIntent() {
      return new RetrieveStripeIntent(stripeApiRepository());
    }

    @Override
    public CollectBankAccountViewModel getViewModel() {
      // Since each use case calls stripeApiRepository separately, one view model ends up with
      // three distinct repository instances.
      return new CollectBankAccountViewModel(args, flow, createFinancialConnectionsSession(),
          attachFinancialConnectionsSession(), retrieveStripeIntent(), handle, loggerProvider.get());
    }

    public void initialize(CoroutineContextModule coroutineContextModule, LoggingModule loggingModule,
        Application application, MutableSharedFlow<com.stripe.android.payments.bankaccount.ui.d_2> flow,
        SavedStateHandle handle, CollectBankAccountContract.Args args) {

      // Both providers are built from their factories, passed through a helper and stored once per
      // component; the logger factory also receives the shared BooleanFactory for its enabled
      // flag.
      this.workContextProvider = dagger.internal.d_2.d(WorkContextFactory.create(coroutineContextModule));
      this.loggerProvider = dagger.internal.d_2.d(LoggerFactory.create(loggingModule, BooleanFactory.create()));
    }

    public Function0<String> clientSecretFunction() {
      // Calls the static provide method with the args already held, so ArgsProviderFactory's
      // provider field is not used.
      return ArgsProviderFactory.provideClientSecret(args);
    }

    public Context context() {
      return ContextFactory.provideContext(application);
    }

    public PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory() {
      // Gets a fresh context and String function on each call, built from the same inputs the
      // repository receives.
      return new PaymentAnalyticsRequestFactory(context(), clientSecretFunction(), SetFactory.provideSet());
    }
  }
}
