/*
 * Supplies a no-argument String function built from the bank-account collection args. get reads
 * the args from its provider and passes them to the static provideClientSecret, which takes the
 * module singleton's result and returns it through a helper.
 */
package app.bankaccount.di;

import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract;

import kotlin.jvm.functions.Function0;

public final class ArgsProviderFactory implements dagger.internal.e_2<Function0<String>> {
  public final dagger.internal.i_2<CollectBankAccountContract.Args> argsProvider;

  public ArgsProviderFactory(dagger.internal.i_2<CollectBankAccountContract.Args> argsProvider) {
    this.argsProvider = argsProvider;
  }

  @Override
  public Function0<String> get() {
    return provideClientSecret(argsProvider.get());
  }

  /**
   * Static so callers that already hold the args can skip the provider;
   * CollectBankAccountComponent.clientSecretFunction calls it this way.
   */
  public static Function0<String> provideClientSecret(CollectBankAccountContract.Args args) {
    return dagger.internal.h_2.d(CollectBankAccountModule.INSTANCE.provideClientSecret(args));
  }
}
