/*
 * Dagger factory that wraps a LinkHandler from its provider in a new LinkHandlerHolder on each
 * get.
 */
package com.stripe.android.paymentelement.embedded.content;

import com.stripe.android.paymentsheet.LinkHandler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LinkHandlerHolderFactory implements Factory<LinkHandlerHolder> {
    public final Provider<LinkHandler> linkHandlerProvider;

    public LinkHandlerHolderFactory(Provider<LinkHandler> linkHandlerProvider) {
        this.linkHandlerProvider = linkHandlerProvider;
    }

    @Override
    public LinkHandlerHolder get() {
        return newInstance(linkHandlerProvider.get());
    }

    public static LinkHandlerHolderFactory create(Provider<LinkHandler> linkHandlerProvider) {
        return new LinkHandlerHolderFactory(linkHandlerProvider);
    }

    /**
     * Constructs the holder directly around the given handler, with no module method involved.
     */
    public static LinkHandlerHolder newInstance(LinkHandler linkHandler) {
        return new LinkHandlerHolder(linkHandler);
    }
}
