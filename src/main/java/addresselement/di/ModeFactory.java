/*
 * Provides EventReporter.Mode by calling provideMode() on the UrlDecoder module it was created
 * with; get() repeats that call on each request, and create() simply wraps the constructor.
 */
package addresselement.di;

import com.stripe.android.paymentsheet.analytics.EventReporter;

public final class ModeFactory implements dagger.internal.Factory<EventReporter.Mode> {
    public final UrlDecoder module;

    public ModeFactory(UrlDecoder module) {
        this.module = module;
    }

    public static ModeFactory create(UrlDecoder module) {
        return new ModeFactory(module);
    }

    public static EventReporter.Mode provideMode(UrlDecoder module) {
        return dagger.internal.Preconditions.d(module.provideMode());
    }

    @Override
    public EventReporter.Mode get() {
        return provideMode(this.module);
    }
}
