/*
 * Supplies a PaymentNextActionHandler over StripeIntent by asking a PaymentModule for its handler,
 * given an authentication m_2 taken from a provider. The module is held directly rather than
 * through a provider, so every get() calls the same module instance with a freshly fetched m_2.
 */
package app.injection;

import com.stripe.android.model.StripeIntent;
import com.stripe.android.payments.core.authentication.PaymentNextActionHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentNextActionHandlerFactory implements Factory<PaymentNextActionHandler<StripeIntent>> {
  public final PaymentModule paymentModule;

  public final Provider<com.stripe.android.payments.core.authentication.m_2> registryProvider;

  public PaymentNextActionHandlerFactory(PaymentModule paymentModule,
      Provider<com.stripe.android.payments.core.authentication.m_2> registryProvider) {
    this.paymentModule = paymentModule;
    this.registryProvider = registryProvider;
  }

  @Override
  public PaymentNextActionHandler<StripeIntent> get() {
    // Fetches the m_2 again on each call. Whether the same handler comes back is up to
    // nextActionHandler and how the m_2 provider is scoped.
    return providePaymentNextActionHandler(paymentModule, registryProvider.get());
  }

  public static PaymentNextActionHandlerFactory create(PaymentModule paymentModule,
      Provider<com.stripe.android.payments.core.authentication.m_2> registryProvider) {
    return new PaymentNextActionHandlerFactory(paymentModule, registryProvider);
  }

  public static PaymentNextActionHandler<StripeIntent> providePaymentNextActionHandler(
      PaymentModule paymentModule, com.stripe.android.payments.core.authentication.m_2 registry) {
    // A null handler from the module throws a NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(paymentModule.nextActionHandler(registry));
  }
}
