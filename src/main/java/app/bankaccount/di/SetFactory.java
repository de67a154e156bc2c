/*
 * Supplies the module's set of strings; the component calls provideSet directly for the repository
 * and the analytics factory.
 */
package app.bankaccount.di;

import java.util.Set;

public final class SetFactory implements dagger.internal.e_2<Set<String>> {
  public Set<String> get() {
    return provideSet();
  }

  public static Set<String> provideSet() {
    return dagger.internal.h_2.d(CollectBankAccountModule.INSTANCE.provideSet());
  }
}
