/*
 * Supplies a boolean from ProviderModule's companion through Dagger's Factory interface. The get()
 * method boxes the primitive result, and create() hands out one shared instance held in the lazily
 * loaded InstanceHolder.
 */
package app.di;

import dagger.internal.Factory;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BooleanFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provideBoolean();
    }

    public static BooleanFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provideBoolean() {
        return ProviderModule.Companion.provideBoolean();
    }

    public static final class InstanceHolder {
        public static final BooleanFactory INSTANCE = new BooleanFactory();
    }
}
