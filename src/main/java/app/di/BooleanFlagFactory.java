/*
 * Supplies the boolean from ProviderModule.Companion.provideBooleanFlag as a Dagger Factory. The
 * customer sheet component passes it as CoreConfig's live-mode flag and to the payment launcher
 * factory, each time through the same shared instance.
 */
package app.di;

import dagger.internal.Factory;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BooleanFlagFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provideBooleanFlag();
    }

    public static BooleanFlagFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provideBooleanFlag() {
        return ProviderModule.Companion.provideBooleanFlag();
    }

    public static final class InstanceHolder {
        public static final BooleanFlagFactory INSTANCE = new BooleanFlagFactory();
    }
}
