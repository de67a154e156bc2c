/*
 * Supplies an ErrorReporter for injection. get() reads a context, a live-mode flag and a work
 * context from its providers and passes them to provideErrorReporter, which delegates to
 * ThreeDs2TransactionSource.Companion.createErrorReporter. DaggerStripe3ds2Component wraps this
 * factory in DoubleCheck, so there each component builds one reporter.
 */
package app.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.coroutines.CoroutineContext;

import reporting.ErrorReporter;

public final class ErrorReporterFactory implements Factory<ErrorReporter> {
  public final Provider<Context> contextProvider;

  public final Provider<Boolean> isLiveModeProvider;

  public final Provider<CoroutineContext> workContextProvider;

  public ErrorReporterFactory(Provider<Context> contextProvider,
      Provider<Boolean> isLiveModeProvider, Provider<CoroutineContext> workContextProvider) {
    this.contextProvider = contextProvider;
    this.isLiveModeProvider = isLiveModeProvider;
    this.workContextProvider = workContextProvider;
  }

  @Override
  public ErrorReporter get() {
    // The provider yields a Boolean that is unboxed for the boolean parameter, so a null flag
    // would throw a NullPointerException here.
    return provideErrorReporter(contextProvider.get(), isLiveModeProvider.get(), workContextProvider.get());
  }

  public static ErrorReporterFactory create(Provider<Context> contextProvider,
      Provider<Boolean> isLiveModeProvider, Provider<CoroutineContext> workContextProvider) {
    return new ErrorReporterFactory(contextProvider, isLiveModeProvider, workContextProvider);
  }

  public static ErrorReporter provideErrorReporter(Context context, boolean isLiveMode,
      CoroutineContext workContext) {
    // A null result from the companion method becomes a NullPointerException instead of an
    // injected null.
    return Preconditions.checkNotNullFromProvides(ThreeDs2TransactionSource.Companion.createErrorReporter(context, isLiveMode, workContext));
  }
}
