/*
 * Builds a ConfirmationDefinition from a DefaultLinkAccountManager through LinkFeatureModule,
 * under Dagger's Factory contract. get() resolves the manager from its provider on every call and
 * forwards it to the static provide method, which throws instead of returning null. Nothing is
 * cached here, and LinkComponent adds this factory to its definition set without a DoubleCheck
 * wrapper.
 */
package link.di;

import com.stripe.android.link.account.DefaultLinkAccountManager;
import com.stripe.android.paymentelement.confirmation.ConfirmationDefinition;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ConfirmationDefinitionFactory implements Factory<ConfirmationDefinition<?, ?, ?, ?>> {
    public final Provider<DefaultLinkAccountManager> linkAccountManagerProvider;

    public ConfirmationDefinitionFactory(Provider<DefaultLinkAccountManager> linkAccountManagerProvider) {
        this.linkAccountManagerProvider = linkAccountManagerProvider;
    }

    public static ConfirmationDefinitionFactory create(Provider<DefaultLinkAccountManager> linkAccountManagerProvider) {
        return new ConfirmationDefinitionFactory(linkAccountManagerProvider);
    }

    public static ConfirmationDefinition<?, ?, ?, ?> provideConfirmationDefinition(DefaultLinkAccountManager linkAccountManager) {
        return Preconditions.checkNotNullFromProvides(LinkFeatureModule.Companion.provideConfirmationDefinition(linkAccountManager));
    }

    @Override
    public ConfirmationDefinition<?, ?, ?, ?> get() {
        return provideConfirmationDefinition(linkAccountManagerProvider.get());
    }
}
