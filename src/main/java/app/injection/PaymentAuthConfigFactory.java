/*
 * Supplies the PaymentAuthConfig as a Dagger factory; create hands out one shared factory, and
 * each get reads PaymentAuthConfigSource again.
 */
package app.injection;

import com.stripe.android.PaymentAuthConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentAuthConfigFactory implements Factory<PaymentAuthConfig> {
    public static PaymentAuthConfigFactory create() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * By JVM class-initialization rules, INSTANCE is created only when create first touches this
     * holder.
     */
    public static final class InstanceHolder {
        public final static PaymentAuthConfigFactory INSTANCE = new PaymentAuthConfigFactory();
    }

    public static PaymentAuthConfig provideAuthConfig() {
        return Preconditions.d(PaymentAuthConfigSource.Companion.getConfig());
    }

    @Override
    public PaymentAuthConfig get() {
        return provideAuthConfig();
    }
}
