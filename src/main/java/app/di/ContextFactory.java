/*
 * Derives an Android Context from the Application by handing it to
 * ProviderModule.Companion.provideContext.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContextFactory implements Factory<Context> {
    public final Provider<Application> applicationProvider;

    public ContextFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        // Nothing is cached: each call re-reads the Application provider and calls the module
        // again, and a null result throws NullPointerException instead of entering the graph.
        return provideContext(applicationProvider.get());
    }

    public static ContextFactory create(Provider<Application> applicationProvider) {
        return new ContextFactory(applicationProvider);
    }

    public static Context provideContext(Application application) {
        return Preconditions.checkNotNullFromProvides(ProviderModule.Companion.provideContext(application));
    }
}
