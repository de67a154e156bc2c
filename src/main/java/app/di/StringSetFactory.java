/*
 * Supplies a Set<String> from ProviderModule.Companion.provideStringSet and throws
 * NullPointerException on a null result. create() returns the single InstanceHolder instance,
 * which the component reuses at each of its several call sites.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StringSetFactory implements Factory<Set<String>> {
    @Override
    public Set<String> get() {
        return provideStringSet();
    }

    public static StringSetFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static Set<String> provideStringSet() {
        return Preconditions.checkNotNullFromProvides(ProviderModule.Companion.provideStringSet());
    }

    public static final class InstanceHolder {
        public static final StringSetFactory INSTANCE = new StringSetFactory();
    }
}
