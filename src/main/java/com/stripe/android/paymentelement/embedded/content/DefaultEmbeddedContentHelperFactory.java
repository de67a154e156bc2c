/*
 * Builds DefaultEmbeddedContentHelper instances for Dagger from twelve providers, one for each
 * constructor argument of the helper. The constructor and create only store the providers. Nothing
 * is resolved until get runs. get then calls every provider once, in field order, and passes the
 * twelve values to newInstance. newInstance forwards them by position to the
 * DefaultEmbeddedContentHelper constructor with no checks of its own. It can also build a helper
 * directly from values that are already resolved.
 */
package com.stripe.android.paymentelement.embedded.content;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.paymentelement.confirmation.ConfirmationHandler;
import com.stripe.android.paymentsheet.PaymentSheetConfig;
import com.stripe.android.paymentsheet.analytics.EventReporter;
import com.stripe.android.paymentsheet.repositories.EmbeddedRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import data.ConfirmationRepository;
import data.ContentPreferences;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class DefaultEmbeddedContentHelperFactory implements Factory<DefaultEmbeddedContentHelper> {
  public final Provider<CoroutineScope> scopeProvider;

  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<EventReporter> eventReporterProvider;

  /**
   * workContextProvider and ioContextProvider have the same type, Provider<CoroutineContext>. Only
   * their position in the constructor, create and newInstance tells them apart, so swapping them
   * still compiles but gives the helper the wrong context for each role.
   */
  public final Provider<CoroutineContext> workContextProvider;

  public final Provider<CoroutineContext> ioContextProvider;

  public final Provider<EmbeddedRepository> repositoryProvider;

  public final Provider<ConfirmationRepository> confirmationRepositoryProvider;

  public final Provider<EmbeddedStateStore> stateStoreProvider;

  public final Provider<PaymentSheetConfig> configProvider;

  public final Provider<ContentPreferences> contentPreferencesProvider;

  public final Provider<ConfirmationHandler> confirmationHandlerProvider;

  public final Provider<EmbeddedConfirmationStateHolder> stateHolderProvider;

  /**
   * Only stores references. No provider is called here, so building the factory has no effect on
   * the objects behind the providers.
   */
  public DefaultEmbeddedContentHelperFactory(Provider<CoroutineScope> scopeProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<EventReporter> eventReporterProvider, Provider<CoroutineContext> workContextProvider,
      Provider<CoroutineContext> ioContextProvider, Provider<EmbeddedRepository> repositoryProvider,
      Provider<ConfirmationRepository> confirmationRepositoryProvider,
      Provider<EmbeddedStateStore> stateStoreProvider, Provider<PaymentSheetConfig> configProvider,
      Provider<ContentPreferences> contentPreferencesProvider,
      Provider<ConfirmationHandler> confirmationHandlerProvider,
      Provider<EmbeddedConfirmationStateHolder> stateHolderProvider) {
    this.scopeProvider = scopeProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.workContextProvider = workContextProvider;
    this.ioContextProvider = ioContextProvider;
    this.repositoryProvider = repositoryProvider;
    this.confirmationRepositoryProvider = confirmationRepositoryProvider;
    this.stateStoreProvider = stateStoreProvider;
    this.configProvider = configProvider;
    this.contentPreferencesProvider = contentPreferencesProvider;
    this.confirmationHandlerProvider = confirmationHandlerProvider;
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public DefaultEmbeddedContentHelper get() {
    // Resolves all twelve providers afresh on each call, left to right, before the helper is
    // built. If any provider throws, no helper is created. Whether helpers share a scope, a
    // repository or a state store is decided by the providers' own scoping, not by this class.
    return newInstance(scopeProvider.get(), savedStateHandleProvider.get(), eventReporterProvider.get(), workContextProvider.get(), ioContextProvider.get(), repositoryProvider.get(), confirmationRepositoryProvider.get(), stateStoreProvider.get(), configProvider.get(), contentPreferencesProvider.get(), confirmationHandlerProvider.get(), stateHolderProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor. It wraps the same twelve providers in a new
   * factory without resolving any of them.
   */
  public static DefaultEmbeddedContentHelperFactory create(Provider<CoroutineScope> scopeProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<EventReporter> eventReporterProvider, Provider<CoroutineContext> workContextProvider,
      Provider<CoroutineContext> ioContextProvider, Provider<EmbeddedRepository> repositoryProvider,
      Provider<ConfirmationRepository> confirmationRepositoryProvider,
      Provider<EmbeddedStateStore> stateStoreProvider, Provider<PaymentSheetConfig> configProvider,
      Provider<ContentPreferences> contentPreferencesProvider,
      Provider<ConfirmationHandler> confirmationHandlerProvider,
      Provider<EmbeddedConfirmationStateHolder> stateHolderProvider) {
    return new DefaultEmbeddedContentHelperFactory(scopeProvider, savedStateHandleProvider, eventReporterProvider, workContextProvider, ioContextProvider, repositoryProvider, confirmationRepositoryProvider, stateStoreProvider, configProvider, contentPreferencesProvider, confirmationHandlerProvider, stateHolderProvider);
  }

  /**
   * Unlike ConfirmationHandlerFactory.newInstance, there is no null check here, because a
   * constructor result cannot be null. Null arguments are passed on unchecked. The parameter named
   * configProvider holds a resolved PaymentSheetConfig value, not a Provider.
   */
  public static DefaultEmbeddedContentHelper newInstance(CoroutineScope scope,
      SavedStateHandle savedStateHandle, EventReporter eventReporter,
      CoroutineContext workContext, CoroutineContext ioContext, EmbeddedRepository repository,
      ConfirmationRepository confirmationRepository, EmbeddedStateStore stateStore,
      PaymentSheetConfig configProvider, ContentPreferences contentPreferences,
      ConfirmationHandler confirmationHandler, EmbeddedConfirmationStateHolder stateHolder) {
    return new DefaultEmbeddedContentHelper(scope, savedStateHandle, eventReporter, workContext, ioContext, repository, confirmationRepository, stateStore, configProvider, contentPreferences, confirmationHandler, stateHolder);
  }
}
