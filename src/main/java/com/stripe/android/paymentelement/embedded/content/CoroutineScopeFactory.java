/*
 * Dagger factory with no inputs that obtains a CoroutineScope from
 * EmbeddedContentModule.Companion.provideCoroutineScope.
 */
package com.stripe.android.paymentelement.embedded.content;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeFactory implements Factory<CoroutineScope> {

    /**
     * The holder class keeps the single factory instance, which the JVM creates on first access to
     * InstanceHolder, so create always returns that one object.
     */
    public static final class InstanceHolder {
        public static final CoroutineScopeFactory INSTANCE = new CoroutineScopeFactory();
    }

    @Override // dagger.internal.Provider
    public CoroutineScope get() {
        return newInstance();
    }

    public static CoroutineScopeFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CoroutineScope newInstance() {
        return Preconditions.d(
                EmbeddedContentModule.Companion.provideCoroutineScope());
    }
}
