/*
 * Provides the c_2 account value from a SavedStateHandle and a LinkAccount by calling
 * LinkFeatureModule, and rejects a null result. LinkComponent builds the LinkAccount provider with
 * createNullable, so linkAccount may arrive as null even though the returned value may not.
 * LinkComponent also wraps this factory in a DoubleCheck, so it runs at most once per component.
 */
package link.di;

import androidx.lifecycle.SavedStateHandle;

import com.stripe.android.link.model.LinkAccount;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LinkAccountFactory implements Factory<com.stripe.android.link.account.c_2> {
    public final Provider<SavedStateHandle> savedStateHandleProvider;

    public final Provider<LinkAccount> linkAccountProvider;

    public LinkAccountFactory(Provider<SavedStateHandle> savedStateHandleProvider, Provider<LinkAccount> linkAccountProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.linkAccountProvider = linkAccountProvider;
    }

    public static LinkAccountFactory create(Provider<SavedStateHandle> savedStateHandleProvider, Provider<LinkAccount> linkAccountProvider) {
        return new LinkAccountFactory(savedStateHandleProvider, linkAccountProvider);
    }

    public static com.stripe.android.link.account.c_2 provideLinkAccountManager(SavedStateHandle savedStateHandle, LinkAccount linkAccount) {
        return Preconditions.checkNotNullFromProvides(LinkFeatureModule.Companion.provideLinkAccountManager(savedStateHandle, linkAccount));
    }

    @Override
    public com.stripe.android.link.account.c_2 get() {
        // Both providers are read on every call. In LinkComponent both are InstanceFactory
        // instances, so they return the same handle and account each time.
        return provideLinkAccountManager(savedStateHandleProvider.get(), linkAccountProvider.get());
    }
}
