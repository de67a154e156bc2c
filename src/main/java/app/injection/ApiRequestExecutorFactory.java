/*
 * Supplies a networking i_2 object to the Dagger graph. get() pulls a Context, a work
 * CoroutineContext and a Logger from its three providers and hands them to
 * provideApiRequestExecutor, which delegates to ApiRequestExecutors.Companion.create. The static
 * create and provide methods give the same path to callers that hold providers or ready values.
 */
package app.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;

import logging.Logger;

public final class ApiRequestExecutorFactory implements Factory<com.stripe.android.core.networking.i_2> {
  public final Provider<Context> contextProvider;

  public final Provider<CoroutineContext> workContextProvider;

  public final Provider<Logger> loggerProvider;

  public ApiRequestExecutorFactory(Provider<Context> contextProvider,
      Provider<CoroutineContext> workContextProvider, Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.workContextProvider = workContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public com.stripe.android.core.networking.i_2 get() {
    // Each call reads all three providers again. Whether the same context, work context or logger
    // comes back depends on how the caller scoped those providers.
    return provideApiRequestExecutor(contextProvider.get(), workContextProvider.get(), loggerProvider.get());
  }

  public static ApiRequestExecutorFactory create(Provider<Context> contextProvider,
      Provider<CoroutineContext> workContextProvider, Provider<Logger> loggerProvider) {
    return new ApiRequestExecutorFactory(contextProvider, workContextProvider, loggerProvider);
  }

  public static com.stripe.android.core.networking.i_2 provideApiRequestExecutor(Context context,
      CoroutineContext workContext, Logger logger) {
    // checkNotNullFromProvides throws a NullPointerException if the companion call returns null,
    // so a null executor is never injected.
    return Preconditions.checkNotNullFromProvides(ApiRequestExecutors.Companion.create(context, workContext, logger));
  }
}
