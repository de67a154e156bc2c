/*
 * Exposes LinkFeatureModule's link-enabled flag as a Boolean Factory. One stateless instance lives
 * in SingletonHolder, which the JVM initializes on first access, and each get() asks the module
 * again.
 */
package link.di;

import dagger.internal.Factory;

public final class LinkEnabledFactory implements Factory<Boolean> {

    public static LinkEnabledFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static boolean isLinkEnabled() {
        return LinkFeatureModule.Companion.isLinkEnabled();
    }

    @Override
    public Boolean get() {
        return isLinkEnabled();
    }

    public static final class SingletonHolder {
        public static final LinkEnabledFactory INSTANCE = new LinkEnabledFactory();
    }
}
