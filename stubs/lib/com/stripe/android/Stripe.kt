// Stand-in for the Stripe Android SDK's entry class (see ApiResultCallback for why the SDK is not used).
// Payment service: a plain stand-in. Stripe's API cannot be reached from here, so a Radar session request
// fails and the callback's onError is called, which the app already handles.
package com.stripe.android

import android.content.Context
import com.stripe.android.model.RadarSession

class Stripe @JvmOverloads constructor(
    context: Context,
    val publishableKey: String,
    val stripeAccountId: String? = null,
) {
    init {
        require(publishableKey.isNotBlank()) { "Invalid Publishable Key: You must use a valid Stripe API key to make a Stripe API request." }
    }

    @JvmOverloads
    fun createRadarSession(
        stripeAccountId: String? = this.stripeAccountId,
        callback: ApiResultCallback<RadarSession>,
    ) {
        callback.onError(IllegalStateException("The Stripe API is not reachable from this build"))
    }
}
