/*
 * Assembles the customer sheet's object graph by hand in Dagger's generated style and exposes one
 * entry point, getViewModel. The Builder collects the Application, configuration, integration
 * type, SavedStateHandle and an optional Integer, and checks that the four required values are
 * set. It then passes them, with a new GooglePayModule, to ComponentImpl. The ComponentImpl
 * constructor wires every Provider field in dependency order across initialize and initialize2,
 * and getViewModel then draws the view model through that chain.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import app.config.CoreConfig;
import app.confirmation.ConfirmationRegistryFactory;
import app.googlepay.GooglePayEnvironmentFactory;
import app.googlepay.GooglePayModule;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.customersheet.CustomerSheet;
import com.stripe.android.customersheet.CustomerSheetIntegration$Type;
import com.stripe.android.customersheet.CustomerSheetViewModel;
import com.stripe.android.customersheet.DefaultCustomerSheetLoader;
import com.stripe.android.customersheet.analytics.DefaultCustomerSheetEventReporter;
import com.stripe.android.customersheet.i0_2;
import com.stripe.android.customersheet.m0_2;
import com.stripe.android.googlepaylauncher.GooglePayEnvironment;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.networking.StripeApiRepository;
import com.stripe.android.networking.t0_2;
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;
import com.stripe.android.paymentelement.confirmation.DefaultConfirmationHandler;
import com.stripe.android.paymentelement.confirmation.d_2;
import com.stripe.android.paymentelement.confirmation.intent.DefaultIntentConfirmationInterceptor;
import com.stripe.android.payments.core.analytics.ErrorReporter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SetFactory;

import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerCustomerSheetComponent {
    // Each call returns a fresh Builder, so components built from separate builders share no
    // inputs.
    public static CustomerSheetComponent.ComponentBuilder builder() {
        return new Builder();
    }

    public static final class Builder implements CustomerSheetComponent.ComponentBuilder {
        /**
         * This value is optional: its setter applies no null check and build() does not require
         * it, so a null reaches the graph through a nullable instance factory.
         */
        public Integer optionalInteger;

        public SavedStateHandle handle;

        public CustomerSheet.Configuration configuration;

        public CustomerSheetIntegration$Type type;

        public Application application;

        @Override
        public Builder setOptionalInteger(Integer optionalInteger) {
            this.optionalInteger = optionalInteger;
            return this;
        }

        @Override
        public Builder setHandle(SavedStateHandle handle) {
            // A null value is rejected at once with NullPointerException, so the error surfaces at
            // the setter call rather than at build(). The other required setters follow the same
            // pattern.
            this.handle = Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public Builder setConfiguration(CustomerSheet.Configuration configuration) {
            this.configuration = Preconditions.checkNotNull(configuration);
            return this;
        }

        @Override
        public Builder setType(CustomerSheetIntegration$Type type) {
            this.type = Preconditions.checkNotNull(type);
            return this;
        }

        @Override
        public Builder setApplication(Application application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public CustomerSheetComponent build() {
            // Any required input that is still unset makes build() throw IllegalStateException
            // naming its class. The Application is checked first, so if several inputs are
            // missing, the error names Application.
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(configuration, CustomerSheet.Configuration.class);
            Preconditions.checkBuilderRequirement(type, CustomerSheetIntegration$Type.class);
            Preconditions.checkBuilderRequirement(handle, SavedStateHandle.class);
            // A new GooglePayModule is created on each build, so each component gets its own
            // module instance.
            return new ComponentImpl(new GooglePayModule(), application, configuration, optionalInteger, type, handle);
        }
    }

    // Holds one Provider per dependency, each assigned once in the constructor. A factory stores
    // the provider reference it receives when it is created, so a provider must be assigned before
    // any factory that depends on it; otherwise that factory would hold null and fail when asked
    // for a value.
    public static final class ComponentImpl implements CustomerSheetComponent {
        public final ComponentImpl self = this;

        public Provider<Application> applicationProvider;

        public Provider<PaymentConfiguration> paymentConfigurationProvider;

        public Provider<CustomerSheet.Configuration> configurationProvider;

        public Provider<CustomerSheetIntegration$Type> typeProvider;

        /**
         * The live-mode flag for this CoreConfig comes from BooleanFlagFactory, not
         * BooleanFactory.
         */
        public Provider<CoreConfig> configProvider;

        public Provider<Context> contextProvider;

        public Provider<Function0<String>> publishableKeyProvider;

        public Provider<PaymentAnalyticsRequestFactory> paymentAnalyticsRequestFactoryProvider;

        public Provider<DefaultAnalyticsRequestExecutor> analyticsProvider;

        public Provider<StripeApiRepository> stripeApiRepositoryProvider;

        public Provider<DefaultCustomerSheetEventReporter> customerSheetEventReporterProvider;

        public Provider<Function0<Boolean>> publishableKeyCheckProvider;

        public Provider<ErrorReporter> errorReporterProvider;

        public Provider<com.stripe.android.paymentsheet.b_2> configuration$paymentsheetProductionProvider;

        public Provider<Function0<String>> provideApiKeyProvider;

        public Provider<DefaultIntentConfirmationInterceptor> intentConfirmationInterceptorProvider;

        /**
         * Holds the object returned by l_2.a, which is used only to build
         * paymentLauncherFactoryProvider.
         */
        public com.stripe.android.payments.paymentlauncher.l_2 paymentLauncherFactory;

        public Provider<com.stripe.android.payments.paymentlauncher.j_2> paymentLauncherFactoryProvider;

        /**
         * Wraps the optional Integer and may therefore yield null.
         */
        public Provider<Integer> integerProvider;

        public Provider<ConfirmationDefinition<?, ?, ?, ?>> confirmationDefinitionProvider;

        public Provider<Set<ConfirmationDefinition<?, ?, ?, ?>>> setOfConfirmationDefinitionOfAndDAndEAndFProvider;

        public Provider<d_2> confirmationRegistryProvider;

        public Provider<SavedStateHandle> savedStateHandleProvider;

        public Provider<DefaultConfirmationHandler.b_2> confirmationHandlerFactoryProvider;

        public Provider<Function1<GooglePayEnvironment, com.stripe.android.googlepaylauncher.t_2>> googlePayFactoryProvider;

        public Provider<DefaultCustomerSheetLoader> customerSheetLoaderProvider;

        /**
         * This is the only provider here wrapped in DoubleCheck, so it yields one instance per
         * component.
         */
        public Provider<CustomerSheetViewModel> viewModelProvider;

        public ComponentImpl(GooglePayModule googlePayModuleParam, Application applicationParam,
                CustomerSheet.Configuration configurationParam, Integer optionalIntegerParam,
                CustomerSheetIntegration$Type typeParam, SavedStateHandle handleParam) {
            // initialize must run before initialize2, because initialize2 reads providers set by
            // initialize, such as publishableKeyCheckProvider, googlePayFactoryProvider and
            // errorReporterProvider. Reversing the order would pass null providers to the loader
            // and view-model factories.
            initialize(googlePayModuleParam, applicationParam, configurationParam, optionalIntegerParam, typeParam, handleParam);
            initialize2(googlePayModuleParam, applicationParam, configurationParam, optionalIntegerParam, typeParam, handleParam);
        }

        // Raw casts hand the concrete providers to factories that expect their interface types.
        @SuppressWarnings({"unchecked", "rawtypes"})
        public final void initialize(final GooglePayModule googlePayModuleParam,
                final Application applicationParam, final CustomerSheet.Configuration configurationParam,
                final Integer optionalIntegerParam, final CustomerSheetIntegration$Type typeParam,
                final SavedStateHandle handleParam) {
            // Each builder value enters the graph as an instance factory that returns the same
            // object on every get().
            this.applicationProvider = InstanceFactory.create(applicationParam);
            this.paymentConfigurationProvider = PaymentConfigurationFactory.create(this.applicationProvider);
            this.configurationProvider = InstanceFactory.create(configurationParam);
            this.typeProvider = InstanceFactory.create(typeParam);
            // The same BooleanFlagFactory instance also feeds the payment launcher factory created
            // further down.
            this.configProvider = CoreConfigFactory.create(BooleanFlagFactory.create());
            this.contextProvider = ContextFactory.create(this.applicationProvider);
            this.publishableKeyProvider = PublishableKeySupplierFactory.create(this.paymentConfigurationProvider);
            // This line depends on contextProvider and publishableKeyProvider already being
            // assigned, and every later line follows the same rule for its own inputs.
            this.paymentAnalyticsRequestFactoryProvider = com.stripe.android.networking.e_2.a(this.contextProvider, this.publishableKeyProvider, StringSetFactory.create());
            this.analyticsProvider = com.stripe.android.core.networking.p_2.a(this.configProvider, CoroutineContextFactory.create());
            this.stripeApiRepositoryProvider = t0_2.a(this.contextProvider, this.publishableKeyProvider, CoroutineContextFactory.create(), StringSetFactory.create(), this.paymentAnalyticsRequestFactoryProvider, (Provider) this.analyticsProvider, this.configProvider);
            this.customerSheetEventReporterProvider = com.stripe.android.customersheet.analytics.a_2.a((Provider) this.analyticsProvider, (Provider) this.paymentAnalyticsRequestFactoryProvider, CoroutineContextFactory.create());
            this.publishableKeyCheckProvider = PublishableKeyCheckFactory.create(this.paymentConfigurationProvider);
            this.errorReporterProvider = ErrorReporterFactory.create((Provider) this.paymentAnalyticsRequestFactoryProvider, (Provider) this.analyticsProvider);
            this.configuration$paymentsheetProductionProvider = com.stripe.android.paymentelement.confirmation.intent.h_2.a(StringValueFactory.create());
            this.provideApiKeyProvider = StringSupplierFactory.create(this.paymentConfigurationProvider);
            // The interceptor takes its boolean from BooleanFactory, a source separate from the
            // live-mode flag. It also receives both the publishable-key supplier and the API-key
            // supplier from StringSupplierFactory.
            this.intentConfirmationInterceptorProvider = com.stripe.android.paymentelement.confirmation.intent.a_2.a((Provider) this.stripeApiRepositoryProvider, this.errorReporterProvider, this.configuration$paymentsheetProductionProvider, BooleanFactory.create(), this.publishableKeyProvider, this.provideApiKeyProvider);
            this.paymentLauncherFactory = com.stripe.android.payments.paymentlauncher.l_2.a(BooleanFlagFactory.create(), StringSetFactory.create());
            this.paymentLauncherFactoryProvider = com.stripe.android.payments.paymentlauncher.k_2.b(this.paymentLauncherFactory);
            // createNullable accepts a null optionalInteger, which InstanceFactory.create would
            // reject.
            this.integerProvider = InstanceFactory.createNullable(optionalIntegerParam);
            this.confirmationDefinitionProvider = com.stripe.android.paymentelement.confirmation.intent.i_2.a((Provider) this.intentConfirmationInterceptorProvider, this.paymentLauncherFactoryProvider, this.integerProvider, this.paymentConfigurationProvider);
            // The set multibinding is sized for one individual provider and no collection
            // providers, so the resulting set holds exactly the single confirmation definition.
            this.setOfConfirmationDefinitionOfAndDAndEAndFProvider = SetFactory.<ConfirmationDefinition<?, ?, ?, ?>>builder(1, 0).addProvider(this.confirmationDefinitionProvider).build();
            this.confirmationRegistryProvider = ConfirmationRegistryFactory.create(this.setOfConfirmationDefinitionOfAndDAndEAndFProvider);
            this.savedStateHandleProvider = InstanceFactory.create(handleParam);
            this.confirmationHandlerFactoryProvider = com.stripe.android.paymentelement.confirmation.e_2.a(this.confirmationRegistryProvider, this.savedStateHandleProvider, this.errorReporterProvider, CoroutineContextFactory.create());
            // This uses the GooglePayModule instance created in build(), with context, config and
            // error-reporter providers assigned above.
            this.googlePayFactoryProvider = GooglePayEnvironmentFactory.create(googlePayModuleParam, this.contextProvider, this.configProvider, this.errorReporterProvider);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public final void initialize2(final GooglePayModule googlePayModuleParam,
                final Application applicationParam, final CustomerSheet.Configuration configurationParam,
                final Integer optionalIntegerParam, final CustomerSheetIntegration$Type typeParam,
                final SavedStateHandle handleParam) {
            // The loader reuses the key-check, Google Pay factory and error-reporter providers
            // assigned in initialize.
            this.customerSheetLoaderProvider = m0_2.a(this.publishableKeyCheckProvider, this.googlePayFactoryProvider, DispatcherFactory.create(), com.stripe.android.lpmfoundations.luxe.d_2.a(), this.errorReporterProvider, CoroutineContextFactory.create());
            // DoubleCheck memoizes the result with thread-safe double-checked locking, so repeated
            // getViewModel calls on one component return the same view model.
            this.viewModelProvider = DoubleCheck.provider(i0_2.a(this.applicationProvider, PaymentSelectionFactory.create(), this.paymentConfigurationProvider, this.configurationProvider, this.typeProvider, this.configProvider, (Provider) this.stripeApiRepositoryProvider, (Provider) this.customerSheetEventReporterProvider, CoroutineContextFactory.create(), this.publishableKeyCheckProvider, StringSetFactory.create(), (Provider) this.confirmationHandlerFactoryProvider, (Provider) this.customerSheetLoaderProvider, this.errorReporterProvider));
        }

        @Override
        public CustomerSheetViewModel getViewModel() {
            // The first call triggers construction of the view model, and later calls return the
            // cached instance.
            return viewModelProvider.get();
        }
    }
}
