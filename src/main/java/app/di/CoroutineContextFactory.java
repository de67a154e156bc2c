/*
 * Hands out the CoroutineContext from ProviderModule.Companion.provideCoroutineContext and throws
 * NullPointerException if the module returns null. create() returns the one instance from
 * InstanceHolder, which the JVM builds on first access, so the component can call it at every use
 * site.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoroutineContextFactory implements Factory<CoroutineContext> {
    @Override
    public CoroutineContext get() {
        return provideCoroutineContext();
    }

    public static CoroutineContextFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CoroutineContext provideCoroutineContext() {
        return Preconditions.checkNotNullFromProvides(ProviderModule.Companion.provideCoroutineContext());
    }

    public static final class InstanceHolder {
        public static final CoroutineContextFactory INSTANCE = new CoroutineContextFactory();
    }
}
