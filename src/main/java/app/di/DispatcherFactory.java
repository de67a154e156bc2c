/*
 * Supplies the Dispatcher from ProviderModule.Companion.provideDispatcher and throws
 * NullPointerException on a null result. create() returns the single InstanceHolder instance, so
 * every request for the factory shares it.
 */
package app.di;

import app.dispatch.Dispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DispatcherFactory implements Factory<Dispatcher> {
    @Override
    public Dispatcher get() {
        return provideDispatcher();
    }

    public static DispatcherFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Dispatcher provideDispatcher() {
        return Preconditions.checkNotNullFromProvides(ProviderModule.Companion.provideDispatcher());
    }

    public static final class InstanceHolder {
        public static final DispatcherFactory INSTANCE = new DispatcherFactory();
    }
}
