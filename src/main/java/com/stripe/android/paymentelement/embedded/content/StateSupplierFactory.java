/*
 * Dagger factory that turns an EmbeddedConfirmationStateHolder into a Function0 returning its
 * State, via EmbeddedContentModule.Companion.provideStateSupplier.
 */
package com.stripe.android.paymentelement.embedded.content;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function0;

public final class StateSupplierFactory implements Factory<Function0<EmbeddedConfirmationStateHolder.State>> {
    public final Provider<EmbeddedConfirmationStateHolder> stateHolderProvider;

    public StateSupplierFactory(Provider<EmbeddedConfirmationStateHolder> stateHolderProvider) {
        this.stateHolderProvider = stateHolderProvider;
    }

    @Override
    public Function0<EmbeddedConfirmationStateHolder.State> get() {
        return newInstance(stateHolderProvider.get());
    }

    public static StateSupplierFactory create(Provider<EmbeddedConfirmationStateHolder> stateHolderProvider) {
        return new StateSupplierFactory(stateHolderProvider);
    }

    /**
     * Returns a supplier function rather than a State, and its type matches what
     * PaymentOptionDisplayDataHolderFactory takes for its functionProvider. The module result
     * passes through Preconditions.d before being returned.
     */
    public static Function0<EmbeddedConfirmationStateHolder.State> newInstance(EmbeddedConfirmationStateHolder stateHolder) {
        return Preconditions.d(
                EmbeddedContentModule.Companion.provideStateSupplier(stateHolder));
    }
}
