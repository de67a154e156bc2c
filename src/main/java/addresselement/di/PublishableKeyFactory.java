/*
 * Provides a Function0<String> that OneLinkHelper.Companion.getPublishableKeyFunction builds from
 * a PaymentConfiguration source, and passes it through Preconditions.d.
 */
package addresselement.di;

import com.stripe.android.PaymentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlin.jvm.functions.Function0;

public final class PublishableKeyFactory implements Factory<Function0<String>> {
  public final Provider<PaymentConfiguration> paymentConfigurationProvider;

  public PublishableKeyFactory(Provider<PaymentConfiguration> paymentConfigurationProvider) {
    this.paymentConfigurationProvider = paymentConfigurationProvider;
  }

  @Override
  public Function0<String> get() {
    // Unlike PaymentConfigurationFactory, get hands over the provider itself rather than a
    // resolved value, so no configuration is looked up here.
    return providePublishableKeyFunction(paymentConfigurationProvider);
  }

  public static PublishableKeyFactory create(Provider<PaymentConfiguration> paymentConfigurationProvider) {
    return new PublishableKeyFactory(paymentConfigurationProvider);
  }

  /**
   * The parameter is typed bk.a_2, so the Provider<PaymentConfiguration> passed from get must also
   * be a bk.a_2 for this call to compile.
   */
  public static Function0<String> providePublishableKeyFunction(
      bk.a_2<PaymentConfiguration> paymentConfiguration) {
    return Preconditions.d(OneLinkHelper.Companion.getPublishableKeyFunction(paymentConfiguration));
  }
}
