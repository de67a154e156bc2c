/*
 * Dagger factory that builds an EmbeddedConfirmationStarter from a ConfirmationHandler and a
 * CoroutineScope, both obtained from providers on each get.
 */
package com.stripe.android.paymentelement.embedded.content;

import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EmbeddedConfirmationStarterFactory implements Factory<EmbeddedConfirmationStarter> {
    public final Provider<ConfirmationHandler> handlerProvider;
    public final Provider<CoroutineScope> scopeProvider;

    public EmbeddedConfirmationStarterFactory(Provider<ConfirmationHandler> handlerProvider, Provider<CoroutineScope> scopeProvider) {
        this.handlerProvider = handlerProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public EmbeddedConfirmationStarter get() {
        return newInstance(handlerProvider.get(), scopeProvider.get());
    }

    public static EmbeddedConfirmationStarterFactory create(Provider<ConfirmationHandler> handlerProvider, Provider<CoroutineScope> scopeProvider) {
        return new EmbeddedConfirmationStarterFactory(handlerProvider, scopeProvider);
    }

    /**
     * Calls the constructor directly, with no module method and no Preconditions.d step, so each
     * call returns a new starter bound to the handler and scope it was given.
     */
    public static EmbeddedConfirmationStarter newInstance(ConfirmationHandler handler, CoroutineScope scope) {
        return new EmbeddedConfirmationStarter(handler, scope);
    }
}
