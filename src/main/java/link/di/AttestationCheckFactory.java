/*
 * Supplies the value of type com.stripe.attestation.b_2 under Dagger's Factory contract: get()
 * reads the Application from its provider and hands it to the static provide method, which
 * delegates to LinkInfrastructureModule.
 */
package link.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AttestationCheckFactory implements Factory<com.stripe.attestation.b_2> {
    public final Provider<Application> applicationProvider;

    public AttestationCheckFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static AttestationCheckFactory create(Provider<Application> applicationProvider) {
        return new AttestationCheckFactory(applicationProvider);
    }

    public static com.stripe.attestation.b_2 provideAttestationCheck(Application application) {
        // checkNotNullFromProvides throws if the module method returns null, so callers never
        // receive null.
        return Preconditions.checkNotNullFromProvides(
                LinkInfrastructureModule.Companion.provideAttestationCheck(application));
    }

    @Override
    public com.stripe.attestation.b_2 get() {
        return provideAttestationCheck(applicationProvider.get());
    }
}
