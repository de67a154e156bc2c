/*
 * Builds a Kotlin function that maps a GooglePayEnvironment to a t_2, for Dagger to inject. The
 * module supplies that function through createGooglePayRepositoryFunction, given a Context, a
 * SessionCleaner and an ErrorReporter. This factory only gathers those three values from providers
 * and checks the result. get is the instance path, while the static create and provide methods let
 * generated code build the factory or call the provision directly.
 */
package app.googlepay;

import android.content.Context;

import com.stripe.android.googlepaylauncher.GooglePayEnvironment;
import com.stripe.android.googlepaylauncher.t_2;
import com.stripe.android.payments.core.analytics.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function1;

import session.SessionCleaner;

/**
 * No caching happens here: each get asks all three providers again and calls the module again, so
 * any sharing depends on how the providers passed in are scoped.
 */
public final class GooglePayEnvironmentFactory implements Factory<Function1<GooglePayEnvironment, t_2>> {
    public final GooglePayEnvironmentModule module;

    public final Provider<Context> contextProvider;

    public final Provider<SessionCleaner> dependencyProvider;

    public final Provider<ErrorReporter> errorReporterProvider;

    public GooglePayEnvironmentFactory(GooglePayEnvironmentModule module, Provider<Context> contextProvider,
                                       Provider<SessionCleaner> dependencyProvider,
                                       Provider<ErrorReporter> errorReporterProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.dependencyProvider = dependencyProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    public static GooglePayEnvironmentFactory create(GooglePayEnvironmentModule module,
                                                     Provider<Context> contextProvider,
                                                     Provider<SessionCleaner> dependencyProvider,
                                                     Provider<ErrorReporter> errorReporterProvider) {
        return new GooglePayEnvironmentFactory(module, contextProvider, dependencyProvider, errorReporterProvider);
    }

    /**
     * Fails with a NullPointerException if the module returns null, rather than handing null to
     * the injection site.
     */
    public static Function1<GooglePayEnvironment, t_2> provideGooglePayEnvironmentFunction(
            GooglePayEnvironmentModule module, Context context, SessionCleaner dependency, ErrorReporter errorReporter) {
        return Preconditions.checkNotNullFromProvides(module.createGooglePayRepositoryFunction(context, dependency, errorReporter));
    }

    @Override
    public Function1<GooglePayEnvironment, t_2> get() {
        return provideGooglePayEnvironmentFunction(module, contextProvider.get(), dependencyProvider.get(), errorReporterProvider.get());
    }
}
