/*
 * Dagger factory that assembles an EmbeddedCoordinator from six dependencies: a confirmation state
 * holder, an EmbeddedLoader, a ConfirmationRepository, an EmbeddedStarter, an EmbeddedResultHolder
 * and a CoroutineScope. create stores the six providers and get resolves each one on every call.
 * newInstance passes them straight to the coordinator's constructor, giving a new coordinator per
 * get.
 */
package com.stripe.android.paymentelement.embedded.content;

import common.ConfirmationRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EmbeddedCoordinatorFactory implements Factory<EmbeddedCoordinator> {
    public final Provider<ConfirmationRepository> configProvider;
    public final Provider<EmbeddedLoader> loaderProvider;
    public final Provider<CoroutineScope> scopeProvider;
    public final Provider<EmbeddedConfirmationStateHolder> stateHolderProvider;
    public final Provider<EmbeddedStarter> starterProvider;
    public final Provider<EmbeddedResultHolder> resultProvider;

    /**
     * Parameter order here is state holder, loader, repository, starter, result holder, scope, and
     * get and newInstance follow the same order. All six types differ, so a swapped pair fails to
     * compile, but the list must still track the constructor's signature.
     */
    public EmbeddedCoordinatorFactory(Provider<EmbeddedConfirmationStateHolder> stateHolderProvider, Provider<EmbeddedLoader> loaderProvider, Provider<ConfirmationRepository> configProvider, Provider<EmbeddedStarter> starterProvider, Provider<EmbeddedResultHolder> resultProvider, Provider<CoroutineScope> scopeProvider) {
        this.stateHolderProvider = stateHolderProvider;
        this.loaderProvider = loaderProvider;
        this.configProvider = configProvider;
        this.starterProvider = starterProvider;
        this.resultProvider = resultProvider;
        this.scopeProvider = scopeProvider;
    }

    @Override
    public EmbeddedCoordinator get() {
        // Every provider is resolved before the constructor runs, so an exception from any one of
        // them surfaces here and no coordinator is created.
        return newInstance(stateHolderProvider.get(), loaderProvider.get(), configProvider.get(), starterProvider.get(), resultProvider.get(), scopeProvider.get());
    }

    public static EmbeddedCoordinatorFactory create(Provider<EmbeddedConfirmationStateHolder> stateHolderProvider, Provider<EmbeddedLoader> loaderProvider, Provider<ConfirmationRepository> configProvider, Provider<EmbeddedStarter> starterProvider, Provider<EmbeddedResultHolder> resultProvider, Provider<CoroutineScope> scopeProvider) {
        return new EmbeddedCoordinatorFactory(stateHolderProvider, loaderProvider, configProvider, starterProvider, resultProvider, scopeProvider);
    }

    public static EmbeddedCoordinator newInstance(EmbeddedConfirmationStateHolder stateHolder, EmbeddedLoader loader, ConfirmationRepository config, EmbeddedStarter starter, EmbeddedResultHolder resultHolder, CoroutineScope scope) {
        return new EmbeddedCoordinator(stateHolder, loader, config, starter, resultHolder, scope);
    }
}
