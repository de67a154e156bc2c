/*
 * Hand-wired Dagger graph that turns launcher settings into a
 * GooglePayPaymentMethodLauncherViewModel. Callers start with newBuilder, set all seven inputs on
 * GooglePayLauncherBuilder, and build a GooglePayLauncherComponentImpl, whose initialize links
 * instance providers, scoped DoubleCheck providers and generated factories into one graph. From
 * that component, viewModelSubcomponentBuilder yields a ViewModelComponentBuilder that takes the
 * launcher Args and a SavedStateHandle. Its build gives a ViewModelComponentImpl whose
 * getViewModel draws the shared scoped objects from the parent and builds a new Stripe API
 * repository on each call. The parent's providers and plain fields are the state that all its view
 * model subcomponents share.
 */
package app.googlepay;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.google.android.gms.wallet.PaymentsClient;
import com.stripe.android.CardBrandFilter;
import com.stripe.android.GooglePayJsonFactory;
import com.stripe.android.core.networking.ApiRequest;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.networking.p_2;
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherContractV2;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherViewModel;
import com.stripe.android.googlepaylauncher.u_2;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.payments.core.analytics.ErrorReporter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import injection.CoroutineContextFactory;
import injection.CoroutineContextModule;
import injection.SessionCleanerFactory;
import injection.SessionCleanerModule;

import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import reporting.AnalyticsReporterFactory;

import session.SessionCleaner;

public final class GooglePayLauncherComponent {

    /**
     * Returns a fresh builder on each call, so separate builds get separate graphs and separate
     * scoped instances.
     */
    public static GooglePayViewModelFactoryComponent.Builder newBuilder() {
        return new GooglePayLauncherBuilder();
    }

    /**
     * Holds the object graph for one launcher configuration; every subcomponent created from it
     * reads its providers and fields through componentImpl.
     */
    public static final class GooglePayLauncherComponentImpl implements GooglePayViewModelFactoryComponent {
        public final GooglePayLauncherComponentImpl self = this;

        /**
         * These four inputs are also stored directly, not only as providers, because
         * paymentAnalyticsRequestFactory, createStripeApiRepository and
         * ViewModelComponentImpl.createApiOptions build their objects with plain constructors.
         */
        public final Function0<String> publishableKeyFunction;

        public final Function0<String> stripeAccountIdFunction;

        public final Context context;

        public final Set<String> productUsage;

        public Provider<GooglePayPaymentMethodLauncher.Config> config;

        public Provider<u_2> googlePayConfigProvider;

        public Provider<Context> context2;

        public Provider<com.stripe.android.googlepaylauncher.d_2> googlePayRepositoryFactory;

        public Provider<PaymentsClient> paymentsClientProvider;

        public Provider<com.stripe.android.core.networking.e_2> networkingRequestExecutorProvider;

        public Provider<ErrorReporter> errorReporterProvider;

        public Provider<Boolean> isProductionProvider;

        public Provider<SessionCleaner> analyticsRequestProvider;

        public Provider<Function0<String>> publishableKeyProvider;

        public Provider<Function0<String>> stripeAccountIdProvider;

        public Provider<CardBrandFilter> cardBrandFilterProvider;

        public Provider<GooglePayJsonFactory> googlePayJsonFactoryProvider;

        public Provider<DefaultGooglePayRepository> googlePayRepositoryProvider;

        public Provider<CoroutineContext> analyticsExecutorProvider;

        public Provider<DefaultAnalyticsRequestExecutor> paymentAnalyticsExecutorProvider;

        public Provider<Set<String>> productUsageProvider;

        public Provider<PaymentAnalyticsRequestFactory> paymentAnalyticsRequestFactoryProvider;

        public Provider<com.stripe.android.payments.core.analytics.c_2> analyticsReporterProvider;

        /**
         * The plain fields are stored first, then initialize builds the provider graph; both
         * finish before the builder returns the component.
         */
        public GooglePayLauncherComponentImpl(CoroutineContextModule contextModule, SessionCleanerModule productUsageModule,
                Context context,
                Boolean isProduction,
                Function0<String> publishableKeyFunction,
                Function0<String> stripeAccountIdFunction,
                Set<String> productUsage,
                GooglePayPaymentMethodLauncher.Config config, CardBrandFilter cardBrandFilter) {
            this.publishableKeyFunction = publishableKeyFunction;
            this.stripeAccountIdFunction = stripeAccountIdFunction;
            this.context = context;
            this.productUsage = productUsage;
            initialize(contextModule, productUsageModule, context, isProduction, publishableKeyFunction, stripeAccountIdFunction, productUsage,
                    config, cardBrandFilter);
        }


        /**
         * Wires the graph in dependency order, because each factory call copies the current value
         * of the provider fields it is given. A provider must therefore be assigned before any
         * later line that passes it: moving the googlePayConfigProvider line below the
         * PaymentsClientFactory line would hand that factory a null provider. Inputs wrapped with
         * InstanceFactory return the same object on every get. Results wrapped in
         * DoubleCheck.provider are built on the first get and then reused for the life of this
         * component.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void initialize(final CoroutineContextModule contextModule,
                final SessionCleanerModule productUsageModule, final Context context,
                final Boolean isProductionParam,
                final Function0<String> publishableKeyFunctionParam,
                final Function0<String> stripeAccountIdFunctionParam,
                final Set<String> productUsageParam,
                final GooglePayPaymentMethodLauncher.Config configParam,
                final CardBrandFilter cardBrandFilter) {
            this.config = InstanceFactory.create(configParam);
            this.context2 = InstanceFactory.create(context);
            this.googlePayRepositoryFactory = com.stripe.android.googlepaylauncher.e_2.a(context2);
            // Raw casts: the scoped providers are exposed under their interface types
            this.googlePayConfigProvider = DoubleCheck.provider((Provider) googlePayRepositoryFactory);
            // The PaymentsClient is scoped: it is built once, on first use, from the config and
            // googlePayConfigProvider, and is then shared by every view model this component
            // creates.
            this.paymentsClientProvider = DoubleCheck.provider(PaymentsClientFactory.create(config, googlePayConfigProvider));
            this.analyticsExecutorProvider = DoubleCheck.provider(CoroutineContextFactory.create(contextModule));
            this.isProductionProvider = InstanceFactory.create(isProductionParam);
            // A scoped SessionCleaner built from the module and the production flag. It feeds the
            // analytics executors, the Google Pay repository and the API repository, so they all
            // share one instance.
            this.analyticsRequestProvider = DoubleCheck.provider(SessionCleanerFactory.create(productUsageModule, isProductionProvider));
            this.publishableKeyProvider = InstanceFactory.create(publishableKeyFunctionParam);
            this.stripeAccountIdProvider = InstanceFactory.create(stripeAccountIdFunctionParam);
            this.cardBrandFilterProvider = InstanceFactory.create(cardBrandFilter);
            // Scoped: built once from the key function, account function, config and card brand
            // filter, then shared.
            this.googlePayJsonFactoryProvider = DoubleCheck.provider(com.stripe.android.i_2.a(publishableKeyProvider, stripeAccountIdProvider, config, cardBrandFilterProvider));
            this.paymentAnalyticsExecutorProvider = p_2.a(analyticsRequestProvider, analyticsExecutorProvider);
            this.productUsageProvider = InstanceFactory.create(productUsageParam);
            this.paymentAnalyticsRequestFactoryProvider = com.stripe.android.networking.e_2.a(context2, publishableKeyProvider, productUsageProvider);
            this.networkingRequestExecutorProvider = DoubleCheck.provider((Provider) paymentAnalyticsRequestFactoryProvider);
            this.analyticsReporterProvider = AnalyticsReporterFactory.create(paymentAnalyticsExecutorProvider, networkingRequestExecutorProvider);
            // Scoping here means the reporter from AnalyticsReporterFactory is created once, on
            // the first get, and is then shared by the Google Pay repository.
            this.errorReporterProvider = DoubleCheck.provider((Provider) analyticsReporterProvider);
            // The Google Pay repository is scoped and takes the shared SessionCleaner and error
            // reporter, so every view model from this component uses the same repository instance.
            this.googlePayRepositoryProvider = DoubleCheck.provider(com.stripe.android.googlepaylauncher.c_2.a(context2, config, analyticsRequestProvider, errorReporterProvider, cardBrandFilterProvider));
        }

        @Override
        public GooglePayViewModelSubcomponent.Builder viewModelSubcomponentBuilder() {
            // Each call gives a new subcomponent builder tied to this component, so several view
            // models can be built from one graph while sharing its scoped objects.
            return new ViewModelComponentBuilder(self);
        }

        /**
         * Builds a new executor on each call instead of going through
         * paymentAnalyticsExecutorProvider, though the SessionCleaner and coroutine context passed
         * in are the shared scoped ones.
         */
        public DefaultAnalyticsRequestExecutor analyticsRequestExecutor() {
            return new DefaultAnalyticsRequestExecutor(analyticsRequestProvider.get(), analyticsExecutorProvider.get());
        }

        public PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory() {
            return new PaymentAnalyticsRequestFactory(context, publishableKeyFunction, productUsage);
        }

        /**
         * Called once per getViewModel, so every view model gets its own StripeApiRepository,
         * request factory and executor, while the coroutine context and SessionCleaner stay
         * shared.
         */
        public StripeApiRepository createStripeApiRepository() {
            return new StripeApiRepository(context, publishableKeyFunction, analyticsExecutorProvider.get(), productUsage, paymentAnalyticsRequestFactory(), analyticsRequestExecutor(), analyticsRequestProvider.get());
        }

    }

    /**
     * Collects the seven launcher inputs. Every setter rejects null at once with a
     * NullPointerException, and build rejects any input that was never set.
     */
    public static final class GooglePayLauncherBuilder implements GooglePayViewModelFactoryComponent.Builder {
        public Context context;

        public Set<String> productUsage;

        public Boolean isProduction;

        public CardBrandFilter cardBrandFilter;

        public Function0<String> publishableKeyProvider;

        public Function0<String> stripeAccountIdProvider;

        public GooglePayPaymentMethodLauncher.Config config;

        @Override
        public GooglePayLauncherBuilder context(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public GooglePayLauncherBuilder productUsage(Set<String> productUsage) {
            this.productUsage = Preconditions.checkNotNull(productUsage);
            return this;
        }

        @Override
        public GooglePayLauncherBuilder publishableKeyProvider(Function0<String> publishableKeyProvider) {
            this.publishableKeyProvider = Preconditions.checkNotNull(publishableKeyProvider);
            return this;
        }

        @Override
        public GooglePayLauncherBuilder isProduction(boolean isProduction) {
            // The boolean is autoboxed before the check, so this check cannot fail; the field
            // stays null only if the setter is never called.
            this.isProduction = Preconditions.checkNotNull(isProduction);
            return this;
        }

        @Override
        public GooglePayLauncherBuilder stripeAccountIdProvider(Function0<String> stripeAccountIdProvider) {
            this.stripeAccountIdProvider = Preconditions.checkNotNull(stripeAccountIdProvider);
            return this;
        }

        @Override
        public GooglePayLauncherBuilder config(GooglePayPaymentMethodLauncher.Config config) {
            this.config = Preconditions.checkNotNull(config);
            return this;
        }

        @Override
        public GooglePayLauncherBuilder cardBrandFilter(CardBrandFilter cardBrandFilter) {
            this.cardBrandFilter = Preconditions.checkNotNull(cardBrandFilter);
            return this;
        }

        @Override
        public GooglePayViewModelFactoryComponent build() {
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(isProduction, Boolean.class);
            Preconditions.checkBuilderRequirement(publishableKeyProvider, Function0.class);
            Preconditions.checkBuilderRequirement(stripeAccountIdProvider, Function0.class);
            Preconditions.checkBuilderRequirement(productUsage, Set.class);
            Preconditions.checkBuilderRequirement(config, GooglePayPaymentMethodLauncher.Config.class);
            Preconditions.checkBuilderRequirement(cardBrandFilter, CardBrandFilter.class);
            return new GooglePayLauncherComponentImpl(new CoroutineContextModule(), new SessionCleanerModule(), context, isProduction, publishableKeyProvider, stripeAccountIdProvider, productUsage, config, cardBrandFilter);
        }
    }

    /**
     * Collects the per-launch Args and SavedStateHandle for one view model; the parent component
     * is fixed at construction.
     */
    public static final class ViewModelComponentBuilder implements GooglePayViewModelSubcomponent.Builder {
        public final GooglePayLauncherComponentImpl componentImpl;

        public GooglePayPaymentMethodLauncherContractV2.Args args;

        public SavedStateHandle savedStateHandle;

        public ViewModelComponentBuilder(GooglePayLauncherComponentImpl componentImpl) {
            this.componentImpl = componentImpl;
        }

        @Override
        public ViewModelComponentBuilder args(GooglePayPaymentMethodLauncherContractV2.Args args) {
            this.args = Preconditions.checkNotNull(args);
            return this;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        @Override
        public GooglePayViewModelSubcomponent build() {
            Preconditions.checkBuilderRequirement(args, GooglePayPaymentMethodLauncherContractV2.Args.class);
            // Both values must have been set, or build throws an IllegalStateException.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            return new ViewModelComponentImpl(componentImpl, args, savedStateHandle);
        }
    }

    public static final class ViewModelComponentImpl implements GooglePayViewModelSubcomponent {
        public final GooglePayPaymentMethodLauncherContractV2.Args args;

        public final SavedStateHandle savedStateHandle;

        public final ViewModelComponentImpl self = this;

        public final GooglePayLauncherComponentImpl componentImpl;

        public ViewModelComponentImpl(
                GooglePayLauncherComponentImpl componentImpl,


                GooglePayPaymentMethodLauncherContractV2.Args args,
                SavedStateHandle savedStateHandle) {
            this.componentImpl = componentImpl;

            this.args = args;
            this.savedStateHandle = savedStateHandle;
        }


        /**
         * Passes the key and account functions themselves, not their current values, so nothing is
         * invoked here.
         */
        public ApiRequest.Options createApiOptions() {
            return new ApiRequest.Options(componentImpl.publishableKeyFunction, componentImpl.stripeAccountIdFunction);
        }

        @Override
        public GooglePayPaymentMethodLauncherViewModel getViewModel() {
            return new GooglePayPaymentMethodLauncherViewModel(componentImpl.paymentsClientProvider.get(), createApiOptions(), args, componentImpl.createStripeApiRepository(), componentImpl.googlePayJsonFactoryProvider.get(), componentImpl.googlePayRepositoryProvider.get(), savedStateHandle);
        }
    }
}
