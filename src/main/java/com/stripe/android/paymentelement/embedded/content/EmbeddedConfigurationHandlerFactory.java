/*
 * Dagger factory that builds a DefaultEmbeddedConfigurationHandler from four dependencies: a
 * PaymentElementLoader, a SavedStateHandle, a SavedConfigurationHolder and an EventReporter. The
 * static create wraps the four providers and get resolves each one. newInstance then calls the
 * constructor directly, so every get yields a new handler object.
 */
package com.stripe.android.paymentelement.embedded.content;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.state.PaymentElementLoader;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EmbeddedConfigurationHandlerFactory implements Factory<DefaultEmbeddedConfigurationHandler> {
    public final Provider<EventReporter> eventReporterProvider;
    public final Provider<PaymentElementLoader> loaderProvider;
    public final Provider<SavedStateHandle> savedStateHandleProvider;
    public final Provider<SavedConfigurationHolder> stateProvider;

    /**
     * The parameter order differs from the field declaration order. create, get and newInstance
     * all use this loader, saved state, holder, reporter order, which must match the handler's
     * constructor.
     */
    public EmbeddedConfigurationHandlerFactory(Provider<PaymentElementLoader> loaderProvider, Provider<SavedStateHandle> savedStateHandleProvider, Provider<SavedConfigurationHolder> stateProvider, Provider<EventReporter> eventReporterProvider) {
        this.loaderProvider = loaderProvider;
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.stateProvider = stateProvider;
        this.eventReporterProvider = eventReporterProvider;
    }

    @Override
    public DefaultEmbeddedConfigurationHandler get() {
        // Providers are resolved left to right, in the same order the handler constructor takes
        // its arguments.
        return newInstance(loaderProvider.get(), savedStateHandleProvider.get(), stateProvider.get(), eventReporterProvider.get());
    }

    public static EmbeddedConfigurationHandlerFactory create(Provider<PaymentElementLoader> loaderProvider, Provider<SavedStateHandle> savedStateHandleProvider, Provider<SavedConfigurationHolder> stateProvider, Provider<EventReporter> eventReporterProvider) {
        return new EmbeddedConfigurationHandlerFactory(loaderProvider, savedStateHandleProvider, stateProvider, eventReporterProvider);
    }

    public static DefaultEmbeddedConfigurationHandler newInstance(PaymentElementLoader loader, SavedStateHandle savedStateHandle, SavedConfigurationHolder state, EventReporter eventReporter) {
        return new DefaultEmbeddedConfigurationHandler(loader, savedStateHandle, state, eventReporter);
    }
}
