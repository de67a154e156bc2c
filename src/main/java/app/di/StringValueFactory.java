/*
 * Supplies a String from ProviderModule.Companion.provideStringValue, rejecting a null result with
 * NullPointerException. The component feeds it to h_2.a, and create() returns the one
 * InstanceHolder instance.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StringValueFactory implements Factory<String> {
    @Override
    public String get() {
        return provideStringValue();
    }

    public static StringValueFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provideStringValue() {
        return Preconditions.checkNotNullFromProvides(ProviderModule.Companion.provideStringValue());
    }

    public static final class InstanceHolder {
        public static final StringValueFactory INSTANCE = new StringValueFactory();
    }
}
