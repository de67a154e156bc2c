/*
 * Provides the PaymentConfiguration for a Context by calling
 * OneLinkHelper.Companion.getPaymentConfiguration and passing the result through Preconditions.d.
 * The Context provider is kept from construction and resolved on each get, so every get asks the
 * helper again. The payment-option component feeds this factory's provider into both of its
 * publishable-key factories.
 */
package addresselement.di;

import android.content.Context;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentConfigurationFactory implements Factory<PaymentConfiguration> {
  public final Provider<Context> contextProvider;

  public PaymentConfigurationFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PaymentConfiguration get() {
    return providePaymentConfiguration(contextProvider.get());
  }

  public static PaymentConfigurationFactory create(Provider<Context> contextProvider) {
    return new PaymentConfigurationFactory(contextProvider);
  }

  public static PaymentConfiguration providePaymentConfiguration(Context context) {
    return Preconditions.d(OneLinkHelper.Companion.getPaymentConfiguration(context));
  }
}
