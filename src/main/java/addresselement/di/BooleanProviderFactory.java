/*
 * Supplies a Boolean through Dagger's Factory interface: get and the static provideBoolean both
 * return OneLinkHelper.Companion.getBooleanValue(), and getInstance hands out one shared instance
 * held in InstanceHolder.
 */
package addresselement.di;

import dagger.internal.Factory;

public final class BooleanProviderFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideBoolean();
  }

  public static BooleanProviderFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provideBoolean() {
    return OneLinkHelper.Companion.getBooleanValue();
  }

  public static final class InstanceHolder {
    public static final BooleanProviderFactory INSTANCE = new BooleanProviderFactory();
  }
}
