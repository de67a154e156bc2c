/*
 * Provides a function from PaymentSheet.CustomerConfiguration to k1_2 by asking
 * OneLinkHelper.Companion for it with a Context and a CoroutineContext. The two providers are kept
 * from construction and resolved afresh on every get. get then delegates to the static
 * provideCustomerConfigurationFunction. That static method can also be called directly with plain
 * values, skipping the providers altogether.
 */
package addresselement.di;

import android.content.Context;

import com.stripe.android.paymentsheet.PaymentSheet;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class CustomerConfigurationFunctionFactory implements Factory<Function1<PaymentSheet.CustomerConfiguration, com.stripe.android.paymentsheet.k1_2>> {
  public final Provider<Context> contextProvider;

  public final Provider<CoroutineContext> coroutineContextProvider;

  public CustomerConfigurationFunctionFactory(Provider<Context> contextProvider,
      Provider<CoroutineContext> coroutineContextProvider) {
    this.contextProvider = contextProvider;
    this.coroutineContextProvider = coroutineContextProvider;
  }

  @Override
  public Function1<PaymentSheet.CustomerConfiguration, com.stripe.android.paymentsheet.k1_2> get() {
    return provideCustomerConfigurationFunction(contextProvider.get(), coroutineContextProvider.get());
  }

  public static CustomerConfigurationFunctionFactory create(Provider<Context> contextProvider,
      Provider<CoroutineContext> coroutineContextProvider) {
    return new CustomerConfigurationFunctionFactory(contextProvider, coroutineContextProvider);
  }

  public static Function1<PaymentSheet.CustomerConfiguration, com.stripe.android.paymentsheet.k1_2> provideCustomerConfigurationFunction(
      Context context, CoroutineContext coroutineContext) {
    // The helper's result passes through Preconditions.d before it is returned, both on the get
    // path and for direct callers.
    return Preconditions.d(OneLinkHelper.Companion.getCustomerConfigurationFunction(context, coroutineContext));
  }
}
