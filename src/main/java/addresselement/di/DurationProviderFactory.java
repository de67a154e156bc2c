/*
 * Supplies a DurationProvider taken from OneLinkHelper.Companion.durationProvider() and passed
 * through Preconditions.d. get delegates to the static provideDurationProvider, and getInstance
 * returns the single instance held in InstanceHolder, which the payment-option component wires in.
 */
package addresselement.di;

import com.stripe.android.core.utils.DurationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DurationProviderFactory implements Factory<DurationProvider> {
  @Override
  public DurationProvider get() {
    return provideDurationProvider();
  }

  public static DurationProviderFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static DurationProvider provideDurationProvider() {
    return Preconditions.d(OneLinkHelper.Companion.durationProvider());
  }

  public static final class InstanceHolder {
    public static final DurationProviderFactory INSTANCE = new DurationProviderFactory();
  }
}
