/*
 * Dagger factory that supplies a Context by handing the Application from its provider to
 * EmbeddedContentModule.Companion.provideApplicationContext.
 */
package com.stripe.android.paymentelement.embedded.content;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApplicationContextFactory implements Factory<Context> {
    public final Provider<Application> applicationProvider;

    public ApplicationContextFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        // The provider is queried on every get call and nothing is cached in this class, so each
        // request goes back through the module method.
        return newInstance(applicationProvider.get());
    }

    public static ApplicationContextFactory create(Provider<Application> applicationProvider) {
        return new ApplicationContextFactory(applicationProvider);
    }

    public static Context newInstance(Application application) {
        return Preconditions.d(
                EmbeddedContentModule.Companion.provideApplicationContext(application));
    }
}
