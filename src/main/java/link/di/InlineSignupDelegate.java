/*
 * Adapts the h_2 factory to InlineSignupHandler, so callers get an InlineSignupViewModel from a
 * signup mode and user input.
 */
package link.di;

import com.stripe.android.link.ui.inline.InlineSignupViewModel;
import com.stripe.android.link.ui.inline.LinkSignupMode;
import com.stripe.android.link.ui.inline.UserInput;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class InlineSignupDelegate implements InlineSignupHandler {
    public final com.stripe.android.link.ui.inline.h_2 inlineSignupViewModelFactory;

    public InlineSignupDelegate(com.stripe.android.link.ui.inline.h_2 inlineSignupViewModelFactory) {
        this.inlineSignupViewModelFactory = inlineSignupViewModelFactory;
    }

    /**
     * Wraps one fixed delegate in an InstanceFactory, so every get() on the returned provider
     * hands back that same instance.
     */
    public static Provider<InlineSignupHandler> create(com.stripe.android.link.ui.inline.h_2 inlineSignupViewModelFactory) {
        return InstanceFactory.create(new InlineSignupDelegate(inlineSignupViewModelFactory));
    }

    @Override
    public InlineSignupViewModel createViewModel(final LinkSignupMode linkSignupMode, final UserInput onLinkAccount) {
        // The argument order flips here: h_2.b takes the UserInput first and the mode second, the
        // reverse of this method's parameters.
        return this.inlineSignupViewModelFactory.b(onLinkAccount, linkSignupMode);
    }
}
