/*
 * Supplies the q_2 value from ThreeDs2TransactionSource as a Dagger factory; create hands out one
 * shared factory, and each get asks the source again.
 */
package app.injection;

import com.stripe.android.stripe3ds2.transaction.q_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ThreeDs2TransactionFactory
        implements Factory<q_2> {
    public static ThreeDs2TransactionFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * INSTANCE is built lazily, through class initialization, on the first create call.
     */
    public static final class InstanceHolder {
        public final static ThreeDs2TransactionFactory INSTANCE = new ThreeDs2TransactionFactory();
    }

    public static q_2 provideTransaction() {
        return Preconditions.d(ThreeDs2TransactionSource.Companion.getTransaction());
    }

    @Override
    public q_2 get() {
        return provideTransaction();
    }
}
