/*
 * Dagger factory that creates an EmbeddedContentViewModel from a SavedStateHandle, a
 * ContentPreferences value, an EventReporter and a CoroutineScope. create stores the four
 * providers, get resolves them, and newInstance hands them to the view model constructor, so each
 * get returns a new view model.
 */
package com.stripe.android.paymentelement.embedded.content;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentsheet.analytics.EventReporter;

import common.ContentPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EmbeddedViewModelFactory implements Factory<EmbeddedContentViewModel> {
    /**
     * Holds the ContentPreferences provider. Its value goes in as the second constructor argument,
     * after the saved state handle.
     */
    public final Provider<ContentPreferences> argsProvider;
    public final Provider<CoroutineScope> coroutineScopeProvider;
    public final Provider<EventReporter> eventReporterProvider;
    public final Provider<SavedStateHandle> savedStateHandleProvider;

    /**
     * Parameter order is saved state, preferences, reporter, scope. get and newInstance use the
     * same order, but the field declarations do not.
     */
    public EmbeddedViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider, Provider<ContentPreferences> argsProvider, Provider<EventReporter> eventReporterProvider, Provider<CoroutineScope> coroutineScopeProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.argsProvider = argsProvider;
        this.eventReporterProvider = eventReporterProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    @Override
    public EmbeddedContentViewModel get() {
        return newInstance(savedStateHandleProvider.get(), argsProvider.get(), eventReporterProvider.get(), coroutineScopeProvider.get());
    }

    public static EmbeddedViewModelFactory create(Provider<SavedStateHandle> savedStateHandleProvider, Provider<ContentPreferences> argsProvider, Provider<EventReporter> eventReporterProvider, Provider<CoroutineScope> coroutineScopeProvider) {
        return new EmbeddedViewModelFactory(savedStateHandleProvider, argsProvider, eventReporterProvider, coroutineScopeProvider);
    }

    public static EmbeddedContentViewModel newInstance(SavedStateHandle savedStateHandle, ContentPreferences args, EventReporter eventReporter, CoroutineScope coroutineScope) {
        return new EmbeddedContentViewModel(savedStateHandle, args, eventReporter, coroutineScope);
    }
}
