/*
 * Dagger factory that supplies a LinkAccount2 by passing a SavedStateHandle to
 * EmbeddedContentModule.Companion.provideLinkAccount.
 */
package com.stripe.android.paymentelement.embedded.content;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.link.account.LinkAccount2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LinkAccountFactory implements Factory<LinkAccount2> {
    public final Provider<SavedStateHandle> savedStateHandleProvider;

    public LinkAccountFactory(Provider<SavedStateHandle> savedStateHandleProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
    }

    @Override
    public LinkAccount2 get() {
        return newInstance(savedStateHandleProvider.get());
    }

    public static LinkAccountFactory create(Provider<SavedStateHandle> savedStateHandleProvider) {
        return new LinkAccountFactory(savedStateHandleProvider);
    }

    /**
     * The saved state handle is the only input, so the result depends on it and on the module
     * method alone. That result is then passed through Preconditions.d before being returned.
     */
    public static LinkAccount2 newInstance(SavedStateHandle savedStateHandle) {
        return Preconditions.d(
                EmbeddedContentModule.Companion.provideLinkAccount(savedStateHandle));
    }
}
