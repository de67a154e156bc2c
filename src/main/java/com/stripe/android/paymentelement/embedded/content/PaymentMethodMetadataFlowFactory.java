/*
 * Dagger factory that exposes a StateFlow of PaymentMethodMetadata derived from an
 * EmbeddedConfirmationStateHolder, delegating to
 * EmbeddedContentModule.Companion.provideMetadataFlow.
 */
package com.stripe.android.paymentelement.embedded.content;

import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class PaymentMethodMetadataFlowFactory implements Factory<StateFlow<PaymentMethodMetadata>> {
    public final Provider<EmbeddedConfirmationStateHolder> stateHolderProvider;

    public PaymentMethodMetadataFlowFactory(Provider<EmbeddedConfirmationStateHolder> stateHolderProvider) {
        this.stateHolderProvider = stateHolderProvider;
    }

    @Override
    public StateFlow<PaymentMethodMetadata> get() {
        return newInstance(stateHolderProvider.get());
    }

    public static PaymentMethodMetadataFlowFactory create(Provider<EmbeddedConfirmationStateHolder> stateHolderProvider) {
        return new PaymentMethodMetadataFlowFactory(stateHolderProvider);
    }

    /**
     * The flow is produced from the state holder passed in, so consumers see metadata from
     * whichever holder instance the provider yields. The module result passes through
     * Preconditions.d before being returned.
     */
    public static StateFlow<PaymentMethodMetadata> newInstance(EmbeddedConfirmationStateHolder stateHolder) {
        return Preconditions.d(
                EmbeddedContentModule.Companion.provideMetadataFlow(stateHolder));
    }
}
