/*
 * Provides the product usage set from SharedModule.Companion through one shared factory instance;
 * get() and the static provideSet() both call provideProductUsage() on each request, so no set is
 * held here.
 */
package addresselement.di;

import java.util.Set;

public final class SetOfStringFactory implements dagger.internal.Factory<Set<String>> {
    public static SetOfStringFactory create() {
        return SetOfStringFactory.InstanceHolder.INSTANCE;
    }

    public static Set<String> provideSet() {
        return dagger.internal.Preconditions.d(SharedModule.Companion.provideProductUsage());
    }

    @Override
    public Set<String> get() {
        return provideSet();
    }

    public static final class InstanceHolder {

        public static final SetOfStringFactory INSTANCE = new SetOfStringFactory();
    }
}
