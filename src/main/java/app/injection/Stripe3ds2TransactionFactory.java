/*
 * Builds an m_2 transaction through a static path that takes a Stripe3ds2TransactionProvider, an
 * Application, transaction Args and a work context. The Factory interface's no-argument get() has
 * no access to these values.
 */
package app.injection;

import android.app.Application;

import com.stripe.android.payments.core.authentication.threeds2.Stripe3ds2TransactionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

public final class Stripe3ds2TransactionFactory implements Factory<com.stripe.android.stripe3ds2.transaction.m_2> {
  @Override
  public com.stripe.android.stripe3ds2.transaction.m_2 get() {
    // Transactions are only built through provideTransaction with the subcomponent's bound values.
    throw new UnsupportedOperationException();
  }

  public static com.stripe.android.stripe3ds2.transaction.m_2 provideTransaction(
      Stripe3ds2TransactionProvider transactionProvider, Application application,
      Stripe3ds2TransactionContract.Args args, CoroutineContext workContext) {
    // The result of transactionProvider.create is null-checked, so a null fails with a
    // NullPointerException before it reaches the view model.
    return Preconditions.checkNotNullFromProvides(transactionProvider.create(application, args, workContext));
  }
}
