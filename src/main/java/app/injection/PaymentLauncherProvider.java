/*
 * Supplies a payments a_2 by reading a Context from its provider on each get() and passing it to
 * PaymentLaunchers.Companion.create. The static methods give the same path to callers holding a
 * provider or a ready Context.
 */
package app.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentLauncherProvider implements Factory<com.stripe.android.payments.a_2> {
  public final Provider<Context> contextProvider;

  public PaymentLauncherProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public com.stripe.android.payments.a_2 get() {
    return providePaymentLauncher(contextProvider.get());
  }

  public static PaymentLauncherProvider create(Provider<Context> contextProvider) {
    return new PaymentLauncherProvider(contextProvider);
  }

  public static com.stripe.android.payments.a_2 providePaymentLauncher(Context context) {
    // checkNotNullFromProvides throws a NullPointerException if create returns null.
    return Preconditions.checkNotNullFromProvides(PaymentLaunchers.Companion.create(context));
  }
}
