/*
 * Dagger factory that builds an EmbeddedPaymentHandler from a ConfirmationRepository, a
 * PaymentSheetConfig, an EmbeddedConfirmationStateHolder and an EmbeddedEventHandler. get resolves
 * the four providers in that order and newInstance hands them to the constructor, so each get
 * produces a new handler.
 */
package com.stripe.android.paymentelement.embedded.content;

import common.ConfirmationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EmbeddedHandlerFactory implements Factory<EmbeddedPaymentHandler> {
    public final Provider<ConfirmationRepository> configProvider;
    public final Provider<EmbeddedEventHandler> handlerProvider;
    /**
     * This type is written by its fully qualified name,
     * com.stripe.android.paymentsheet.PaymentSheetConfig, because this file does not import it.
     * Keep the same qualified type in the constructor, create and newInstance.
     */
    public final Provider<com.stripe.android.paymentsheet.PaymentSheetConfig> paymentSheetProvider;
    public final Provider<EmbeddedConfirmationStateHolder> stateHolderProvider;

    public EmbeddedHandlerFactory(Provider<ConfirmationRepository> configProvider, Provider<com.stripe.android.paymentsheet.PaymentSheetConfig> paymentSheetProvider, Provider<EmbeddedConfirmationStateHolder> stateHolderProvider, Provider<EmbeddedEventHandler> handlerProvider) {
        this.configProvider = configProvider;
        this.paymentSheetProvider = paymentSheetProvider;
        this.stateHolderProvider = stateHolderProvider;
        this.handlerProvider = handlerProvider;
    }

    @Override
    public EmbeddedPaymentHandler get() {
        // Resolution order matches the handler constructor: repository, sheet config, state
        // holder, event handler.
        return newInstance(configProvider.get(), paymentSheetProvider.get(), stateHolderProvider.get(), handlerProvider.get());
    }

    public static EmbeddedHandlerFactory create(Provider<ConfirmationRepository> configProvider, Provider<com.stripe.android.paymentsheet.PaymentSheetConfig> paymentSheetProvider, Provider<EmbeddedConfirmationStateHolder> stateHolderProvider, Provider<EmbeddedEventHandler> handlerProvider) {
        return new EmbeddedHandlerFactory(configProvider, paymentSheetProvider, stateHolderProvider, handlerProvider);
    }

    public static EmbeddedPaymentHandler newInstance(ConfirmationRepository config, com.stripe.android.paymentsheet.PaymentSheetConfig paymentSheet, EmbeddedConfirmationStateHolder stateHolder, EmbeddedEventHandler handler) {
        return new EmbeddedPaymentHandler(config, paymentSheet, stateHolder, handler);
    }
}
