/*
 * Dagger factory that builds a DefaultPaymentOptionDisplayDataHolder from four inputs: a
 * CoroutineScope, a ConfirmationRepository, a function that supplies the current
 * EmbeddedConfirmationStateHolder.State, and a PaymentOptionDisplayDataFactory. get resolves the
 * four providers and newInstance passes them to the holder's constructor, so each get returns a
 * new holder.
 */
package com.stripe.android.paymentelement.embedded.content;

import common.ConfirmationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class PaymentOptionDisplayDataHolderFactory implements Factory<DefaultPaymentOptionDisplayDataHolder> {
    public final Provider<ConfirmationRepository> configProvider;
    public final Provider<PaymentOptionDisplayDataFactory> factoryProvider;
    /**
     * Provides a Function0 rather than a State value, so the holder receives a supplier it can
     * call whenever it needs the state, instead of a snapshot taken at construction.
     */
    public final Provider<Function0<EmbeddedConfirmationStateHolder.State>> functionProvider;
    public final Provider<CoroutineScope> scopeProvider;

    /**
     * The order is scope, repository, state supplier, display data factory, and create, get and
     * newInstance all share it.
     */
    public PaymentOptionDisplayDataHolderFactory(Provider<CoroutineScope> scopeProvider, Provider<ConfirmationRepository> configProvider, Provider<Function0<EmbeddedConfirmationStateHolder.State>> functionProvider, Provider<PaymentOptionDisplayDataFactory> factoryProvider) {
        this.scopeProvider = scopeProvider;
        this.configProvider = configProvider;
        this.functionProvider = functionProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public DefaultPaymentOptionDisplayDataHolder get() {
        return newInstance(scopeProvider.get(), configProvider.get(), functionProvider.get(), factoryProvider.get());
    }

    public static PaymentOptionDisplayDataHolderFactory create(Provider<CoroutineScope> scopeProvider, Provider<ConfirmationRepository> configProvider, Provider<Function0<EmbeddedConfirmationStateHolder.State>> functionProvider, Provider<PaymentOptionDisplayDataFactory> factoryProvider) {
        return new PaymentOptionDisplayDataHolderFactory(scopeProvider, configProvider, functionProvider, factoryProvider);
    }

    public static DefaultPaymentOptionDisplayDataHolder newInstance(CoroutineScope scope, ConfirmationRepository config, Function0<EmbeddedConfirmationStateHolder.State> function, PaymentOptionDisplayDataFactory factory) {
        return new DefaultPaymentOptionDisplayDataHolder(scope, config, function, factory);
    }
}
