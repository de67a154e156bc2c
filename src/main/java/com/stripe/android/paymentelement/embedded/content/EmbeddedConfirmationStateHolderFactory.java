/*
 * Dagger factory that builds an EmbeddedConfirmationStateHolder from a SavedStateHandle, a
 * ConfirmationRepository and a CoroutineScope. Each get resolves the three providers and passes
 * them to newInstance, which constructs a new holder.
 */
package com.stripe.android.paymentelement.embedded.content;

import androidx.lifecycle.SavedStateHandle;

import common.ConfirmationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EmbeddedConfirmationStateHolderFactory implements Factory<EmbeddedConfirmationStateHolder> {
    public final Provider<ConfirmationRepository> configProvider;
    public final Provider<CoroutineScope> scopeProvider;
    public final Provider<SavedStateHandle> savedStateHandleProvider;

    /**
     * Arguments arrive as saved state, repository, scope, the order that get and newInstance also
     * keep. The fields are declared in a different order, so follow this signature, not the field
     * list, when editing.
     */
    public EmbeddedConfirmationStateHolderFactory(Provider<SavedStateHandle> savedStateHandleProvider, Provider<ConfirmationRepository> configProvider, Provider<CoroutineScope> scopeProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.configProvider = configProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public EmbeddedConfirmationStateHolder get() {
        return newInstance(savedStateHandleProvider.get(), configProvider.get(), scopeProvider.get());
    }

    public static EmbeddedConfirmationStateHolderFactory create(Provider<SavedStateHandle> savedStateHandleProvider, Provider<ConfirmationRepository> configProvider, Provider<CoroutineScope> scopeProvider) {
        return new EmbeddedConfirmationStateHolderFactory(savedStateHandleProvider, configProvider, scopeProvider);
    }

    public static EmbeddedConfirmationStateHolder newInstance(SavedStateHandle savedStateHandle, ConfirmationRepository config, CoroutineScope scope) {
        return new EmbeddedConfirmationStateHolder(savedStateHandle, config, scope);
    }
}
