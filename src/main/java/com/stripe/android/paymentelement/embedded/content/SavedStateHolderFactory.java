/*
 * Dagger factory that wraps the SavedStateHandle from its provider in a new
 * SavedConfigurationHolder on every get.
 */
package com.stripe.android.paymentelement.embedded.content;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SavedStateHolderFactory implements Factory<SavedConfigurationHolder> {
    public final Provider<SavedStateHandle> savedStateHandleProvider;

    public SavedStateHolderFactory(Provider<SavedStateHandle> savedStateHandleProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
    }

    @Override
    public SavedConfigurationHolder get() {
        return newInstance(savedStateHandleProvider.get());
    }

    public static SavedStateHolderFactory create(Provider<SavedStateHandle> savedStateHandleProvider) {
        return new SavedStateHolderFactory(savedStateHandleProvider);
    }

    /**
     * Constructed directly rather than through the module, so each call builds a separate holder
     * around the handle it is passed.
     */
    public static SavedConfigurationHolder newInstance(SavedStateHandle savedStateHandle) {
        return new SavedConfigurationHolder(savedStateHandle);
    }
}
