/*
 * Supplies a Function1 from d_2 to k_2, built by
 * PaymentLaunchers.Companion.createChallengeResultFunction from an authentication b_2 and a
 * payments a_2. get() wraps the b_2 provider in a Lazy but fetches the a_2 at once. The static
 * create and provide methods mirror that path for callers that hold providers or ready values.
 */
package app.injection;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dagger.Lazy;

import kotlin.jvm.functions.Function1;

public final class ChallengeResultFunctionFactory implements Factory<Function1<com.stripe.android.view.d_2, com.stripe.android.k_2>> {
  public final Provider<com.stripe.android.payments.core.authentication.b_2> authStarterProvider;

  public final Provider<com.stripe.android.payments.a_2> paymentLauncherProvider;

  public ChallengeResultFunctionFactory(Provider<com.stripe.android.payments.core.authentication.b_2> authStarterProvider,
      Provider<com.stripe.android.payments.a_2> paymentLauncherProvider) {
    this.authStarterProvider = authStarterProvider;
    this.paymentLauncherProvider = paymentLauncherProvider;
  }

  @Override
  public Function1<com.stripe.android.view.d_2, com.stripe.android.k_2> get() {
    // DoubleCheck.lazy defers the b_2 lookup until the Lazy is first read, then caches that one
    // instance for this Lazy. Each get() builds a fresh Lazy, so separate functions do not share
    // the cached value.
    return provideChallengeResultFunction(DoubleCheck.lazy(authStarterProvider), paymentLauncherProvider.get());
  }

  public static ChallengeResultFunctionFactory create(
      Provider<com.stripe.android.payments.core.authentication.b_2> authStarterProvider,
      Provider<com.stripe.android.payments.a_2> paymentLauncherProvider) {
    return new ChallengeResultFunctionFactory(authStarterProvider, paymentLauncherProvider);
  }

  public static Function1<com.stripe.android.view.d_2, com.stripe.android.k_2> provideChallengeResultFunction(
      Lazy<com.stripe.android.payments.core.authentication.b_2> authStarter, com.stripe.android.payments.a_2 paymentLauncher) {
    // If the companion method returns null, this throws a NullPointerException instead of
    // injecting null.
    return Preconditions.checkNotNullFromProvides(PaymentLaunchers.Companion.createChallengeResultFunction(authStarter, paymentLauncher));
  }
}
