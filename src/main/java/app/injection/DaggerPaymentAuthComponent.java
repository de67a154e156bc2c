/*
 * Wires a dependency graph that ends in one authenticator object, using Dagger's internal factory
 * classes. builder returns a Builder that collects ten inputs through chained setters, and build
 * refuses to continue unless every one was set, then passes them with a new PaymentModule and
 * LoggingModule to Impl. Impl wires its providers in two phases: initialize creates
 * authenticatorProvider as an empty DelegateFactory so that providers needing it can be built
 * first, and initializeAuthenticator later fills that delegate from providers initialize created.
 * getAuthenticator reads through that delegate, so the constructor's call order must be kept.
 */
package app.injection;

import android.content.Context;

import com.stripe.android.PaymentAuthConfig;
import com.stripe.android.PaymentRelayStarter;
import com.stripe.android.core.networking.DefaultAnalyticsRequestExecutor;
import com.stripe.android.core.networking.p_2;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.payments.core.authentication.PaymentNextActionHandler;
import com.stripe.android.payments.core.authentication.SourceNextActionHandler;
import com.stripe.android.payments.core.authentication.WebIntentNextActionHandler;
import com.stripe.android.payments.core.authentication.o_2;

import java.util.Map;
import java.util.Set;

import dagger.internal.DelegateFactory;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import logger.Logger;
import logging.LoggerProviderFactory;
import logging.LoggingModule;

/**
 * Holds only static entry points; all state lives in Builder and Impl instances.
 */
public final class DaggerPaymentAuthComponent {
    /**
     * Each call returns a fresh Builder, so separately built components share no inputs.
     */
    public static PaymentAuthComponent.ComponentBuilder builder() {
        return new Builder();
    }

    /**
     * Fields stay null until their setter runs; the Boolean fields are boxed, so an unset flag
     * stays null and is told apart from false when build checks it.
     */
    public static final class Builder implements PaymentAuthComponent.ComponentBuilder {

        public Context context;

        public PaymentAnalyticsRequestFactory analyticsRequestFactory;

        public Boolean debugEnabled;

        public CoroutineContext workContext;

        public CoroutineContext uiContext;

        public Map<String, String> headers;

        public Function0<String> publishableKeyProvider;

        public Set<String> productUsage;

        public Boolean analyticsEnabled;

        public Boolean relayEnabled;

        public Builder() {
        }

        /**
         * Each setter stores its argument after passing it through Preconditions.b and returns the
         * builder for chaining; calling a setter twice keeps the later value.
         */
        @Override
        public Builder setAnalyticsEnabled(boolean boolInstance) {
            this.analyticsEnabled = Preconditions.b(boolInstance);
            return this;
        }

        @Override
        public Builder setContext(Context context) {
            this.context = Preconditions.b(context);
            return this;
        }

        @Override
        public Builder setDebugEnabled(boolean boolInstance) {
            this.debugEnabled = Preconditions.b(boolInstance);
            return this;
        }

        @Override
        public Builder setRelayEnabled(boolean boolInstance) {
            this.relayEnabled = Preconditions.b(boolInstance);
            return this;
        }

        @Override
        public Builder setAnalyticsRequestFactory(
                PaymentAnalyticsRequestFactory analyticsRequestFactory) {
            this.analyticsRequestFactory = Preconditions.b(analyticsRequestFactory);
            return this;
        }

        @Override
        public Builder setPublishableKeyProvider(Function0<String> publishableKeyProvider) {
            this.publishableKeyProvider = Preconditions.b(publishableKeyProvider);
            return this;
        }

        @Override
        public Builder setHeaders(Map<String, String> headers) {
            this.headers = Preconditions.b(headers);
            return this;
        }

        @Override
        public Builder setUiContext(CoroutineContext uiContext) {
            this.uiContext = Preconditions.b(uiContext);
            return this;
        }

        @Override
        public Builder setWorkContext(CoroutineContext workContext) {
            this.workContext = Preconditions.b(workContext);
            return this;
        }

        @Override
        public Builder setProductUsage(Set<String> productUsage) {
            this.productUsage = Preconditions.b(productUsage);
            return this;
        }

        /**
         * Checks the inputs in the listed order and throws IllegalStateException at the first
         * unset one, so a caller missing several learns of them one at a time.
         */
        @Override
        public PaymentAuthComponent build() {
            Preconditions.checkBuilderRequirement(context, Context.class);
            Preconditions.checkBuilderRequirement(analyticsRequestFactory, PaymentAnalyticsRequestFactory.class);
            Preconditions.checkBuilderRequirement(debugEnabled, Boolean.class);
            Preconditions.checkBuilderRequirement(workContext, CoroutineContext.class);
            Preconditions.checkBuilderRequirement(uiContext, CoroutineContext.class);
            Preconditions.checkBuilderRequirement(headers, Map.class);
            Preconditions.checkBuilderRequirement(publishableKeyProvider, Function0.class);
            Preconditions.checkBuilderRequirement(productUsage, Set.class);
            Preconditions.checkBuilderRequirement(analyticsEnabled, Boolean.class);
            Preconditions.checkBuilderRequirement(relayEnabled, Boolean.class);
            // Arguments are positional: the three Boolean and the two CoroutineContext arguments
            // share types, so swapping any of them would still compile.
            return new Impl(new PaymentModule(), new LoggingModule(),
                    context, analyticsRequestFactory, debugEnabled, workContext, uiContext, headers, publishableKeyProvider, productUsage, analyticsEnabled, relayEnabled);
        }
    }

    /**
     * Every provider field is assigned during construction, and getAuthenticator is the only
     * result the interface exposes.
     */
    public static final class Impl implements PaymentAuthComponent {
        public final Impl component = this;

        public Provider<Context> contextProvider;

        public Provider<PaymentAnalyticsRequestFactory> requestFactoryProvider;

        public Provider<Boolean> debugEnabledProvider;

        /**
         * Supplies the Logger, built from loggerModule and the debug flag; requestExecutorProvider
         * combines it with the work context.
         */
        public Provider<Logger> analyticsRequestProvider;

        public Provider<CoroutineContext> workContextProvider;

        public Provider<DefaultAnalyticsRequestExecutor> requestExecutorProvider;

        public Provider<CoroutineContext> uiContextProvider;

        public Provider<Function0<String>> publishableKeyProvider;

        public Provider<Map<String, String>> headersProvider;

        public Provider<Set<String>> productUsageProvider;

        public Provider<Function1<com.stripe.android.view.d_2, com.stripe.android.k_2>> authenticatorFactoryProvider;

        public Provider<com.stripe.android.payments.a_2> analyticsProvider;

        public Provider<Function1<com.stripe.android.view.d_2, PaymentRelayStarter>> relayStarterFactoryProvider;

        /**
         * Starts as an empty DelegateFactory in initialize and gets its target only in
         * initializeAuthenticator; Dagger's DelegateFactory fails on get before that.
         */
        public Provider<com.stripe.android.payments.core.authentication.b_2> authenticatorProvider;

        public Provider<SourceNextActionHandler> sourceHandlerProvider;

        public Provider<com.stripe.android.payments.core.authentication.threeds2.d_2> threeDs2HandlerProvider;

        public Provider<PaymentAuthConfig> authConfigProvider;

        public Provider<WebIntentNextActionHandler> webIntentHandlerProvider;
        public Provider<Boolean> relayEnabledProvider;
        public Provider<com.stripe.android.payments.core.authentication.m_2> nextActionHandlerProvider;
        public Provider<com.stripe.android.payments.core.authentication.e_2> paymentAuthenticatorProvider;
        public Provider<o_2> detailsHandlerProvider;
        public Provider<Boolean> analyticsEnabledProvider;
        public Provider<PaymentNextActionHandler<StripeIntent>> redirectHandlerProvider;
        /**
         * Keyed by next-action class; initialize maps eleven classes, and an unlisted class has no
         * handler here.
         */
        public Provider<Map<Class<? extends StripeIntent.NextActionData>, PaymentNextActionHandler<StripeIntent>>> nextActionHandlersProvider;

        public Impl(PaymentModule paymentModule,
                     LoggingModule loggerModule, Context context, PaymentAnalyticsRequestFactory requestFactory, Boolean debugEnable, CoroutineContext workContext, CoroutineContext uiContext, Map<String, String> headers, Function0<String>
                             publishableKeyProvider, Set<String> productUsage, Boolean analyticsEnable, Boolean relayEnable) {

            // initializeAuthenticator reads providers that initialize creates, including the
            // DelegateFactory it completes, so these two calls must stay in this order.
            initialize(paymentModule, loggerModule, context, requestFactory, debugEnable, workContext, uiContext, headers, publishableKeyProvider, productUsage, analyticsEnable, relayEnable);
            initializeAuthenticator(paymentModule, loggerModule, context, requestFactory, debugEnable, workContext, uiContext, headers, publishableKeyProvider, productUsage, analyticsEnable, relayEnable);
        }

        @SuppressWarnings("unchecked")
        public final void initialize(final PaymentModule paymentModule,
                                final LoggingModule loggerModule, Context context, PaymentAnalyticsRequestFactory requestFactory, Boolean debugEnable, CoroutineContext workContext, CoroutineContext uiContext, Map<String, String> headers, Function0<String>
                                        publishableKeyProvider, Set<String> productUsage, Boolean analyticsEnable, Boolean relayEnable) {

            // Builds relayStarterFactoryProvider, then paymentAuthenticatorProvider, on top of the
            // still-empty authenticatorProvider; nothing during initialize may call get on these.
            this.paymentAuthenticatorProvider = dagger.internal.d_2.d(com.stripe.android.payments.core.authentication.f_2.a(relayStarterFactoryProvider = dagger.internal.d_2.d(RelayStarterFactory.create(authenticatorProvider = new DelegateFactory<>()))));

            this.contextProvider = InstanceFactory.a(context);
            this.analyticsProvider = dagger.internal.d_2.d(PaymentLauncherProvider.create(contextProvider));
            // Also rests on the unfilled authenticatorProvider, and needs analyticsProvider from
            // the line above to be assigned already.
            this.authenticatorFactoryProvider = dagger.internal.d_2.d(ChallengeResultFunctionFactory.create(authenticatorProvider, analyticsProvider));
            // debugEnabledProvider is assigned inside this expression, so every later line that
            // reads it must stay below this one.
            this.analyticsRequestProvider = dagger.internal.d_2.d(LoggerProviderFactory.create(loggerModule, debugEnabledProvider = InstanceFactory.a(debugEnable)));
            this.workContextProvider = InstanceFactory.a(workContext);
            // Reads the Logger and work-context provider fields just assigned; moving it above
            // them would pass null fields.
            this.requestExecutorProvider = p_2.a(analyticsRequestProvider, workContextProvider);
            this.requestFactoryProvider = InstanceFactory.a(requestFactory);
            this.uiContextProvider = InstanceFactory.a(uiContext);
            // The parameter shadows this field, so the write needs this.; later lines read
            // this.publishableKeyProvider to get the wrapped provider rather than the raw
            // function.
            this.publishableKeyProvider = InstanceFactory.a(publishableKeyProvider);

            this.analyticsEnabledProvider = InstanceFactory.a(analyticsEnable);
            // Takes eight providers, all assigned above, including relayStarterFactoryProvider
            // from the first line of this method.
            this.sourceHandlerProvider = dagger.internal.d_2.d(com.stripe.android.payments.core.authentication.l_2.a(authenticatorFactoryProvider, relayStarterFactoryProvider, requestExecutorProvider, requestFactoryProvider, debugEnabledProvider, uiContextProvider, this.publishableKeyProvider, analyticsEnabledProvider));
            // nextActionHandlerProvider is assigned inline and passed with paymentModule; the
            // resulting redirectHandlerProvider backs one map entry below.
            this.redirectHandlerProvider = PaymentNextActionHandlerFactory.create(paymentModule, this.nextActionHandlerProvider = dagger.internal.d_2.d(com.stripe.android.payments.core.authentication.n_2.a(relayStarterFactoryProvider)));

            this.headersProvider = InstanceFactory.a(headers);

            // webIntentHandlerProvider is created inline and shared: detailsHandlerProvider takes
            // it here, and five map entries use it below. detailsHandlerProvider also takes
            // paymentAuthenticatorProvider, which still rests on the unfilled delegate.
            this.detailsHandlerProvider = dagger.internal.d_2.d(com.stripe.android.payments.core.authentication.p_2.a(webIntentHandlerProvider = dagger.internal.d_2.d(com.stripe.android.payments.core.authentication.r_2.a(authenticatorFactoryProvider, requestExecutorProvider, requestFactoryProvider, debugEnabledProvider, uiContextProvider, headersProvider, this.publishableKeyProvider, this.analyticsEnabledProvider, analyticsProvider, com.stripe.android.payments.core.authentication.j_2.a())), paymentAuthenticatorProvider, contextProvider));

            this.authConfigProvider = dagger.internal.d_2.d(PaymentAuthConfigFactory.create());
            this.productUsageProvider = InstanceFactory.a(productUsage);
            // The 3DS2 handler combines the config from PaymentAuthConfigFactory with the debug,
            // publishable-key and product-usage providers.
            this.threeDs2HandlerProvider = dagger.internal.d_2.d(com.stripe.android.payments.core.authentication.threeds2.e_2.a(authConfigProvider, debugEnabledProvider, this.publishableKeyProvider, this.productUsageProvider));
            // Maps each next-action class to a handler provider: one redirect class to
            // redirectHandlerProvider; 3DS1, URL and three app-redirect classes to
            // webIntentHandlerProvider; the four display-details classes to
            // detailsHandlerProvider; and 3DS2 to threeDs2HandlerProvider. Each class appears
            // once.
            nextActionHandlersProvider = dagger.internal.g_2.<Class<? extends StripeIntent.NextActionData>,
                            PaymentNextActionHandler<StripeIntent>>b(11)
                    .c(StripeIntent.NextActionData.WeChatPayRedirect.class, redirectHandlerProvider)
                    .c(StripeIntent.NextActionData.SdkData.Use3DS1.class, webIntentHandlerProvider)
                    .c(StripeIntent.NextActionData.RedirectToUrl.class, webIntentHandlerProvider)
                    .c(StripeIntent.NextActionData.AlipayRedirect.class, webIntentHandlerProvider)
                    .c(StripeIntent.NextActionData.DisplayMultibancoDetails.class,
                            detailsHandlerProvider)
                    .c(StripeIntent.NextActionData.DisplayOxxoDetails.class, detailsHandlerProvider)
                    .c(StripeIntent.NextActionData.DisplayKonbiniDetails.class, detailsHandlerProvider)
                    .c(StripeIntent.NextActionData.DisplayBoletoDetails.class, detailsHandlerProvider)
                    .c(StripeIntent.NextActionData.CashAppRedirect.class, webIntentHandlerProvider)
                    .c(StripeIntent.NextActionData.SwishRedirect.class, webIntentHandlerProvider)
                    .c(StripeIntent.NextActionData.SdkData.Use3DS2.class, threeDs2HandlerProvider)
                    .b();
            // Assigned last in initialize, but still before initializeAuthenticator, which reads
            // it.
            this.relayEnabledProvider = InstanceFactory.a(relayEnable);
        }

        @SuppressWarnings("unchecked")
        public final void initializeAuthenticator(final PaymentModule paymentModule,
                                             final LoggingModule loggerModule, Context context, PaymentAnalyticsRequestFactory requestFactory, Boolean debugEnable, CoroutineContext workContext, CoroutineContext uiContext, Map<String, String> headers, Function0<String>
                                                     publishableKeyProvider, Set<String> productUsage, Boolean analyticsEnable, Boolean relayEnable) {

            // Fills the delegate and closes the cycle: the final authenticator depends on
            // providers that themselves hold authenticatorProvider. Dagger's DelegateFactory
            // accepts only one delegate, so this may run only once per Impl.
            DelegateFactory.setDelegate(authenticatorProvider,
                    dagger.internal.d_2.d(com.stripe.android.payments.core.authentication.d_2.a(paymentAuthenticatorProvider, sourceHandlerProvider, nextActionHandlersProvider, relayEnabledProvider, contextProvider)));
        }

        /**
         * Each call goes through the DelegateFactory to the provider set in
         * initializeAuthenticator.
         */
        @Override
        public com.stripe.android.payments.core.authentication.b_2 getAuthenticator() {
            return authenticatorProvider.get();
        }
    }
}
