/*
 * Supplies a Context from the Application: get reads the application from its provider and passes
 * it to provideContext, which the component also calls directly with its stored Application.
 */
package app.bankaccount.di;

import android.app.Application;
import android.content.Context;

public final class ContextFactory implements dagger.internal.e_2<Context> {
  public final dagger.internal.i_2<Application> applicationProvider;

  public ContextFactory(dagger.internal.i_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(applicationProvider.get());
  }

  public static Context provideContext(Application application) {
    return dagger.internal.h_2.d(CollectBankAccountModule.INSTANCE.provideContext(application));
  }
}
