/*
 * Supplies a ConfirmationHandler to a Dagger graph from two inputs, a builder and a
 * CoroutineScope, each held behind a Provider. Nothing is cached here. Each call to get resolves
 * both providers and passes the values through newInstance to ConfirmationHandlerModule's
 * companion provideConfirmationHandler.
 */
package com.stripe.android.paymentelement.embedded.content;

import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ConfirmationHandlerFactory implements Factory<ConfirmationHandler> {
  public final Provider<ConfirmationHandler.ConfirmationHandlerBuilder> builderProvider;

  public final Provider<CoroutineScope> scopeProvider;

  public ConfirmationHandlerFactory(Provider<ConfirmationHandler.ConfirmationHandlerBuilder> builderProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.builderProvider = builderProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ConfirmationHandler get() {
    // Both providers are asked again on every call, so whether two handlers share a builder or
    // scope depends on how those providers are scoped.
    return newInstance(builderProvider.get(), scopeProvider.get());
  }

  public static ConfirmationHandlerFactory create(
      Provider<ConfirmationHandler.ConfirmationHandlerBuilder> builderProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ConfirmationHandlerFactory(builderProvider, scopeProvider);
  }

  public static ConfirmationHandler newInstance(
      ConfirmationHandler.ConfirmationHandlerBuilder builder, CoroutineScope scope) {
    // checkNotNullFromProvides throws if the module method returns null, so get and newInstance
    // never hand out a null handler.
    return Preconditions.checkNotNullFromProvides(ConfirmationHandlerModule.Companion.provideConfirmationHandler(builder, scope));
  }
}
