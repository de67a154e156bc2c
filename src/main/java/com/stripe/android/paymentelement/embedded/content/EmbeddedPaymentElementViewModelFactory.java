/*
 * Dagger factory that creates an EmbeddedPaymentElementViewModel from an EmbeddedRepository and a
 * CoroutineScope, constructing it directly in newInstance.
 */
package com.stripe.android.paymentelement.embedded.content;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EmbeddedPaymentElementViewModelFactory implements Factory<EmbeddedPaymentElementViewModel> {
    public final Provider<EmbeddedRepository> repositoryProvider;
    public final Provider<CoroutineScope> scopeProvider;

    public EmbeddedPaymentElementViewModelFactory(Provider<EmbeddedRepository> repositoryProvider, Provider<CoroutineScope> scopeProvider) {
        this.repositoryProvider = repositoryProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public EmbeddedPaymentElementViewModel get() {
        // Both providers are resolved on every get and a new view model is built each time. Any
        // reuse of one instance has to come from outside this class.
        return newInstance(repositoryProvider.get(), scopeProvider.get());
    }

    public static EmbeddedPaymentElementViewModelFactory create(Provider<EmbeddedRepository> repositoryProvider, Provider<CoroutineScope> scopeProvider) {
        return new EmbeddedPaymentElementViewModelFactory(repositoryProvider, scopeProvider);
    }

    public static EmbeddedPaymentElementViewModel newInstance(EmbeddedRepository repository, CoroutineScope scope) {
        return new EmbeddedPaymentElementViewModel(repository, scope);
    }
}
