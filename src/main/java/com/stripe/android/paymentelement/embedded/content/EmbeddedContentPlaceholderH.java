/*
 * Empty final class with no fields, methods or behaviour at all.
 */
package com.stripe.android.paymentelement.embedded.content;

public final class EmbeddedContentPlaceholderH {}
