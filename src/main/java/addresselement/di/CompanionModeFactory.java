/*
 * Provides the EventReporter.Mode from SharedModule.Companion through a single stateless factory;
 * create() always returns the holder's instance, and get() delegates to provideMode(), which asks
 * the companion again on each call.
 */
package addresselement.di;

import com.stripe.android.paymentsheet.analytics.EventReporter;

public final class CompanionModeFactory implements dagger.internal.Factory<EventReporter.Mode> {
    public static CompanionModeFactory create() {
        return CompanionModeFactory.InstanceHolder.INSTANCE;
    }

    public static EventReporter.Mode provideMode() {
        return dagger.internal.Preconditions.d(SharedModule.Companion.provideMode());
    }

    @Override
    public EventReporter.Mode get() {
        return provideMode();
    }

    public static final class InstanceHolder {

        public static final CompanionModeFactory INSTANCE = new CompanionModeFactory();
    }
}
