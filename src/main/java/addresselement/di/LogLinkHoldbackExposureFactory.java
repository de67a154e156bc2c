/*
 * Supplies the holdback exposure logger (type b_2) by handing a
 * DefaultLogLinkGlobalHoldbackExposure from its provider to LinkModule.provideHoldbackExposure.
 * The factory stores the module and provider at construction, and each get() resolves the provider
 * and delegates to the static provideHoldback.
 */
package addresselement.di;

import com.stripe.android.common.analytics.experiment.DefaultLogLinkGlobalHoldbackExposure;

public final class LogLinkHoldbackExposureFactory implements dagger.internal.Factory<com.stripe.android.common.analytics.experiment.b_2> {
    public final LinkModule module;

    public final dagger.internal.Provider<DefaultLogLinkGlobalHoldbackExposure> exposureProvider;

    public LogLinkHoldbackExposureFactory(
            LinkModule module,
            dagger.internal.Provider<DefaultLogLinkGlobalHoldbackExposure> exposureProvider) {
        this.module = module;
        this.exposureProvider = exposureProvider;
    }

    public static LogLinkHoldbackExposureFactory create(LinkModule module,
                                                        dagger.internal.Provider<DefaultLogLinkGlobalHoldbackExposure> exposureProvider) {
        return new LogLinkHoldbackExposureFactory(module, exposureProvider);
    }

    /**
     * Static entry for callers that already hold an exposure instance; it makes the same module
     * call as get() without going through a provider.
     */
    public static com.stripe.android.common.analytics.experiment.b_2 provideHoldback(LinkModule module,
                                      DefaultLogLinkGlobalHoldbackExposure exposure) {
        return dagger.internal.Preconditions.d(module.provideHoldbackExposure(exposure));
    }

    @Override
    public com.stripe.android.common.analytics.experiment.b_2 get() {
        return provideHoldback(this.module, this.exposureProvider.get());
    }
}
