/*
 * Builds CoreConfig from a boolean live-mode flag passed to
 * ProviderModule.Companion.provideCoreConfig, and rejects a null result with NullPointerException.
 */
package app.di;

import app.config.CoreConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreConfigFactory implements Factory<CoreConfig> {
    public final Provider<Boolean> booleanProvider;

    public CoreConfigFactory(Provider<Boolean> booleanProvider) {
        this.booleanProvider = booleanProvider;
    }

    @Override
    public CoreConfig get() {
        // The Boolean from the provider is unboxed to match provideCoreConfig's primitive
        // parameter, so a null flag would throw NullPointerException here.
        return provideCoreConfig(booleanProvider.get());
    }

    public static CoreConfigFactory create(Provider<Boolean> booleanProvider) {
        return new CoreConfigFactory(booleanProvider);
    }

    public static CoreConfig provideCoreConfig(boolean isLiveMode) {
        return Preconditions.checkNotNullFromProvides(ProviderModule.Companion.provideCoreConfig(isLiveMode));
    }
}
