/*
 * Assembles the object graph for the address element screen. The outer Builder collects a Context
 * and the activity Args, and its build() creates AddressElementComponentImpl. That component's
 * initialize wires every outer provider once, in dependency order, before viewModel() hands out an
 * AddressElementViewModel. Three builder and implementation pairs produce subcomponents for input
 * address, autocomplete and form controllers; each keeps a reference to the outer component and
 * reads its args, context and providers, so every view model they create draws on that one outer
 * component. Builders that have required values check them in build() and throw before
 * constructing anything.
 */
package addresselement.di;

import android.app.Application;
import android.content.Context;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.paymentsheet.addresselement.AddressElementActivityContract;
import com.stripe.android.paymentsheet.addresselement.AddressElementViewModel;
import com.stripe.android.paymentsheet.addresselement.AutocompleteViewModel;
import com.stripe.android.paymentsheet.addresselement.FormController;
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel;
import com.stripe.android.paymentsheet.addresselement.analytics.DefaultAddressLauncherEventReporter;
import com.stripe.android.ui.core.elements.p2_2;
import com.stripe.android.uicore.elements.IdentifierSpec;

import java.util.Map;
import java.util.Set;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class AddressElementComponent {

    /**
     * Each call returns a new, empty Builder; both setContext and setArgs must be called before
     * its build(), or build() throws.
     */
    public static AddressElementViewModelComponent.Builder create() {
        return new Builder();
    }

    /**
     * Root of the graph, with one instance per Builder.build() call. All of its providers are
     * assigned in initialize during construction, so they exist before any subcomponent or view
     * model is requested.
     */
    public static final class AddressElementComponentImpl implements AddressElementViewModelComponent {
        /**
         * Gives the anonymous providers in initialize a direct reference to the enclosing
         * component, so each subcomponent builder they create is tied to this instance.
         */
        public final AddressElementComponentImpl self = this;

        /**
         * Kept as plain fields, and not only inside providers, because FormSubcomponentImpl reads
         * context directly and the autocomplete and input address subcomponents read args
         * directly.
         */
        public final Context context;

        public final AddressElementActivityContract.Args args;

        /**
         * Read by viewModel() and by both the autocomplete and input address subcomponents, so all
         * of them obtain their form controller from this one provider.
         */
        public dagger.internal.Provider<com.stripe.android.paymentsheet.addresselement.k_2> formControllerProvider;

        public dagger.internal.Provider<InputAddressViewModelSubcomponent.Builder> inputAddressBuilderProvider;

        public dagger.internal.Provider<AutocompleteViewModelSubcomponent.Builder> autocompleteBuilderProvider;

        public dagger.internal.Provider<Boolean> linkEnabledProvider;

        public dagger.internal.Provider<logging.AnalyticsLogger> analyticsEventProvider;

        public dagger.internal.Provider<CoroutineContext> workContextProvider;

        public dagger.internal.Provider<DefaultAnalyticsRequestExecutor> analyticsRequestExecutorProvider;

        public dagger.internal.Provider<Context> contextProvider;

        public dagger.internal.Provider<PaymentConfiguration> paymentConfigurationProvider;

        public dagger.internal.Provider<Function0<String>> publishableKeyProvider;

        public dagger.internal.Provider<Set<String>> productUsageProvider;

        public dagger.internal.Provider<PaymentAnalyticsRequestFactory> paymentAnalyticsRequestFactoryProvider;

        public dagger.internal.Provider<DefaultAddressLauncherEventReporter> addressLauncherEventReporterProvider;

        public dagger.internal.Provider<com.stripe.android.paymentsheet.addresselement.analytics.b_2> addressLauncherModeProvider;

        public dagger.internal.Provider<com.stripe.android.paymentsheet.addresselement.q0_2.a_2> formBuilderProvider;

        public dagger.internal.Provider<AddressElementActivityContract.Args> argsProvider;

        public dagger.internal.Provider<com.stripe.android.ui.core.elements.autocomplete.c_2> countryProvider;

        /**
         * Assigns args and context to fields before initialize runs; initialize receives them as
         * parameters, while the subcomponents later read the fields.
         */
        public AddressElementComponentImpl(modules.CoroutineContextModule googleConfigModule, modules.LoggingModule resourcesModule,
                                           AddressElementModule formModule, Context context, AddressElementActivityContract.Args args) {

            this.args = args;
            this.context = context;
            initialize(googleConfigModule, resourcesModule, formModule, context, args);
        }

        /**
         * The unchecked suppression covers the raw Provider casts in the reporter wiring below.
         * Assignment order follows dependencies: each provider is built from providers already
         * assigned above it, because a field that is still null at that point would be passed on
         * as null.
         */
        @SuppressWarnings("unchecked")
        public final void initialize(final modules.CoroutineContextModule googleConfigModule, final modules.LoggingModule resourcesModule,
                                     final AddressElementModule formModule, final Context context,
                                     final AddressElementActivityContract.Args args) {
            this.formControllerProvider = dagger.internal.d_2.d(com.stripe.android.paymentsheet.addresselement.l_2.a());
            // Creates a new InputAddressSubcomponentBuilder on every get(), so callers never share
            // builder state, while all of them are tied to this component through self.
            this.inputAddressBuilderProvider = new dagger.internal.Provider<InputAddressViewModelSubcomponent.Builder>() {
                @Override
                public InputAddressViewModelSubcomponent.Builder get() {
                    return new InputAddressSubcomponentBuilder(self);
                }
            };
            // Follows the same pattern for autocomplete: a fresh builder per get(), so an
            // application or view model args set on one builder never reach another.
            this.autocompleteBuilderProvider = new dagger.internal.Provider<AutocompleteViewModelSubcomponent.Builder>() {
                @Override
                public AutocompleteViewModelSubcomponent.Builder get() {
                    return new AutocompleteSubcomponentBuilder(self);
                }
            };
            this.linkEnabledProvider = dagger.internal.d_2.d(EnabledFlagFactory.create());
            // The logger is built from linkEnabledProvider, so that provider must be assigned
            // first; resourcesModule is the LoggingModule instance created in Builder.build().
            this.analyticsEventProvider = dagger.internal.d_2
                    .d(modules.LoggerFactory.create(resourcesModule, this.linkEnabledProvider));
            // workContextProvider is shared by the request executor and the event reporter below.
            this.workContextProvider = dagger.internal.d_2.d(modules.WorkContextFactory.create(googleConfigModule));
            // The executor combines the logger and work context providers, so both must already be
            // assigned.
            this.analyticsRequestExecutorProvider = com.stripe.android.core.networking.p_2.a(this.analyticsEventProvider,
                    this.workContextProvider);
            // The Context from the Builder is turned into a provider so it can feed the
            // configuration, request factory and autocomplete providers below.
            this.contextProvider = dagger.internal.InstanceFactory.a(context);
            // Context feeds the payment configuration, which in turn feeds the publishable key
            // provider, so these two assignments cannot swap places.
            this.paymentConfigurationProvider = PaymentConfigurationFactory
                    .create(this.contextProvider);
            this.publishableKeyProvider = PublishableKeyFactory
                    .create(this.paymentConfigurationProvider);
            // Product usage comes from formModule, the AddressElementModule created in
            // Builder.build().
            this.productUsageProvider = dagger.internal.d_2.d(ProductUsageFactory.create(formModule));
            // The request factory combines context, publishable key and product usage, which is
            // why all three are assigned above it.
            this.paymentAnalyticsRequestFactoryProvider = com.stripe.android.networking.e_2
                    .a(this.contextProvider, this.publishableKeyProvider, this.productUsageProvider);
            // The executor and request factory providers are passed as raw Provider types, and the
            // work context provider is passed typed.
            this.addressLauncherEventReporterProvider = dagger.internal.d_2.d(
                    com.stripe.android.paymentsheet.addresselement.analytics.c_2.a(
                            (dagger.internal.Provider) this.analyticsRequestExecutorProvider,
                            (dagger.internal.Provider) this.paymentAnalyticsRequestFactoryProvider,
                            this.workContextProvider));
            // Built from formModule and the reporter provider; the autocomplete and input address
            // subcomponents both read this provider.
            this.addressLauncherModeProvider = dagger.internal.d_2.d(
                    AddressLauncherEventReporterFactory.create(formModule, this.addressLauncherEventReporterProvider));
            // Consumed only by InputAddressSubcomponentImpl, which passes the provider itself to
            // InputAddressViewModel; each get() yields a new FormSubcomponentBuilder bound to this
            // component.
            this.formBuilderProvider = new dagger.internal.Provider<com.stripe.android.paymentsheet.addresselement.q0_2.a_2>() {
                @Override
                public com.stripe.android.paymentsheet.addresselement.q0_2.a_2 get() {
                    return new FormSubcomponentBuilder(self);
                }
            };
            // Args also enter as a provider because AutocompleteClientFactory takes providers, not
            // plain values.
            this.argsProvider = dagger.internal.InstanceFactory.a(args);
            // Built from formModule, context and args, and read only by
            // AutocompleteSubcomponentImpl.
            this.countryProvider = dagger.internal.d_2
                    .d(AutocompleteClientFactory.create(formModule, this.contextProvider, this.argsProvider));
        }

        @Override
        public AddressElementViewModel viewModel() {
            // Each call creates a new AddressElementViewModel. It receives a resolved form
            // controller but the two builder providers unresolved, so subcomponent builders come
            // into existence only when get() is called on those providers.
            return new AddressElementViewModel(this.formControllerProvider.get(),
                    this.inputAddressBuilderProvider, this.autocompleteBuilderProvider);
        }
    }

    /**
     * Takes no inputs besides the parent component, so build() has nothing to check.
     */
    public static final class InputAddressSubcomponentBuilder implements InputAddressViewModelSubcomponent.Builder {
        public final AddressElementComponentImpl component;

        public InputAddressSubcomponentBuilder(
                AddressElementComponentImpl component) {
            this.component = component;
        }

        @Override
        public InputAddressViewModelSubcomponent build() {
            return new InputAddressSubcomponentImpl(this.component);
        }
    }

    /**
     * Collects the inputs for one form subcomponent. Section, initial values, coroutine scope and
     * session key are required. Additional values and the StripeIntent may stay null, because
     * their setters skip Preconditions.b and build() does not check them.
     */
    public static final class FormSubcomponentBuilder implements com.stripe.android.paymentsheet.addresselement.q0_2.a_2 {
        public final AddressElementComponentImpl component;

        public p2_2 section;

        public Map<IdentifierSpec, String> initialValues;

        public Map<IdentifierSpec, String> additionalValues;

        public CoroutineScope coroutineScope;

        public StripeIntent stripeIntent;

        public String sessionKey;

        public FormSubcomponentBuilder(
                AddressElementComponentImpl component) {
            this.component = component;
        }

        @Override
        public com.stripe.android.paymentsheet.addresselement.q0_2 build() {
            // Each missing required value makes checkBuilderRequirement throw, so no
            // FormSubcomponentImpl is created. For example, calling c, a and d but not b passes
            // the first three checks and then fails on the session key.
            dagger.internal.Preconditions.checkBuilderRequirement(this.section, p2_2.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.initialValues, Map.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.coroutineScope, CoroutineScope.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.sessionKey, String.class);
            return new FormSubcomponentImpl(this.component, this.section, this.initialValues, this.additionalValues, this.coroutineScope, this.stripeIntent, this.sessionKey);
        }

        /**
         * The single-letter setters map as follows: c sets the section, a the initial values, b
         * the session key, e the additional values, f the StripeIntent and d the coroutine scope.
         * Each one returns this for chaining.
         */
        @Override
        public FormSubcomponentBuilder c(p2_2 section) {
            this.section = dagger.internal.Preconditions.b(section);
            return this;
        }

        @Override
        public FormSubcomponentBuilder a(Map<IdentifierSpec, String> initialValues) {
            this.initialValues = dagger.internal.Preconditions.b(initialValues);
            return this;
        }

        @Override
        public FormSubcomponentBuilder b(String sessionKey) {
            this.sessionKey = dagger.internal.Preconditions.b(sessionKey);
            return this;
        }

        /**
         * Null is accepted here, and build() forwards it unchanged.
         */
        @Override
        public FormSubcomponentBuilder e(Map<IdentifierSpec, String> additionalValues) {
            this.additionalValues = additionalValues;
            return this;
        }

        @Override
        public FormSubcomponentBuilder f(StripeIntent stripeIntent) {
            this.stripeIntent = stripeIntent;
            return this;
        }

        @Override
        public FormSubcomponentBuilder d(CoroutineScope coroutineScope) {
            this.coroutineScope = dagger.internal.Preconditions.b(coroutineScope);
            return this;
        }
    }

    /**
     * Both the application and the view model args must be set through their setters before
     * build().
     */
    public static final class AutocompleteSubcomponentBuilder implements AutocompleteViewModelSubcomponent.Builder {
        public final AddressElementComponentImpl component;

        public Application application;

        public AutocompleteViewModel.a_2 viewModelArgs;

        public AutocompleteSubcomponentBuilder(
                AddressElementComponentImpl component) {
            this.component = component;
        }

        @Override
        public AutocompleteViewModelSubcomponent build() {
            // The application is checked first, so when neither value is set the failure concerns
            // Application.
            dagger.internal.Preconditions.checkBuilderRequirement(this.application, Application.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.viewModelArgs, AutocompleteViewModel.a_2.class);
            return new AutocompleteSubcomponentImpl(this.component, this.application, this.viewModelArgs);
        }

        @Override
        public AutocompleteSubcomponentBuilder setApplication(Application application) {
            this.application = dagger.internal.Preconditions.b(application);
            return this;
        }

        @Override
        public AutocompleteSubcomponentBuilder setViewModelArgs(AutocompleteViewModel.a_2 viewModelArgs) {
            this.viewModelArgs = dagger.internal.Preconditions.b(viewModelArgs);
            return this;
        }
    }

    /**
     * Holds the validated inputs of one form; each a() call yields a new FormController from the
     * stored section and freshly built form parameters.
     */
    public static final class FormSubcomponentImpl implements com.stripe.android.paymentsheet.addresselement.q0_2 {
        public final FormSubcomponentImpl self = this;

        public final AddressElementComponentImpl component;

        public final p2_2 section;

        public final Map<IdentifierSpec, String> initialValues;

        public final Map<IdentifierSpec, String> additionalValues;

        public final String sessionKey;

        public FormSubcomponentImpl(
                AddressElementComponentImpl component,
                p2_2 section,
                Map<IdentifierSpec, String> initialValues,
                Map<IdentifierSpec, String> additionalValues,
                CoroutineScope coroutineScope,
                StripeIntent stripeIntent,
                String sessionKey) {
            this.component = component;
            this.section = section;
            this.sessionKey = sessionKey;
            this.initialValues = initialValues;
            this.additionalValues = additionalValues;
        }

        /**
         * Combines the outer component's context with this form's session key and both value maps
         * through p0_2.a; additionalValues can be null here if the builder's e was never called.
         */
        public final com.stripe.android.lpmfoundations.luxe.g_2 buildFormParams() {
            return com.stripe.android.paymentsheet.addresselement.p0_2
                    .a(this.component.context, this.sessionKey, this.initialValues, this.additionalValues);
        }

        @Override
        public FormController a() {
            return new FormController(this.section, buildFormParams());
        }
    }

    /**
     * Pairs the outer component with the Application and view model args taken from its builder.
     */
    public static final class AutocompleteSubcomponentImpl implements AutocompleteViewModelSubcomponent {
        public final AutocompleteSubcomponentImpl self = this;

        public final AddressElementComponentImpl component;

        public final Application application;

        public final AutocompleteViewModel.a_2 viewModelArgs;

        public AutocompleteSubcomponentImpl(
                AddressElementComponentImpl component,
                Application application,
                AutocompleteViewModel.a_2 viewModelArgs) {
            this.component = component;
            this.viewModelArgs = viewModelArgs;
            this.application = application;
        }

        @Override
        public AutocompleteViewModel autocompleteViewModel() {
            // Every call creates a new AutocompleteViewModel. The form controller, the
            // countryProvider value and the launcher mode come from the outer component's
            // providers, while the application and view model args belong to this subcomponent.
            return new AutocompleteViewModel(this.component.args,
                    this.component.formControllerProvider.get(),
                    this.component.countryProvider.get(),
                    this.viewModelArgs,
                    this.component.addressLauncherModeProvider.get(),
                    this.application);
        }
    }

    public static final class InputAddressSubcomponentImpl implements InputAddressViewModelSubcomponent {
        public final InputAddressSubcomponentImpl self = this;

        public final AddressElementComponentImpl component;

        public InputAddressSubcomponentImpl(
                AddressElementComponentImpl component) {
            this.component = component;
        }

        @Override
        public InputAddressViewModel inputAddressViewModel() {
            // Every call creates a new InputAddressViewModel from the outer args, form controller
            // and launcher mode, and also passes the form builder provider so the view model can
            // obtain form builders itself.
            return new InputAddressViewModel(this.component.args,
                    this.component.formControllerProvider.get(), this.component.addressLauncherModeProvider.get(),
                    this.component.formBuilderProvider);
        }
    }

    /**
     * Stores the two required inputs for the root component until build().
     */
    public static final class Builder implements AddressElementViewModelComponent.Builder {
        public Context context;

        public AddressElementActivityContract.Args args;

        public Builder() {
        }

        @Override
        public Builder setContext(Context context) {
            this.context = dagger.internal.Preconditions.b(context);
            return this;
        }

        @Override
        public AddressElementViewModelComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(this.context, Context.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.args, AddressElementActivityContract.Args.class);
            // Fresh module instances are created on each build(), so two components never share
            // module objects.
            return new AddressElementComponentImpl(new modules.CoroutineContextModule(),
                    new modules.LoggingModule(), new AddressElementModule(), this.context, this.args);
        }

        @Override
        public Builder setArgs(AddressElementActivityContract.Args args) {
            this.args = dagger.internal.Preconditions.b(args);
            return this;
        }
    }
}
