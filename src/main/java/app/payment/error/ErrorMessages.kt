/*
 * Maps a throwable to user-facing error text, either as a ResolvableString or as a String resolved
 * with a context. Both functions check in the same order: a connection error gives the network
 * message, then a LocalStripeException display message, then the Stripe error's message, and
 * finally the generic fallback. A null at any step falls through to the next.
 */
package app.payment.error

import android.content.Context
import com.stripe.android.core.exception.APIConnectionException
import com.stripe.android.core.exception.LocalStripeException
import com.stripe.android.core.exception.StripeException
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.paymentsheet.R
import strings.ResolvableStrings

fun Throwable.toResolvableString(): ResolvableString {
    if (this is APIConnectionException) {
        return ResolvableStrings.fromResource(
            R.string.stripe_network_error_message
        )
    }
    (this as? LocalStripeException)?.displayMessage
        ?.let(ResolvableStrings::fromText)
        ?.let { return it }

    (this as? StripeException)?.stripeError?.message
        ?.let(ResolvableStrings::fromText)
        ?.let { return it }

    return ResolvableStrings.fromResource(
        R.string.stripe_something_went_wrong
    )
}

/**
 * Accepts a null receiver, which fails every check and yields the generic message.
 */
fun Throwable?.toDisplayString(context: Context): String {
    if (this is APIConnectionException) {
        return context.getString(R.string.stripe_network_error_message)
    }
    return (this as? LocalStripeException)?.displayMessage
        ?: (this as? StripeException)?.stripeError?.message
        ?: context.getString(R.string.stripe_something_went_wrong)
}
